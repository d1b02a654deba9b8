/*
 * Lists events with their alert name, channel name, start time and a snapshot image, and lets the
 * user search and pick one. The full list lives in data and the shown subset in filteredData;
 * binding, counting and clicks all read filteredData, while filter and updateData rebuild it from
 * data. Each bind resets the row to the placeholder, then, when the event has snaps, asks getImage
 * for the first one using the session id and current jobId. A tapped row goes to the listener's
 * onEventClick.
 */
package com.garvitia.soterixnexaiq.adapter

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.databinding.ListEventsBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context must be an Activity, because the image callbacks cast it to run view changes on the UI
 * thread. jobId is a var because updateData replaces it, and rows bound afterwards request images
 * under the new job.
 */
class EventsAdapter(
    val context: Context,
    private var data: List<EventList>,
    private val eventsViewModel: EventsViewModel,
    private val siteId: Int,
    private val IMAGE_URL: String,
    private var jobId: String,
    private val sessionId: String,
    private val listener: OnEventSelectedListener
) :
    RecyclerView.Adapter<EventsAdapter.EventsViewHolder>() {

    /**
     * Starts as a copy of the full list, so every event shows until filter narrows it.
     */
    private var filteredData: MutableList<EventList> = data.toMutableList()

    inner class EventsViewHolder(val binding: ListEventsBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set click listener on the item view
            binding.root.setOnClickListener {
                // Indexes filteredData, not data, so after a search the tap reports the event
                // shown in that row.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val eventList = filteredData[position]
                    listener.onEventClick(eventList)
                }
            }
        }

        fun bind(eventList: EventList) {
            binding.tvAlertName.text = eventList.eventName
            binding.tvChannelName.text = eventList.channelName
            // A null startTimestamp falls back to 0, which shows the epoch instant in the device's
            // zone; the pattern gives a 12-hour time with an AM or PM marker, then month
            // abbreviation, day and year.
            binding.tvDateTime.text = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(eventList.startTimestamp ?: 0L),
                ZoneId.systemDefault()
            ).format(DateTimeFormatter.ofPattern("hh:mm:ss a, MMM dd, yyyy"))

            // Reset image view state
            binding.imageViewDefault.visibility = View.VISIBLE
            binding.imageView.visibility = View.GONE
            // Clearing the tag means a late response for the event this holder showed before no
            // longer matches, even when the new event has no snaps.
            binding.imageView.tag = null

            // Fetch and set image
            if (eventList.eventSnaps.isNotEmpty()) {
                val eventId = eventList.eventSnaps[0]
                // Set event ID as the tag to handle asynchronous updates safely
                binding.imageView.tag = eventId
                 val call = RetrofitClient.apiService.getImage(sessionId, jobId, eventId)
                call.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // The tag is set in bind, so a response for an event that this recycled
                        // holder no longer shows is dropped.
                        if (binding.imageView.tag != eventId) return
                        if (response.isSuccessful) {
                            // A null body or a stream that does not decode to a bitmap leaves the
                            // row as bind set it, with the placeholder showing.
                            response.body()?.byteStream()?.use { inputStream ->
                                val bitmap = BitmapFactory.decodeStream(inputStream)
                                if (bitmap != null) {
                                    (context as Activity).runOnUiThread {
                                        binding.imageViewDefault.visibility = View.GONE
                                        binding.imageView.visibility = View.VISIBLE
                                        binding.imageView.setImageBitmap(bitmap)
                                    }
                                }
                            }
                        } else {
                            // Request failed
                            showDefaultImage()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        if (binding.imageView.tag != eventId) return
                        showDefaultImage()
                        println("Error fetching image: ${t.message}")
                    }
                })
            } else {
                showDefaultImage()
            }
        }


        // Shows the placeholder instead of the snapshot
        private fun showDefaultImage() {
            (context as Activity).runOnUiThread {
                binding.imageViewDefault.visibility = View.VISIBLE
                binding.imageView.visibility = View.GONE
            }
        }
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
        val binding = ListEventsBinding.inflate(LayoutInflater.from(context), parent, false)
        return EventsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
        val eventList = filteredData[position]
        holder.bind(eventList)
    }

    override fun getItemCount(): Int = filteredData.size

    /**
     * Also clears any search, because filteredData is rebuilt from the whole new list.
     */
    fun updateData(newData: List<EventList>, newJobId: String) {
        data = newData
        filteredData = newData.toMutableList() // Initialize filteredData with all data
        jobId = newJobId
        notifyDataSetChanged()
    }

    /**
     * Returns how many events remain. An empty query restores the full list; otherwise an event
     * stays if its eventName or channelName contains the query ignoring case, so "cam" matches
     * "Front Camera". An event with a null eventName can still match on its channel name.
     */
    fun filter(query: String): Int {
        filteredData = if (query.isEmpty()) {
            data.toMutableList()
        } else {
            // Filter the data based on the query
            data.filter {
                it.eventName?.contains(query, ignoreCase = true) == true ||
                        it.channelName.contains(query, ignoreCase = true)
            }.toMutableList()
        }
        notifyDataSetChanged()
        return filteredData.size
    }

}
