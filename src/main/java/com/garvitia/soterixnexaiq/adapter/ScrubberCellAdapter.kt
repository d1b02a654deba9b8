package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R

class ScrubberCellAdapter(
    val timeStrings: List<String>
) : RecyclerView.Adapter<ScrubberCellAdapter.ScrubberCell>() {

    /**
     * Keyed by view holder, so an entry follows the recycled cell rather than a list position.
     * Every cell is entered when it is created, so clearOverlays reaches all of them.
     */
    private val overlays = mutableMapOf<ScrubberCell, List<View>>() // Track overlays for cells

    // Flags to control visibility of each line
    private var showHumanLine = true
    private var showVehicleLine = true
    private var showEventLine = true

    inner class ScrubberCell(view: View) : RecyclerView.ViewHolder(view) {
        private val numberLabel: TextView = view.findViewById(R.id.numberLabel)
        val humanLineContainer: FrameLayout = view.findViewById(R.id.humanLineContainer)
        val vehicleLineContainer: FrameLayout = view.findViewById(R.id.vehicleLineContainer)
        val eventLineContainer: FrameLayout = view.findViewById(R.id.eventLineContainer)

        fun configure(number: String) {
            numberLabel.text = number
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScrubberCell {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.scrubber_cell, parent, false)
        return ScrubberCell(view).also { overlays[it] = emptyList() }
    }

    /**
     * Visibility is set again on every bind because a recycled cell keeps the state from its
     * previous position.
     */
    override fun onBindViewHolder(holder: ScrubberCell, position: Int) {
        holder.configure(timeStrings[position])

        // Set visibility based on flags
        holder.humanLineContainer.visibility = if (showHumanLine) View.VISIBLE else View.GONE
        holder.vehicleLineContainer.visibility = if (showVehicleLine) View.VISIBLE else View.GONE
        holder.eventLineContainer.visibility = if (showEventLine) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = timeStrings.size

    /**
     * Returns -1 when the string is absent, and the first index if it appears more than once.
     */
    fun getPositionForTime(timeString: String): Int {
        return timeStrings.indexOf(timeString)
    }

    /**
     * Empties the containers of every cell made so far; the cells stay in the map for the next
     * call.
     */
    fun clearOverlays() {
        // Clear all views from the containers in each cell
        for ((cell, overlays) in overlays) {
            cell.humanLineContainer.removeAllViews()
            cell.vehicleLineContainer.removeAllViews()
            cell.eventLineContainer.removeAllViews()
        }
        // This empties each cell's entry; inside the loop, the name overlays is the per-cell value
        // and shadows the field.
        overlays.replaceAll { _, _ -> emptyList() }
    }

    /**
     * A full refresh is needed because every bound cell's container visibility depends on this
     * flag.
     */
    fun setShowHumanLine(show: Boolean) {
        showHumanLine = show
        notifyDataSetChanged() // Update entire dataset
    }

    fun setShowVehicleLine(show: Boolean) {
        showVehicleLine = show
        notifyDataSetChanged() // Update entire dataset
    }

    fun setShowEventLine(show: Boolean) {
        showEventLine = show
        notifyDataSetChanged() // Update entire dataset
    }
}
