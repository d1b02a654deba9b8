/*
 * Shows a bottom sheet of five overlay switches, sets each one from its constructor flag, and
 * reports switch clicks to the host through OnOverLaySelectedListener. The host is bound in
 * onAttach and released in onDetach, and the sheet forces itself fully open in onStart. The
 * starting states are set before the click handlers exist, so setting them sends nothing to the
 * host.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.databinding.BottomsheetOverLayLayoutBinding

/** The defaults are the live views' own first flags, for a sheet the framework recreates. */
class OverLaysFragment(
    private val isPeopleLineChecked: Boolean = true,
    private val isVehicleLineChecked: Boolean = true,
    private val isEventLineChecked: Boolean = true,
    private val isCountChecked: Boolean = false,
    private val isBoundingBoxChecked: Boolean = false
) : BottomSheetDialogFragment() {

    private var _binding: BottomsheetOverLayLayoutBinding? = null
    private val binding get() = _binding!!
    private var listener: OnOverLaySelectedListener? = null

    override fun onStart() {
        super.onStart()

        // Looks up the Material sheet container by its design_bottom_sheet ID, expands it and sets
        // the peek height to the whole screen height; both lookups are null-safe, so a missing
        // dialog or container leaves the default behaviour.
        val bottomSheetDialog = dialog

        bottomSheetDialog?.let {
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val screenHeight = resources.displayMetrics.heightPixels
                behavior.peekHeight = screenHeight

            }
        }
    }




    interface OnOverLaySelectedListener {
        fun onPersonSwitch(isChecked: Boolean)
        fun onVehicleSwitch(isChecked: Boolean)
        fun onEventsSwitch(isChecked: Boolean)
        fun onCountSwitch(isChecked: Boolean)
        fun onBoundingBoxSwitch(isChecked: Boolean)

    }

    /**
     * The Context must implement the listener; any other host fails with RuntimeException on
     * attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnOverLaySelectedListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnOverLaySelectedListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BottomsheetOverLayLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are set before the click handlers are attached, and a click listener does not fire
        // on programmatic changes, so the host is not told about these starting values.
        binding.switchPerson.isChecked = isPeopleLineChecked
        binding.switchVehicle.isChecked = isVehicleLineChecked
        binding.switchEvents.isChecked = isEventLineChecked
        binding.switchCount.isChecked = isCountChecked
        binding.switchBoundingBox.isChecked = isBoundingBoxChecked


        binding.imgCancel.setOnClickListener {
            dismiss()
        }

        // A switch toggles itself before its click listener runs, so isChecked here is already the
        // new state.
        binding.switchPerson.setOnClickListener {
            listener?.onPersonSwitch(binding.switchPerson.isChecked)
        }

        binding.switchVehicle.setOnClickListener {
            listener?.onVehicleSwitch(binding.switchVehicle.isChecked)
        }

        binding.switchEvents.setOnClickListener {
            listener?.onEventsSwitch(binding.switchEvents.isChecked)
        }

        binding.switchCount.setOnClickListener {
            listener?.onCountSwitch(binding.switchCount.isChecked)
        }
        binding.switchBoundingBox.setOnClickListener {
            listener?.onBoundingBoxSwitch(binding.switchBoundingBox.isChecked)
        }

    }

    private fun toggleSwitch(isChecked: Boolean, action: ((Boolean) -> Unit)?) {
        val newValue = !isChecked
        action?.invoke(newValue)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a callback after detach, reached through ?., does nothing instead of
        // calling a host that is gone.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


}
