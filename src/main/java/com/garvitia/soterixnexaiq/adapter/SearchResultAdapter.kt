/*
 * Shows search-result events as grid cards. Each card has the camera name, the local start time, a
 * snapshot fetched over the network and a pin toggle. The adapter owns the list and the job id
 * used for snapshot requests, and updateData swaps both and rebinds. On bind, each holder requests
 * the first snapshot of its event and tags its image view with that event, so a late answer is
 * applied only if the holder still shows it. Pins live in an adapter-level list capped at five
 * that outlives data swaps. Each accepted pin change is reported to the pin listener before the
 * row is redrawn.
 */
package com.garvitia.soterixnexaiq.adapter

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.ListEventGridViewBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.ResponseBody

class SearchResultAdapter(
    private val context: Context,
    private var data: List<EventList>,

    private val eventsViewModel: EventsViewModel,
    private val siteId: Int,
    private val imageUrl: String,
    private var jobId: String,
    private val jsession: String,
    private val pinnedItemListener: OnPinnedItemChangeListener,
    private val eventClickListener: OnEventClickListener // Interface for click events
) : RecyclerView.Adapter<SearchResultAdapter.EventsViewHolder>() {

    /**
     * Entries are matched with equals through contains and remove, so an equal event in new data
     * still shows as pinned. The listener receives this same list object rather than a copy, so it
     * also sees later changes.
     */
    private val pinnedItems: MutableList<EventList> = mutableListOf()

    interface OnPinnedItemChangeListener {
        fun onPinnedItemChanged(pinnedItems: List<EventList>)
    }

    interface OnEventClickListener {
        fun onEventClick(event: EventList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
        val binding = ListEventGridViewBinding.inflate(LayoutInflater.from(context), parent, false)
        return EventsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size

    /**
     * Both values are set before notifyDataSetChanged because rebinding the visible rows reads
     * jobId for their snapshot requests. Requests already in flight are not cancelled; only the
     * tag check in onResponse filters them.
     */
    fun updateData(newData: List<EventList>, newJobId: String) {
        data = newData
        jobId = newJobId
        notifyDataSetChanged()
    }

    inner class EventsViewHolder(val binding: ListEventGridViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * These listeners are set once per holder. They read adapterPosition at click time, so
         * they act on whichever item the holder is bound to then; a tap while the holder has no
         * position (the list is being replaced) is ignored.
         */
        init {
            binding.imgPinUnPin.setOnClickListener {
                data.getOrNull(adapterPosition)?.let { togglePin(it) }
            }
            binding.root.setOnClickListener {
                data.getOrNull(adapterPosition)?.let { eventClickListener.onEventClick(it) }
            }
        }

        fun bind(event: EventList) {
            // The row remembers its event, so a snapshot answer for an earlier one is dropped, and
            // starts without the earlier snapshot.
            binding.cardBackgroundImage.tag = event
            binding.cardBackgroundImage.setImageDrawable(null)
            binding.imageViewDefault.visibility = View.VISIBLE
            binding.tvCameraName.text = event.channelName
            // This is a twelve-hour clock in the device zone, so a start of 13:05:09 local time
            // reads 01:05:09 PM, with startTimestamp taken as epoch milliseconds.
            val formatter =
                DateTimeFormatter.ofPattern("hh:mm:ss a")  // AM/PM Format (11:00:00 AM)
            val formattedTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(event.startTimestamp),
                ZoneId.systemDefault()

            ).format(formatter)
            binding.tvTime.text = formattedTime
            println("wdweftrnjhv")
            // Only the first snapshot is fetched. An event without snapshots gets the logo, and
            // the placeholder stays visible because it was made visible above.
            if (event.eventSnaps.isNotEmpty()) {
                val snaps = event.eventSnaps[0]

                RetrofitClient.apiService.getImage(jsession, jobId, snaps)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(
                            call: Call<ResponseBody>,
                            response: Response<ResponseBody>
                        ) {
                            // The tag is compared with equals against the event captured at bind,
                            // so if the holder was rebound to another event meanwhile, this answer
                            // is ignored.
                            if (binding.cardBackgroundImage.tag != event) return
                            println("Response Code: ${response.code()}")
                            println("Response Message: ${response.message()}")
                            if (response.isSuccessful) {
                                println("Image fetch successful. Processing response...")

                                // use closes the body stream whether or not decoding succeeds, and
                                // decodeStream returns null for data it cannot decode.
                                val inputStream = response.body()?.byteStream()
                                if (inputStream != null) {
                                    inputStream.use { stream->
                                        val bitmap = BitmapFactory.decodeStream(stream)
                                        if(bitmap != null){
                                            println("Bitmap decoded successfully. Updating UI...")
                                            (context as Activity).runOnUiThread { // Ensure UI updates on main thread
                                                with(binding) {
                                                    imageViewDefault.visibility =
                                                        View.GONE // Hide placeholder
                                                    cardBackgroundImage.setImageBitmap(bitmap)
                                                }
                                            }

                                        }else{
                                            with(binding) {
                                                imageViewDefault.visibility = View.VISIBLE
                                                println("Bitmap decoding failed.")
                                            }
                                        }

                                    }

                                }else{
                                    println("Failed to decode image: Response body is null.")
                                }

                            } else {
                                println("Failed to fetch image. Response code: ${response.code()}, Message: ${response.message()}")
                                println("Error response: ${response.errorBody()?.string()}")
                            }
                        }

                        // A network failure only logs, leaving the placeholder shown from bind.
                        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                            println("Error fetching image: ${t.message}")
                        }
                    })
            } else {
                binding.cardBackgroundImage.setImageResource(R.drawable.logo)
            }


            // The icon reflects pin membership at bind time. togglePin calls notifyItemChanged, so
            // this runs again after each change.
            binding.imgPinUnPin.setImageResource(
                if (pinnedItems.contains(event)) R.drawable.pinned else R.drawable.pin
            )
        }
    }

    /**
     * Removes a pinned event, or adds one while fewer than five are pinned. With five pinned, a
     * further tap only shows the limit toast and returns before the listener call or a redraw.
     */
    private fun togglePin(event: EventList) {
        if (pinnedItems.contains(event)) {
            pinnedItems.remove(event)
            Toast.makeText(context, "Item unpinned", Toast.LENGTH_SHORT).show()
        } else if (pinnedItems.size < 5) {
            pinnedItems.add(event)
            Toast.makeText(context, "Item pinned", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                context,
                "Pin limit reached. Unpin an item first.",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        pinnedItemListener.onPinnedItemChanged(pinnedItems)
        // indexOf finds the row in the current data by equals.
        notifyItemChanged(data.indexOf(event))
    }
}
