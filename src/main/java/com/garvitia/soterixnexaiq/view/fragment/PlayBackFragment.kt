/*
 * Lets the user pick a playback speed from two lists, forward and backward, each offering the same
 * seven options. The host activity must implement OnPlaybackSpeedSelectedListener, or attaching
 * throws. The current choice lives in the fragment fields selectedForward and selectedBackward,
 * which both adapters read when binding. Tapping a row makes it the only selection, reports it
 * through the callback and closes the sheet. The speed passed in is highlighted at start, in the
 * forward list when playType is "normalplay" and in the backward list otherwise.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.R

class PlayBackFragment(private val selectedItem: String = "",private val playType : String = "normalplay") : BottomSheetDialogFragment() {


    /**
     * Set in onAttach and cleared in onDetach, so a late click after detach reports nothing.
     */
    private var callback: OnPlaybackSpeedSelectedListener? = null
    private lateinit var rvForward: RecyclerView
    private lateinit var rvBackward: RecyclerView
    private lateinit var imgCancel: ImageButton

    private var selectedForward: String? = null
    private var selectedBackward: String? = null

    private var forwardOptions = listOf("0.25X", "0.5X", "0.75X", "1X", "2X", "4X", "8X")
    private var backwardOptions = listOf( "0.25X", "0.5X", "0.75X", "1X", "2X", "4X", "8X")

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully expanded, with a peek height equal to the screen height, so both
        // lists show without dragging.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = resources.displayMetrics.heightPixels // Full screen height
        }
    }

    interface OnPlaybackSpeedSelectedListener {
        fun onPlaybackSpeedSelected(selectedItem: String, isForward: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the attaching context is checked, so a parent fragment that implements the listener
        // is not accepted.
        if (context is OnPlaybackSpeedSelectedListener) {
            callback = context
        } else {
            throw ClassCastException("$context must implement OnPlaybackSpeedSelectedListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_play_back_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvForward = view.findViewById(R.id.rvForward)
        rvBackward = view.findViewById(R.id.rvBackward)
        imgCancel = view.findViewById(R.id.imgCancel)

        // Handle cancel button click
        imgCancel.setOnClickListener {
            dismiss()
        }

        rvForward.layoutManager = LinearLayoutManager(requireContext())
        rvBackward.layoutManager = LinearLayoutManager(requireContext())

        val forwardAdapter = PlaybackSpeedAdapter(forwardOptions, true)
        val backwardAdapter = PlaybackSpeedAdapter(backwardOptions, false)

        rvForward.adapter = forwardAdapter
        rvBackward.adapter = backwardAdapter

        // Pre-select the item if it is already provided
        if (playType == "normalplay") {
            // An empty selectedItem leaves both lists unhighlighted, and a value that is not among
            // the options matches no row.
            if (selectedItem.isNotEmpty()) {
                selectedForward = selectedItem
                forwardAdapter.selectItem(selectedItem)
            }
        } else {
            if (selectedItem.isNotEmpty()) {
                selectedBackward = selectedItem
                backwardAdapter.selectItem(selectedItem)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    inner class PlaybackSpeedAdapter(
        private val options: List<String>,
        private val isForward: Boolean
    ) : RecyclerView.Adapter<PlaybackSpeedAdapter.ViewHolder>() {

        /**
         * Re-read from the fragment on every bind, so this value only reflects the state at the
         * most recent bind.
         */
        private var selectedItem: String? = if (isForward) selectedForward else selectedBackward

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val speedValue: TextView = itemView.findViewById(R.id.tvSpeedValue)

            init {
                itemView.isClickable = true
                itemView.isFocusable = true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_playback_speed, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val option = options[position]
            holder.speedValue.text = option

            // Highlight the selected item
            selectedItem = if (isForward) selectedForward else selectedBackward
            // The match is an exact string comparison, so "1x" would not highlight the "1X" row.
            if (option == selectedItem) {
                holder.speedValue.setBackgroundResource(R.drawable.selected_background)
            } else {
                holder.speedValue.setBackgroundResource(android.R.color.transparent)
            }

            // Handle item click
            holder.itemView.setOnClickListener {
                // Choosing in one list clears the other list's field, so at most one speed is
                // selected across both lists.
                if (isForward) {
                    selectedForward = option
                    selectedBackward = null
                } else {
                    selectedBackward = option
                    selectedForward = null
                }
                // The callback fires before dismiss, so the host gets the speed and the list's
                // direction while the sheet is still attached.
                callback?.onPlaybackSpeedSelected(option, isForward)
                // Rebinds every row of this list so the old highlight clears and the new one
                // appears.
                notifyDataSetChanged()

                // Dismiss the bottom sheet after selection
                dismiss()
            }
        }

        /**
         * Seven rows in each list, one per entry in its options list.
         */
        override fun getItemCount(): Int = options.size

        /**
         * Used for the initial highlight; unlike a click, it leaves the other list's field
         * unchanged and does not call the callback.
         */
        fun selectItem(item: String) {
            if (isForward) {
                selectedForward = item
            } else {
                selectedBackward = item
            }
            notifyDataSetChanged()
        }
    }
}
