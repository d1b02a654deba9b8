/*
 * Shows a bottom sheet with a list of sites; tapping one hands that site to a callback and closes
 * the sheet. The caller must call setSiteList before the view is created, because onViewCreated
 * reads siteList and the listener once to build the adapter. Without that call, the list is empty
 * and taps notify no one.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.adapter.SiteSelectionAdapter
import com.garvitia.soterixnexaiq.databinding.FragmentSiteSelectionBinding
import com.garvitia.soterixnexaiq.response.Site

class SiteSelectionBottomSheetFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentSiteSelectionBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private var siteList: List<Site> = emptyList()
    private var onSiteSelectedListener: ((Site) -> Unit)? = null

    /**
     * A call made after onViewCreated has no effect on the adapter that is already built.
     */
    fun setSiteList(siteList: List<Site>, onSiteSelectedListener: (Site) -> Unit) {
        this.siteList = siteList
        this.onSiteSelectedListener = onSiteSelectedListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSiteSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgCancel.setOnClickListener {
            dismiss()
        }

        // The listener is nullable, so a tap still dismisses the sheet when no callback was set.
        val adapter = SiteSelectionAdapter(siteList) { site ->
            onSiteSelectedListener?.invoke(site) // Notify the caller
            dismiss() // Close the bottom sheet
        }

        binding.recyclerViewSites.apply {
            layoutManager = LinearLayoutManager(this@SiteSelectionBottomSheetFragment.context)
            this.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the views be freed while the fragment object may still exist.
        _binding = null
    }
}
