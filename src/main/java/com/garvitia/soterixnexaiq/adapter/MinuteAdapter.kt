/*
 * Draws a timeline of minute rows, each with a time label and three lanes for human, vehicle and
 * event markers. Markers are stored per row position in overlays and are turned into views only
 * during binding, which first strips each lane back to its header and then adds one view per
 * stored marker. A marker narrower than 5 units becomes a fixed dot, and a wider one becomes a
 * rounded bar scaled from its start and end fractions. Three flags hide or show each lane across
 * all rows, and addOverlay, clearOverlays and the setters each trigger the rebinding that redraws
 * markers.
 */
package com.garvitia.soterixnexaiq.adapter

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData

class MinuteAdapter(
    val minutes: List<String>,
    private var minuteItemWidth: Int
) : RecyclerView.Adapter<MinuteAdapter.MinuteViewHolder>() {

    private val overlays = mutableMapOf<Int, MutableList<OverlayData>>() // Map to store overlays per position

    /**
     * Lane visibility flags shared by every row; all start visible.
     */
    private var showHumanLine = true
    private var showVehicleLine = true
    private var showEventLine = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinuteViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_minute, parent, false)
        return MinuteViewHolder(view)
    }

    /**
     * Markers are added to a lane even while it is hidden, so toggling visibility never needs the
     * overlay data changed.
     */
    override fun onBindViewHolder(holder: MinuteViewHolder, position: Int) {
        holder.bind(minutes[position])
        holder.humanLineContainer.visibility = if (showHumanLine) View.VISIBLE else View.GONE
        holder.vehicleLineContainer.visibility = if (showVehicleLine) View.VISIBLE else View.GONE
        holder.eventLineContainer.visibility = if (showEventLine) View.VISIBLE else View.GONE

        // Clear all child views except the header
        clearContainerChildren(holder.humanLineContainer)
        clearContainerChildren(holder.vehicleLineContainer)
        clearContainerChildren(holder.eventLineContainer)

        // Apply overlays for the current item
        overlays[position]?.forEach { overlayData ->
            applyOverlay(holder, overlayData)
        }
    }

    override fun getItemCount(): Int = minutes.size

    // Method to add an overlay to a specific item
    fun addOverlay(position: Int, overlayData: OverlayData) {
        // Markers accumulate, so adding the same data twice draws it twice, and only clearOverlays
        // removes them; positions are not checked against minutes.size.
        overlays.getOrPut(position) { mutableListOf() }.add(overlayData)
        notifyItemChanged(position) // Notify only the item that changed
    }

    // Method to clear all overlays
    fun clearOverlays() {
        overlays.clear()
        notifyDataSetChanged() // Refresh all items
    }

    fun setShowHumanLine(show: Boolean) {
        // The equality check skips the full-list refresh when the flag already has the requested
        // value.
        if (showHumanLine != show) {
            showHumanLine = show
            notifyDataSetChanged()
        }
    }

    fun setShowVehicleLine(show: Boolean) {
        if (showVehicleLine != show) {
            showVehicleLine = show
            notifyDataSetChanged()
        }
    }

    fun setShowEventLine(show: Boolean) {
        if (showEventLine != show) {
            showEventLine = show
            notifyDataSetChanged()
        }
    }


    private fun applyOverlay(holder: MinuteViewHolder, overlayData: OverlayData) {

        // The row width is fixed at 100 here whatever width the constructor received, so fractions
        // map onto pixel offsets from 0 to 100.
        minuteItemWidth = 100

        // Example: startFraction 0.2 and endFraction 0.5 give overlayWidth of about 30 and
        // overlayStartX of about 20; since 30 is not below 5, the bar branch runs.
        val overlayWidth = ((overlayData.endFraction - overlayData.startFraction) * minuteItemWidth).toFloat()
        val overlayStartX = (overlayData.startFraction * minuteItemWidth).toFloat()

        // Widths below 5, such as 0.25 to 0.28 giving about 3, get a 12 by 12 pixel dot instead,
        // so short events stay visible.
        if (overlayWidth < 5){

            val overlayView = View(holder.itemView.context).apply {
                val drawable = createCircleDrawable(overlayData.color)
                background = drawable

                val params = FrameLayout.LayoutParams(
                    12,
                    12
                )
                params.gravity = Gravity.CENTER_VERTICAL // Center vertically
                layoutParams = params

            }
            overlayView.x = overlayStartX
            // An eventType that matches none of the three AppData constants creates the view but
            // adds it nowhere, so that marker is not drawn.
            when (overlayData.eventType) {
                AppData.EVENT_TYPE_HUMAN -> holder.humanLineContainer.addView(overlayView)
                AppData.EVENT_TYPE_VEHICLE -> holder.vehicleLineContainer.addView(overlayView)
                AppData.EVENT_TYPE_EVENT -> holder.eventLineContainer.addView(overlayView)
            }

        }
        else{
            val overlayView = View(holder.itemView.context).apply {
                val drawable = createRoundedDrawable(overlayData.color)
                background = drawable

                // The bar width is the computed width times 2.1, so the earlier example of about
                // 30 becomes a 63 pixel bar; the height stays 12 pixels, matching the dot.
                val params = FrameLayout.LayoutParams(
                    (overlayWidth * 2.1).toInt(),
                    12
                )
                params.gravity = Gravity.CENTER_VERTICAL // Center vertically
                layoutParams = params
            }
            overlayView.x = overlayStartX
            when (overlayData.eventType) {
                AppData.EVENT_TYPE_HUMAN -> holder.humanLineContainer.addView(overlayView)
                AppData.EVENT_TYPE_VEHICLE -> holder.vehicleLineContainer.addView(overlayView)
                AppData.EVENT_TYPE_EVENT -> holder.eventLineContainer.addView(overlayView)
            }



        }





    }

    private fun createCircleDrawable(color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }


    /**
     * Relies on each lane's header being child 0 in the inflated layout; every marker is added
     * after it, so removing all children and re-adding that view leaves only the header.
     */
    private fun clearContainerChildren(container: FrameLayout) {
        val headerView = container.getChildAt(0) // Keep header view
        container.removeAllViews()
        container.addView(headerView) // Add header view back
    }

    class MinuteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeText: TextView = itemView.findViewById(R.id.time_text)
        val humanLineContainer: FrameLayout = itemView.findViewById(R.id.humanLineContainer)
        val vehicleLineContainer: FrameLayout = itemView.findViewById(R.id.vehicleLineContainer)
        val eventLineContainer: FrameLayout = itemView.findViewById(R.id.eventLineContainer)

        fun bind(time: String) {
            timeText.text = time
        }
    }

    /**
     * The fractions are positions within one minute row and are multiplied by the fixed width of
     * 100 in applyOverlay; color is a packed ARGB int passed to setColor, and eventType picks the
     * lane.
     */
    data class OverlayData(
        val startFraction: Double,
        val endFraction: Double,
        val color: Int,
        val eventType: Int
    )
    /**
     * Rounded rectangle used for bars; the 6 pixel corner radius is half the 12 pixel bar height,
     * so both ends are fully rounded.
     */
    private fun createRoundedDrawable(color: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = 6f
        }
    }
}
