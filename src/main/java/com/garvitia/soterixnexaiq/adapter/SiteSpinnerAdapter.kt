package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.Group
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel

/**
 * Lists sites that expand into group lists. selectedCameras is shared with the caller and the
 * nested adapters.
 */
class SiteSpinnerAdapter(
    private var sites: List<SiteLocationGroupChannel>,
    private val selectedCameras: MutableSet<Int>,
    private val searchType: Int,
    private val onChannelClick: (Channel, Int) -> Unit
) : RecyclerView.Adapter<SiteSpinnerAdapter.SiteViewHolder>() {

    /**
     * Keyed by groupId alone and shared by every site's GroupAdapter, so equal group ids in
     * different sites share one expanded state.
     */
    private val expandedGroups: MutableSet<Int> = mutableSetOf()
    private val expandedSites: MutableSet<Int> = mutableSetOf()
    private var selectedSiteId: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_site, parent, false)
        return SiteViewHolder(view)
    }

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        val site: SiteLocationGroupChannel = sites[position]
        holder.bind(site)
        // Set visibility based on the expanded state
        val isExpanded: Boolean = expandedSites.contains(site.siteId)
        holder.groupsRecyclerView.visibility = if (isExpanded) View.VISIBLE else View.GONE
        holder.startImage.setImageResource(
            if (isExpanded) R.drawable.arrow_up else R.drawable.arrow_down
        )
        // isExpanded is captured at bind time. notifyItemChanged rebinds the row, which installs a
        // listener holding the new state, so each tap toggles once.
        holder.siteLayout.setOnClickListener {
            // Toggle the expanded state
            if (isExpanded) {
                expandedSites.remove(site.siteId)
            } else {
                expandedSites.add(site.siteId)
            }
            // Notify of the changes
            notifyItemChanged(position)
        }
        // Bind the groups and pass the expandedGroups set to maintain the state
        holder.bindGroups(
            site.groups,
            selectedCameras,
            expandedGroups,
            searchType,
            site.siteId,
            onChannelClick
        ) // Pass callback here

        // Calculate total camera count for this site
        val totalCameraCount = site.groups.sumOf { it.channels.size }

        // Set the total camera count to the TextView
        holder.channelCountTextView.text = totalCameraCount.toString()
    }

    override fun getItemCount(): Int {
        return sites.size
    }

    /**
     * Replaces the data and resets all expansion; the caller's camera selection is kept. Only the
     * first site with a non-empty group is expanded, along with each of its groups that has
     * channels. An empty list leaves everything collapsed.
     */
    fun updateList(newSiteList: List<SiteLocationGroupChannel>) {
        sites = newSiteList
        expandedSites.clear()
        expandedGroups.clear() // Clear expanded groups when list changes

        // Clear the selected site; ticked cameras stay ticked, shown by the filter or not
        selectedSiteId = null

        // Find the first site that has at least one group with channels
        for (site in sites) {
            if (site.groups.any { it.channels.isNotEmpty() }) {
                expandedSites.add(site.siteId) // Only the first matching site is expanded
                site.groups
                    .filter { it.channels.isNotEmpty() } // Expand only groups with channels
                    .forEach { expandedGroups.add(it.groupId) } // Expand all these groups
                break // Exit the loop after finding the first site with valid groups
            }
        }
        notifyDataSetChanged()
    }

    private fun selectSite(siteId: Int) {
        if (selectedSiteId == null || selectedSiteId != siteId) {
            selectedCameras.clear() // Clear camera selection if a new site is selected
            selectedSiteId = siteId
            notifyDataSetChanged() // Refresh UI
        }
    }


    class SiteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val siteNameTextView: TextView = itemView.findViewById(R.id.site_name)
        val groupsRecyclerView: RecyclerView = itemView.findViewById(R.id.groups_recyclerview)
        val startImage: ImageView = itemView.findViewById(R.id.start_image)
        val siteLayout: LinearLayout = itemView.findViewById(R.id.siteLayout)
        val channelCountTextView: TextView = itemView.findViewById(R.id.tvCameraCount)


        fun bind(site: SiteLocationGroupChannel) {
            siteNameTextView.text = site.siteName
        }


        fun bindGroups(
            groups: List<Group>, selectedCameras: MutableSet<Int>, expandedGroups: MutableSet<Int>,
            searchType: Int, siteId: Int, onChannelClick: (Channel, Int) -> Unit
        ) {
            // A new layout manager and GroupAdapter are built on every bind, so nested state does
            // not survive a rebind. Group expansion persists only through the shared
            // expandedGroups set.
            groupsRecyclerView.apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = GroupAdapter(
                    groups,
                    selectedCameras,
                    expandedGroups,
                    searchType,
                    siteId,
                    onChannelClick
                ) // Pass callback to GroupAdapter
            }
        }

    }
}
