/*
 * Shows a fixed list of recent search strings, one row each, and passes a row's text to
 * onSearchClick when that row's search icon is tapped.
 */
package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R

class RecentSearchAdapter(
    private val searchList: List<String>,
    private val onSearchClick: (String) -> Unit
) : RecyclerView.Adapter<RecentSearchAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvSearchText: TextView = view.findViewById(R.id.tvSearchText)
        val imgSearch: ImageView = view.findViewById(R.id.imgSearch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recent_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val searchText = searchList[position]
        holder.tvSearchText.text = searchText

        // Only the icon carries the listener, so tapping the text does nothing, and the listener
        // is set again on each bind to capture that row's string.
        holder.imgSearch.setOnClickListener {
            onSearchClick(searchText)
        }
    }

    override fun getItemCount(): Int = searchList.size
}
