/*
 * Shows analytics results as a checkbox list and keeps selectedItems in step with each item's
 * isSelected flag. An entry named "All Rules" checks or unchecks every item at once, and
 * unchecking any other item clears that select-all entry. After every change, the onItemSelected
 * callback receives the toggled item.
 */
package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.response.AnalyticsResult

class MultiSelectAdapter(
    private val items: List<AnalyticsResult>,
    private val onItemSelected: (AnalyticsResult) -> Unit
) : RecyclerView.Adapter<MultiSelectAdapter.MultiSelectViewHolder>() {

    /**
     * Read by callers; after a select-all it holds every item, including the "All Rules" entry
     * itself.
     */
    val selectedItems = mutableListOf<AnalyticsResult>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_multiselect, parent, false)
        return MultiSelectViewHolder(view)
    }

    override fun onBindViewHolder(holder: MultiSelectViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class MultiSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        fun bind(item: AnalyticsResult) {
            checkBox.text = item.alertname
            // Detach the recycled listener before setting the state for the new item
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isSelected

            checkBox.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
                handleSelectionChange(item, isChecked)
                // Runs after selectedItems and the flags are updated, so the callback sees the new
                // selection.
                onItemSelected(item)
            }
        }

        private fun handleSelectionChange(item: AnalyticsResult, isChecked: Boolean) {
            // The select-all entry is recognised by its name here, while the unchecking branch
            // below reaches it by index 0.
            if (item.alertname == "All Rules") {
                items.forEach { it.isSelected = isChecked }
                selectedItems.clear()
                if (isChecked) {
                    selectedItems.addAll(items)
                }
                // Every row is rebound so all checkboxes show the new flags; the listener is
                // detached during bind, so rebinding does not re-enter this method.
                notifyDataSetChanged()
            } else {
                if (isChecked) {
                    selectedItems.add(item)
                } else {
                    selectedItems.remove(item)
                    // The select-all entry is expected at index 0. Unchecking any other item
                    // clears it, drops it from selectedItems and rebinds just that row.
                    items[0].isSelected = false
                    selectedItems.remove(items[0])
                    notifyItemChanged(0)
                }
            }
        }
    }
}
