/*
 * Shows pinned events as grid cards, each with its camera name, a pinned icon, a start time and a
 * snapshot fetched from the server. Each bind reads the saved session cookie from shared
 * preferences and asks the API for the event's first snapshot by job id and file name. The
 * returned bytes are decoded into a bitmap for Glide. The job id is given once to the adapter and
 * handed to every view holder. Failed requests are shown as short toasts, with a separate message
 * for 401.
 */
package com.garvitia.soterixnexaiq.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.ListEventGridViewBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.EventList
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The list is fixed at construction; no method here replaces it.
 */
class PinnedItemsAdapter(private val pinnedItems: List<EventList>,private val jobId :String) :
    RecyclerView.Adapter<PinnedItemsAdapter.PinnedItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinnedItemViewHolder {
        val binding = ListEventGridViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PinnedItemViewHolder(binding,jobId)
    }

    override fun onBindViewHolder(holder: PinnedItemViewHolder, position: Int) {
        val item = pinnedItems[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = pinnedItems.size

    class PinnedItemViewHolder(private val binding: ListEventGridViewBinding,private val jobId :String) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(eventList: EventList) {
            val context = binding.root.context
            // Pinned cards hide the play button.
            binding.imgPlay.visibility = View.GONE

            binding.tvCameraName.text = eventList.channelName

            binding.imgPinUnPin.setImageResource(R.drawable.pinned)

            // startTimestamp is epoch milliseconds, shown in the device time zone as a 12-hour
            // time with seconds, e.g. 09:41:07 PM.
            binding.tvTime.text = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(eventList.startTimestamp), ZoneId.systemDefault()
            ).format(DateTimeFormatter.ofPattern("hh:mm:ss a"))

            val sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

            val storedCookie = sharedPreferences.getString("JSESSIONID", "") ?: ""
            // The stored session id is passed to getImage in the form JSESSIONID=<id>.
            val cookie: String = "JSESSIONID=$storedCookie"

            // The row remembers its event, so an image answer for an earlier one is dropped, and
            // starts without the earlier image. An answer that lands after the sheet's view is gone
            // (the screen was recreated) is dropped too, as Glide refuses a destroyed screen.
            binding.cardBackgroundImage.tag = eventList
            Glide.with(context).clear(binding.cardBackgroundImage)
            binding.imageViewDefault.visibility = View.VISIBLE

            // Only the first snapshot is requested. Events without snapshots show the placeholder
            // and make no request.
            if (eventList.eventSnaps.isNotEmpty()) {
                val imageName = eventList.eventSnaps.first()
                RetrofitClient.apiService.getImage(cookie, jobId, imageName).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // This check comes before the success test, so stale and late answers,
                        // errors included, are dropped without a toast.
                        if (binding.cardBackgroundImage.tag != eventList || !binding.root.isAttachedToWindow) return
                        if (response.isSuccessful) {
                            // use closes the stream after decoding. The default image is hidden
                            // only once a body arrives.
                            response.body()?.byteStream()?.use { inputStream ->
                                val bitmap = BitmapFactory.decodeStream(inputStream)
                                binding.imageViewDefault.visibility = View.GONE
                                binding.cardBackgroundImage.visibility = View.VISIBLE
                               Glide.with(context)
                                    .load(bitmap)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.placeholder)
                                    .into(binding.cardBackgroundImage)
                            }
                        } else {
                            // A non-2xx status goes to a toast, and the default image stays
                            // visible.
                            handleErrorResponse(context, response.code())
                        }
                    }

                    // Network or conversion failures show the throwable's message in a toast.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Toast.makeText(context, "Failed to load image: ${t.message}", Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                binding.cardBackgroundImage.setImageResource(R.drawable.placeholder)
            }
        }

        /**
         * 401 asks the user to log in again; any other code is shown as a number, e.g. "Error:
         * 500".
         */
        private fun handleErrorResponse(context: Context, statusCode: Int) {
            when (statusCode) {
                401 -> Toast.makeText(context, "Unauthorized. Please log in again.", Toast.LENGTH_SHORT).show()
                else -> Toast.makeText(context, "Error: $statusCode", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
