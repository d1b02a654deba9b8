/*
 * Shows a searchable list of MyViewResult rows and opens PresetViewsActivity for a tapped row.
 * allData holds the full set from the constructor or updateData, while data holds the rows on
 * screen. filter rebuilds data from allData, and clicks read data, so a tapped position maps to
 * the filtered row.
 */
package com.garvitia.soterixnexaiq.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.databinding.ListHomescreenDataLayoutBinding
import com.garvitia.soterixnexaiq.response.MyViewResult
import com.garvitia.soterixnexaiq.view.activity.PresetViewsActivity

class MyViewsAdapter(private val context: Context, private var data: List<MyViewResult>) : RecyclerView.Adapter<MyViewsAdapter.MyViewsViewHolder>() {

    /**
     * Full set that filter searches; updateData replaces it together with data.
     */
    private var allData: List<MyViewResult> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewsViewHolder {
        val binding = ListHomescreenDataLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewsViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun updateData(newData: List<MyViewResult>) {
        println("qekhfwrvb $newData")
        allData = newData
        data = newData
        notifyDataSetChanged()
    }

    /**
     * An empty query restores allData; otherwise only names containing the query, in any letter
     * case, are kept. For example, "gate" matches "Main Gate".
     */
    fun filter(query: String) {
        data = if (query.isEmpty()) {
            allData
        } else {
            allData.filter {
                it.name.contains(query, ignoreCase = true)
            }
        }
        notifyDataSetChanged()
    }

    inner class MyViewsViewHolder(private val binding: ListHomescreenDataLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // NO_POSITION means the row has no current place in the adapter, so the tap is
                // ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val myViewResult = data[position]
                    val presetElementsList = myViewResult.presetelementlist
                    println("PresetElementList: $presetElementsList")
                    // Passes the view name and a copy of its preset elements as a Parcelable
                    // ArrayList.
                    val intent = Intent(context, PresetViewsActivity::class.java).apply {
                        putExtra("viewName", myViewResult.name)
                        putParcelableArrayListExtra("presetElementsList", ArrayList(presetElementsList))
                    }
                    context.startActivity(intent)
                }
            }
        }

        fun bind(myViewResult: MyViewResult) {
            binding.tvName.text = myViewResult.name
            println("jshbcf ${myViewResult.presetelementlist}")

            // The camera count is the number of preset elements whose channelid is non-null.
            val list = myViewResult.presetelementlist.filter { it.channelid != null }
            println("Filtered List: $list")
            val count = list.size
            binding.tvCameraCount.text = count.toString()
        }
    }
}
