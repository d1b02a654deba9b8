/*
 * Shows a bottom sheet listing analytics rules for multi-selection and hands the chosen items back
 * to the host. onAttach requires the host Context to implement AnalyticsListener before any view
 * exists. onViewCreated builds the list with an "All Rules" entry placed first and gives it, with
 * the preselected items, to AnalyticsAdapter. The adapter's callback forwards the selection to the
 * listener and dismisses the sheet. The binding is usable only between onCreateView and
 * onDestroyView.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.adapter.AnalyticsAdapter
import com.garvitia.soterixnexaiq.databinding.BottomsheetAnalyticsLayoutBinding
import com.garvitia.soterixnexaiq.response.AnalyticsResult

class AnalyticsFragment(
    private val analyticsResult: List<AnalyticsResult>? = null,
    private val preSelectedAnalytics: List<AnalyticsResult> = emptyList()
) : BottomSheetDialogFragment() {

    private var _binding: BottomsheetAnalyticsLayoutBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; outside that
     * window the !! throws.
     */
    private val binding get() = _binding!!
    private var listener: AnalyticsListener? = null
    private lateinit var adapter: AnalyticsAdapter

    interface AnalyticsListener {
        fun onAnalyticsSelected(selectedAnalytics: List<AnalyticsResult>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the host Context is checked, not a parent fragment, so attaching to a host that
        // lacks the interface throws at once.
        if (context is AnalyticsListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement AnalyticsListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomsheetAnalyticsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgCancel.setOnClickListener {
            dismiss()
        }

        // Create the list with the "All Rules" option
        val updatedList = mutableListOf(AnalyticsResult(0, "All Rules", 0,false))
        // A null analyticsResult still yields a one-item list holding only the "All Rules" entry.
        analyticsResult?.let {
            updatedList.addAll(it)  // Add all the analytics items
        }

        // Set up the RecyclerView with the updated list
        adapter = AnalyticsAdapter(
            updatedList,
            { selectedAnalytics ->
                listener?.onAnalyticsSelected(selectedAnalytics)
                dismiss()
            },
            preSelectedAnalytics
        )

        binding.rvMultiSelect.adapter = adapter
        binding.rvMultiSelect.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
