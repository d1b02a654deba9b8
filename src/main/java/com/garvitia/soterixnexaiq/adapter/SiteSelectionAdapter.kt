/*
 * Shows a fixed list of sites, each with a status dot, and hands the tapped site to the listener
 * lambda. The list is set at construction, and there is no method to replace it.
 */
package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.ItemSiteSelectionBinding
import com.garvitia.soterixnexaiq.response.Site

class SiteSelectionAdapter(
    private val siteList: List<Site>,
    private val listener: (Site) -> Unit // Click listener for handling selection
) : RecyclerView.Adapter<SiteSelectionAdapter.SiteViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SiteViewHolder {
        val binding =
            ItemSiteSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SiteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SiteViewHolder, position: Int) {
        val site = siteList[position]
        holder.bind(site)
    }

    override fun getItemCount(): Int = siteList.size

    inner class SiteViewHolder(private val binding: ItemSiteSelectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(site: Site) {
            binding.tvSiteName.text = site.name
            // Status is compared ignoring case: ONLINE gets the green dot and OFFLINE the red one.
            // Any other value sets no icon, so a recycled holder keeps the dot of the site it
            // showed before.
            if (site.status.equals("ONLINE", ignoreCase = true)) {
                println("Statussss ${site.status}")
                binding.imgOnlineOffline.setImageResource(R.drawable.green_ellipse) // Green for online
            } else if (site.status.equals("OFFLINE", ignoreCase = true)) {
                println("Statussss ${site.status}")
                binding.imgOnlineOffline.setImageResource(R.drawable.red_ellipse) // Red for offline
            } else {
                println("Unexpected Statussss ${site.status}")
            }

            // The listener is set again on every bind, so the lambda captures the site now shown
            // instead of reading a position.
            binding.root.setOnClickListener {
                listener.invoke(site)
            }
        }
    }
}
