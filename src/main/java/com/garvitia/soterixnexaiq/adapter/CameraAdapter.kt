/*
 * Shows one row per channel, each with its name and a checkbox, and keeps the checkboxes in step
 * with a set of channel ids that the caller owns. Checking or unchecking a row adds or removes
 * that channel's channelId in the set in place, so the caller reads the selection straight from
 * its own set with no callback. A tap on the row itself goes separately to onChannelClick, with
 * the channel and the siteId given to the adapter.
 */
package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.model.Channel

class CameraAdapter(
    private val channels: List<Channel>,
    private val selectedCameras: MutableSet<Int>,
    private val searchType: Int,
    private val siteId: Int,
    private val onChannelClick: (Channel, Int) -> Unit
) : RecyclerView.Adapter<CameraAdapter.CameraViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_camera, parent, false)
        return CameraViewHolder(view)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val channel = channels[position]
        holder.bind(channel)
        // Rows are recycled, so the checked state is reset from the set on every bind, with the
        // previous channel's listener detached first.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectedCameras.contains(channel.channelId)
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Because the selection is a set, a channel checked twice is stored once, and
                // removing an id that is not there does nothing.
                selectedCameras.add(channel.channelId)
            } else {
                selectedCameras.remove(channel.channelId)
            }
        }
        holder.itemView.setOnClickListener { onChannelClick(channel, siteId) }
    }

    override fun getItemCount(): Int = channels.size

    class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cameraNameTextView: TextView = itemView.findViewById(R.id.camera_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.camera_checkbox)

        /**
         * Sets only the name; the checkbox is wired in onBindViewHolder, where the adapter's
         * selection set is reachable.
         */
        fun bind(channel: Channel) {
            cameraNameTextView.text = channel.channelName
        }
    }
}
