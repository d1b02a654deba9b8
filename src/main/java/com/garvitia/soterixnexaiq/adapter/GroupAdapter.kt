package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.Group

/**
 * selectedCameras and expandedGroups belong to the caller and are changed in place here, so
 * selection and expansion outlive this adapter and survive rebinding.
 */
class GroupAdapter(
    private val groups: List<Group>,
    private val selectedCameras: MutableSet<Int>,
    private val expandedGroups: MutableSet<Int>, // Stores expanded group IDs
    private val searchType: Int,
    private val siteId: Int,
    private val onChannelClick: (Channel, Int) -> Unit
) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_group, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.bind(group)

        // Set up the RecyclerView for cameras within this group
        holder.camerasRecyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        // A new CameraAdapter is made on every bind, and it gets the same selectedCameras set
        // object, not a copy.
        holder.camerasRecyclerView.adapter =
            CameraAdapter(group.channels, selectedCameras, searchType, siteId, onChannelClick)

        // Control visibility of camerasRecyclerView based on whether the group is expanded
        holder.camerasRecyclerView.visibility =
            if (expandedGroups.contains(group.groupId)) View.VISIBLE else View.GONE

        if (searchType == AppData.SEARCHTYPELINECROSSING) {
            // Hide the select all checkbox for a line-crossing search
            holder.selectAllCheckbox.visibility = View.GONE
        } else {
            holder.selectAllCheckbox.visibility = View.VISIBLE
            // Detach the listener of a recycled view before updating the checked state
            holder.selectAllCheckbox.setOnCheckedChangeListener(null)
            // Set the state of the select all checkbox
            holder.selectAllCheckbox.isChecked = group.channels.all { selectedCameras.contains(it.channelId) }

            holder.selectAllCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    group.channels.forEach { channel ->
                        selectedCameras.add(channel.channelId)
                    }
                } else {
                    group.channels.forEach { channel ->
                        selectedCameras.remove(channel.channelId)
                    }
                }
                // Refreshes the camera rows so they can reflect the channels just added to or
                // removed from selectedCameras.
                holder.camerasRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

        // Set up the click listener to toggle group visibility
        holder.groupLayout.setOnClickListener {
            // Expansion is keyed by groupId, not by position.
            if (expandedGroups.contains(group.groupId)) {
                expandedGroups.remove(group.groupId) // Collapse the group
            } else {
                expandedGroups.add(group.groupId) // Expand the group
            }
            // Rebinding this row reads expandedGroups again to set whether the camera list is
            // visible.
            notifyItemChanged(position) // Refresh the item view
        }
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val groupNameTextView: TextView = itemView.findViewById(R.id.group_name)
        val camerasRecyclerView: RecyclerView = itemView.findViewById(R.id.cameras_recyclerview)
        val selectAllCheckbox: CheckBox = itemView.findViewById(R.id.select_all_checkbox)
        val startImage: ImageView = itemView.findViewById(R.id.start_image)
        val groupLayout: LinearLayout = itemView.findViewById(R.id.groupLayout) // Reference to group layout

        fun bind(group: Group) {
            groupNameTextView.text = group.groupName
        }
    }
}
