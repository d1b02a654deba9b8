package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.response.AnalyticsResult

/**
 * Rule picker where picking "All Rules" selects every other rule. Picking any other rule replaces
 * the selection with that one rule.
 */
class AnalyticsAdapter(
    private val items: List<AnalyticsResult>,
    private val onItemSelected: (List<AnalyticsResult>) -> Unit,
    private val preSelectedItems: List<AnalyticsResult>
) : RecyclerView.Adapter<AnalyticsAdapter.MultiSelectViewHolder>() {

    private var selectedItems = mutableListOf<AnalyticsResult>()

    init {
        // "All Rules" item ko dhoondein
        val allRulesItem = items.find { it.alertname == "All Rules" }

        // Agar sabhi items selected hain, toh keval "All Rules" select karein
        if (preSelectedItems.size == items.size - 1 && allRulesItem != null) {  // -1 for "All Rules" itself
            selectedItems.clear()
            selectedItems.add(allRulesItem)
        } else {
            selectedItems.addAll(preSelectedItems)  // Otherwise, add the pre-selected items
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_analytics, parent, false)
        return MultiSelectViewHolder(view)
    }

    override fun onBindViewHolder(holder: MultiSelectViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class MultiSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tvRuleName)

        fun bind(item: AnalyticsResult) {
            textView.text = item.alertname

            // If item is selected, change color or any other UI features
            if (selectedItems.contains(item)) {
                itemView.setBackgroundResource(R.drawable.selected_background)
            } else {
                itemView.background = null  // Default background
            }

            itemView.setOnClickListener {
                handleSelectionChange(item)
            }
        }
    }

    /**
     * After tapping "All Rules", the selection holds every other rule but not "All Rules" itself,
     * so that row is not highlighted.
     */
    private fun handleSelectionChange(item: AnalyticsResult) {
        // Agar "All Rules" selected hai, sabhi items ko clear karke uska state change karein
        if (item.alertname == "All Rules") {
            selectedItems.clear()  // Remove all other items from being selected
            selectedItems.addAll(items.filter {
                it.alertname != "All Rules"
            })  // Select all other than "All Rules"
        } else {
            // Agar kuch aur select hua toh "All Rules" ko un-select karein
            selectedItems.clear()
            selectedItems.add(item)
        }
        // Every row's highlight can change, so all rows are rebound.
        notifyDataSetChanged()
        // The caller gets selectedItems itself, not a copy, so a later tap changes the list it
        // holds.
        onItemSelected(selectedItems)
    }

}
