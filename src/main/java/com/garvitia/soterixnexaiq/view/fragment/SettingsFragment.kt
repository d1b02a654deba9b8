/*
 * Shows the settings layout as a bottom sheet that opens fully expanded and closes from its cancel
 * icon. The binding lives in a nullable field that is set in onCreateView and cleared in
 * onDestroyView. The binding getter throws if it is used outside that window.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.databinding.BottomsheetSettingsLayoutBinding

class SettingsFragment : BottomSheetDialogFragment() {

    private var _binding: BottomsheetSettingsLayoutBinding? = null
    private val binding get() = _binding!!

    override fun onStart() {
        super.onStart()
        // R here is the Material library's R, so design_bottom_sheet is the library's sheet
        // container; super.onStart has shown the dialog by this point, so that view can be found.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BottomsheetSettingsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imgCancel.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
