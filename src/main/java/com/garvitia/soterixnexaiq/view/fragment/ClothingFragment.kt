/*
 * Lets the user pick colors for tops and bottoms (several each), one top and one bottom garment
 * type, and any accessories, then hands every choice to the host that opened the sheet. onAttach
 * insists that the host implements the listener interface. onViewCreated wires each control to a
 * handler that updates this fragment's own selection lists and fields. Apply passes those values
 * to the listener and closes the sheet. The view binding exists only between onCreateView and
 * onDestroyView, and nothing here writes the selections into savedInstanceState.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.BottomsheetClothingLayoutBinding

class ClothingFragment : BottomSheetDialogFragment() {
    private var _binding: BottomsheetClothingLayoutBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so only
     * code that runs while the view exists may use it.
     */
    private val binding get() = _binding!!

    // Multi-select for colors
    private val selectedTopColors = mutableListOf<String>()
    /**
     * Entries stay in the order they were tapped, and toggleSelection keeps each color at most
     * once per list. "None" is an ordinary entry: choosing it does not clear the other colors.
     */
    private val selectedBottomColors = mutableListOf<String>()

    // Single select for clothes
    private var selectedTopOption: String? = null
    /**
     * Both stay null until a garment option is tapped, and the listener then receives null as it
     * is.
     */
    private var selectedBottomOption: String? = null

    // Multi-select for accessories
    private val selectedAccessories = mutableListOf<String>()

    // Reference to the Activity that will receive the selected data
    private var clothingSelectionListener: ClothingSelectionListener? = null

    interface ClothingSelectionListener {
        fun onClothingSelected(
            selectedTops: List<String>,
            selectedBottoms: List<String>,
            selectedTopOption: String?,
            selectedBottomOption: String?,
            selectedAccessories: List<String>
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ClothingSelectionListener) {
            // Any host that does not implement the interface makes attach fail with a
            // RuntimeException, so the sheet can only be shown from such a host.
            clothingSelectionListener = context
        } else {
            throw RuntimeException("$context must implement ClothingSelectionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves the root unattached; the dialog fragment adds the returned view
        // itself.
        _binding = BottomsheetClothingLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel button click
        binding.imgCancel.setOnClickListener {
            dismiss() // Close the BottomSheetFragment
        }

        // Top Colors Multi-Select
        binding.imgTopNone.setOnClickListener { toggleSelection("None","top",binding.imgTopNone,binding.checkTopNone) }
        binding.imgTopWhite.setOnClickListener { toggleSelection("White","top",binding.imgTopWhite,binding.checkTopWhite) }
        binding.imgTopBlack.setOnClickListener { toggleSelection("Black","top",binding.imgTopBlack,binding.checkTopBlack) }
        binding.imgTopRed.setOnClickListener { toggleSelection("Red","top",binding.imgTopRed,binding.checkTopRed) }
        binding.imgTopGreen.setOnClickListener { toggleSelection("Green","top",binding.imgTopGreen,binding.checkTopGreen) }
        binding.imgTopBlue.setOnClickListener { toggleSelection("Blue","top",binding.imgTopBlue,binding.checkTopBlue) }

        // Bottom Colors Multi-Select
        binding.imgBottomNone.setOnClickListener { toggleSelection("None","bottom",binding.imgBottomNone, binding.checkBottomNone)}
        binding.imgBottomWhite.setOnClickListener { toggleSelection("White","bottom",binding.imgBottomWhite, binding.checkBottomWhite) }
        binding.imgBottomBlack.setOnClickListener { toggleSelection("Black","bottom",binding.imgBottomBlack, binding.checkBottomBlack) }
        binding.imgBottomRed.setOnClickListener { toggleSelection("Red","bottom",binding.imgBottomRed, binding.checkBottomRed) }
        binding.imgBottomGreen.setOnClickListener { toggleSelection("Green","bottom",binding.imgBottomGreen, binding.checkBottomGreen) }
        binding.imgBottomBlue.setOnClickListener { toggleSelection("Blue","bottom",binding.imgBottomBlue, binding.checkBottomBlue) }

        // Clothing type single-select and accessories
        binding.llShirt.setOnClickListener { selectTop(binding.llShirt, "shirt") }
        binding.llTShirt.setOnClickListener { selectTop(binding.llTShirt, "tshirt") }
        binding.llJacket.setOnClickListener { selectTop(binding.llJacket, "jacket") }
        binding.llShorts.setOnClickListener { selectBottom(binding.llShorts, "shorts") }
        binding.llFullPant.setOnClickListener { selectBottom(binding.llFullPant, "longpants") }
        // The checkbox reports each change of state, so the accessory list follows the box:
        // checking Hat adds "Hat" and unchecking it removes it.
        binding.chkHat.setOnCheckedChangeListener { _, isChecked -> toggleAccessory("Hat", isChecked) }
        binding.chkBag.setOnCheckedChangeListener { _, isChecked -> toggleAccessory("Bag", isChecked) }

        binding.btnApply.setOnClickListener {
            applySelection()
        }
    }

    /**
     * Each tap flips membership and the check mark together. For example, tapping the White top
     * swatch twice adds "White" and shows the check, then removes it and hides the check. A type
     * other than "top" or "bottom" changes nothing.
     */
    private fun toggleSelection(item: String, type: String, imageView: ImageView, checkView: ImageView) {
        if (type == "top") {
            if (selectedTopColors.contains(item)) {
                selectedTopColors.remove(item)
                checkView.visibility = View.GONE // Hide check mark
            } else {
                selectedTopColors.add(item)
                checkView.visibility = View.VISIBLE // Show check mark
            }
        } else if (type == "bottom") {
            if (selectedBottomColors.contains(item)) {
                selectedBottomColors.remove(item)
                checkView.visibility = View.GONE // Hide check mark
            } else {
                selectedBottomColors.add(item)
                checkView.visibility = View.VISIBLE // Show check mark
            }
        }
    }


    /**
     * Every top option's selected flag and background is recomputed from item, rather than
     * tracking the previous choice, so only the tapped one looks selected. With item "jacket",
     * shirt and tshirt both get the unselected background.
     */
    private fun selectTop(view: LinearLayout, item: String) {
        selectedTopOption = item
        binding.llShirt.isSelected = item == "shirt"
        binding.llTShirt.isSelected = item == "tshirt"
        binding.llJacket.isSelected = item == "jacket"
        // Update background drawables
        binding.llShirt.setBackgroundResource(if (item == "shirt") R.drawable.selected_background else R.drawable.unselected_background)
        binding.llTShirt.setBackgroundResource(if (item == "tshirt") R.drawable.selected_background else R.drawable.unselected_background)
        binding.llJacket.setBackgroundResource(if (item == "jacket") R.drawable.selected_background else R.drawable.unselected_background)
    }

    /**
     * Works like selectTop for the two bottom options: "shorts" or "longpants" marks one and
     * clears the other.
     */
    private fun selectBottom(view: LinearLayout, item: String) {
        selectedBottomOption = item
        binding.llShorts.isSelected = item == "shorts"
        binding.llFullPant.isSelected = item == "longpants"

        // Update background drawables
        binding.llShorts.setBackgroundResource(if (item == "shorts") R.drawable.selected_background else R.drawable.unselected_background)
        binding.llFullPant.setBackgroundResource(if (item == "longpants") R.drawable.selected_background else R.drawable.unselected_background)
    }

    /**
     * remove drops a single matching entry. Since a checkbox only reports actual state changes,
     * each accessory appears at most once.
     */
    private fun toggleAccessory(item: String, isChecked: Boolean) {
        if (isChecked) {
            selectedAccessories.add(item)
        } else {
            selectedAccessories.remove(item)
        }
    }

    /**
     * The listener gets references to this fragment's mutable lists, not snapshots. The sheet is
     * dismissed right after, whether or not a listener is set.
     */
    private fun applySelection() {
        // Call the listener method to send the data back to the parent activity
        clothingSelectionListener?.onClothingSelected(
            selectedTopColors,
            selectedBottomColors,
            selectedTopOption,
            selectedBottomOption,
            selectedAccessories
        )

        // Dismiss the BottomSheetDialogFragment
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed views be released even while the fragment
        // instance itself is still alive.
        _binding = null // Release binding
    }
}
