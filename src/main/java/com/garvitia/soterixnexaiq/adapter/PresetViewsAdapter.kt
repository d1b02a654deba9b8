/*
 * Lists MyViewResult entries with a name search, and a tap opens PresetViewsActivity for that
 * entry. Two lists are kept: allData is the complete set from the constructor or updateData, and
 * data is the subset being displayed. filter always derives data from allData, and the click
 * handler indexes data, so positions line up with what the user sees.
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

class PresetViewsAdapter(private val context: Context, private var data: List<MyViewResult>) : RecyclerView.Adapter<PresetViewsAdapter.MyViewsViewHolder>() {

    /**
     * Complete set searched by filter; replaced along with data by updateData.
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
     * With an empty query every entry is shown again; otherwise names containing the query,
     * ignoring case, remain. For example, "lobby" keeps "North Lobby".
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
                // The tap is skipped when the holder has no adapter position, for instance while
                // its row is being removed.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val myViewResult = data[position]
                    val presetElementsList = myViewResult.presetelementlist
                    println("PresetElementList: $presetElementsList")
                    // The extras carry the view name and its preset elements copied into an
                    // ArrayList of Parcelables.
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

            // Only preset elements with a non-null channelid are counted as cameras.
            val list = myViewResult.presetelementlist.filter { it.channelid != null }
            println("Filtered List: $list")
            val count = list.size
            binding.tvCameraCount.text = count.toString()
        }
    }
}
