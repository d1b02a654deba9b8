/*
 * Lists sites, lets the user narrow them by name, and opens the channel list for a tapped site.
 * Two lists are kept: allSites holds the last full set given, and sites is what is shown, either
 * that set or a filtered copy of it. updateSites resets both, filter derives sites from allSites,
 * and clicks index into sites, so a click position refers to the shown list.
 */
package com.garvitia.soterixnexaiq.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ListItemSiteBinding
import com.garvitia.soterixnexaiq.response.Site
import com.garvitia.soterixnexaiq.view.activity.ListChannelActivity

// SiteAdapter class that binds data to RecyclerView
class SiteAdapter(private val context: Context, private var sites: List<Site?>) :
    RecyclerView.Adapter<SiteAdapter.SiteViewHolder>() {

    /**
     * This starts as the list passed in. filter always reads from here, so successive queries do
     * not narrow each other.
     */
    private var allSites: List<Site?> = sites // Store the full list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        val binding =
            ListItemSiteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SiteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        val site = sites[position]
        holder.bind(site)
    }

    override fun getItemCount(): Int {
        return sites.size
    }

    // Method to update the list
    fun updateSites(newSites: List<Site?>?) {
        // A null argument leaves both lists unchanged but still rebinds. A new list also clears
        // any active filter, since sites is replaced with the full set.
        newSites?.let {
            allSites = it // Update allSites with new data
            sites = it     // Update sites as well
        }
        notifyDataSetChanged() // Refresh RecyclerView
    }

    // Filter method for search
    fun filter(query: String) {
        // This is a case-insensitive substring match on name. For example, query nor keeps North
        // Gate and Manor, and null sites or null names are dropped.
        sites = if (query.isEmpty()) {
            allSites // Reset to full list when search is empty
        } else {
            allSites.filter { site ->
                site?.name?.contains(query, ignoreCase = true) == true
            }
        }
        notifyDataSetChanged()
    }

    // ViewHolder class for optimizing RecyclerView performance
    inner class SiteViewHolder(private val binding: ListItemSiteBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view ->
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // AppData.siteId is set only for a non-null site. ListChannelActivity still
                    // opens with siteId and siteName extras, which are null for a null entry.
                    val clickedSite = sites[position] // Get the clicked site

                    clickedSite?.let {
                        AppData.siteId = it.siteId
                    }

                    val intent = Intent(context, ListChannelActivity::class.java)
                    intent.putExtra("siteId", clickedSite?.siteId)
                    intent.putExtra("siteName", clickedSite?.name)
                    context.startActivity(intent)
                }
            }
        }

        fun bind(site: Site?) {
            binding.apply {
                tvSiteName.text = site?.name
                tvCameraCount.text = site?.cameraCount.toString()
                if (site != null) {
                    // Status 0 enables the row with the secondary text colour, and any other
                    // status disables it with colorevent. A disabled root does not fire the click
                    // listener above. A null site skips this block and keeps whatever enabled
                    // state and colours the recycled holder had.
                    if (site.siteStatus == 0) {
                        root.isEnabled = true
                        tvSiteName.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorTextSecondary
                            )
                        )
                        tvCameraCount.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.colorTextSecondary
                            )
                        )
                    } else {
                        root.isEnabled = false
                        tvSiteName.setTextColor(ContextCompat.getColor(context, R.color.colorevent))
                        tvCameraCount.setTextColor(ContextCompat.getColor(context, R.color.colorevent))
                    }
                }

                root.visibility = View.VISIBLE // Ensure proper UI visibility
            }
        }
    }
}
