/*
 * Shows related channels as checkboxes and keeps a list of the ones the user checks. Each bind
 * writes the item's isSelected into its checkbox. Each user toggle updates isSelected, adds or
 * removes the item in selectedItems and passes that list to onItemSelected. selectedItems holds
 * only toggles made through this adapter, so items already selected when it is built are not in it
 * until checked again.
 */
package com.garvitia.soterixnexaiq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.model.RelatedChannelList

class RelatedVideosMultiSelectAdapter(
    private val items: List<RelatedChannelList>,
    private val onItemSelected: (List<RelatedChannelList>) -> Unit
) : RecyclerView.Adapter<RelatedVideosMultiSelectAdapter.MultiSelectViewHolder>() {

    /**
     * Shared by all view holders and handed out as is by getSelectedItems and to onItemSelected,
     * so callers see later changes.
     */
    private val selectedItems = mutableListOf<RelatedChannelList>()

    interface RelatedVideosMultiSelectListener {
        fun onRelatedVideoSelected(selectedItems: List<RelatedChannelList>)
    }

    inner class MultiSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val checkBox: CheckBox = itemView.findViewById(R.id.checkBox)

        fun bind(item: RelatedChannelList) {
            checkBox.text = item.channelName

            // Detach the previous listener so updating the checked state does not trigger it
            checkBox.setOnCheckedChangeListener(null)

            checkBox.isChecked = item.isSelected

            // Set the click listener properly using setOnCheckedChangeListener
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
                handleSelectionChange(item, isChecked)
                onItemSelected(selectedItems)  // Notify the listener of changes
            }
        }

        private fun handleSelectionChange(item: RelatedChannelList, isChecked: Boolean) {
            if (isChecked) {
                selectedItems.add(item)
            } else {
                // remove drops only the first element equal to item, and the remaining entries
                // keep their order.
                selectedItems.remove(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_multiselect, parent, false)
        return MultiSelectViewHolder(view)
    }

    override fun onBindViewHolder(holder: MultiSelectViewHolder, position: Int) {
        items?.get(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    fun getSelectedItems(): List<RelatedChannelList> = selectedItems
}
