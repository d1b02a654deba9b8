/*
 * Shows a site's channels as rows with a name, an online or offline dot and a live snapshot, and
 * narrows them by a name search. filter rebuilds filteredChannels from the full list, and every
 * position and count is read from filteredChannels, so what is shown changes only through filter.
 * Each bind requests the channel's snapshot with jsession and AppData.siteId, turns the JSON
 * number array into a bitmap, and falls back to a default image on any failure. A tap records the
 * channel as recently viewed and then opens GarvitiaRTCActivity for it.
 */
package com.garvitia.soterixnexaiq.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ListItemChannelBinding
import com.garvitia.soterixnexaiq.model.RecentlyViewedItem
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.Channel
import com.garvitia.soterixnexaiq.util.RecentlyViewedManager
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCActivity
import com.garvitia.soterixnexaiq.view.activity.ui.home.HomeViewModel

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChannelAdapter(
    val context: Context,
    private var channels: List<Channel>,
    private val viewModel: HomeViewModel,
    private val jsession: String,
    private val recentlyViewedManager: RecentlyViewedManager
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    /**
     * Starts as the very same list as channels; filter only swaps which list this points to and
     * never changes channels.
     */
    private var filteredChannels: List<Channel> = channels // Initially, the filtered list is the same as the full list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ListItemChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = filteredChannels[position]
        holder.bind(channel)


        // The listener captures the channel bound now, so a recycled row always opens the channel
        // it currently shows.
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context


            // Add the item to recently viewed
            addItemToRecentlyViewed(
                RecentlyViewedItem(
                    siteId = AppData.siteId,
                    channelId = channel.id,
                    channelName = channel.name
                )
            )


            // The recently viewed entry is saved before the activity opens; the activity gets the
            // channel through the extras "channelId" and "channelName".
            val intent = Intent(context, GarvitiaRTCActivity::class.java)
            intent.putExtra("channelId",channel.id)
            intent.putExtra("channelName",channel.name)
            context.startActivity(intent)
        }
    }

    private fun addItemToRecentlyViewed(item: RecentlyViewedItem) {

        recentlyViewedManager.addRecentlyViewedItem(item)
    }

    override fun getItemCount(): Int = filteredChannels.size

    // Filter function to filter the channels based on query
    fun filter(query: String) {
        // An empty query restores the full list. Otherwise matching is a case-insensitive
        // substring test, so "cam" keeps both "Front Cam" and "CAMERA 2"; a query of only spaces
        // is not empty and keeps just names that contain spaces.
        filteredChannels = if (query.isEmpty()) {
            channels // If query is empty, show all channels
        } else {
            channels.filter { channel ->
                channel.name.contains(query, ignoreCase = true) // Filter by channel name (case insensitive)
            }
        }
        // The whole list is redrawn because filtering can remove any rows, so every visible row
        // binds again and sends a fresh snapshot request.
        notifyDataSetChanged() // Notify that the data set has changed
    }

    inner class ChannelViewHolder(private val binding: ListItemChannelBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(channel: Channel) {
            binding.tvCameraName.text = channel.name

            // Status is compared ignoring case; any other text leaves the dot image as it was from
            // the layout or the row's previous bind.
            if (channel.statusText.equals("Online",true)) {
                println("Statussss "+channel.statusText)
               binding.imgOnlineOffline.setImageResource(R.drawable.green_ellipse)
            } else if (channel.statusText.equals("Offline",true)) {
                println("Statussss "+channel.statusText)
                binding.imgOnlineOffline.setImageResource(R.drawable.red_ellipse)
            }  else {
                println("Unexpected Statussss "+channel.statusText)
            }


            // Every bind, including a rebind after scrolling or filtering, shows the spinner and
            // sends a new request. The row remembers its channel, so an answer for an earlier one
            // is dropped, and starts without the earlier snapshot.
            binding.progressBar.visibility = View.VISIBLE
            binding.imageView.tag = channel.id
            binding.imageView.setImageDrawable(null)

            // siteId is read from AppData at bind time, so the request uses whichever site is
            // current when the row binds.
            RetrofitClient.apiService.getChannelSnap(jsession, AppData.siteId, channel.id)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (binding.imageView.tag != channel.id) return
                        if (response.isSuccessful) {
                            // The body is read as a string once; a null body becomes the text
                            // "null", which fails to parse as an object and ends in the catch
                            // below.
                            val rawJson = response.body()?.string()
                            try {
                                // Parse the raw JSON string to extract the content byte array
                                val resultArray = JSONObject(rawJson.toString()).getJSONArray("result")
                                // Expects the shape {"result":[{"content":[...]}]} and uses only
                                // the first result; an empty result array shows the default image.
                                if (resultArray.length() > 0) {
                                    val contentArray = resultArray.getJSONObject(0).getJSONArray("content")
                                    val byteArray = ByteArray(contentArray.length())
                                    for (i in 0 until contentArray.length()) {
                                        // Each entry is read as an int and toByte keeps its low 8
                                        // bits, so 255 becomes -1, which is the same byte value
                                        // for decoding.
                                        byteArray[i] = contentArray.getInt(i).toByte()
                                    }

                                    // Convert byte array to bitmap
                                    val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                                    // decodeByteArray gives null when the bytes are not an image
                                    // it can read, which also falls back to the default image.
                                    if (bitmap != null) {
                                        binding.progressBar.visibility = View.GONE
                                        (context as Activity).runOnUiThread {
                                            binding.imageViewDefault.visibility = View.GONE
                                            binding.imageView.visibility = View.VISIBLE
                                            binding.imageView.setImageBitmap(bitmap)
                                        }
                                    } else {
                                        showDefaultImage()
                                    }
                                } else {
                                    showDefaultImage()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showDefaultImage()
                            }
                        } else {
                            showDefaultImage()
                        }
                    }

                    // Network errors and failures to send the request arrive here instead of
                    // onResponse, and they get the same placeholder.
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        if (binding.imageView.tag != channel.id) return
                        println("Error fetching image: ${t.message}")
                        showDefaultImage()
                    }

                    // Hides the spinner and the snapshot and shows the placeholder; every failure
                    // path in this callback ends here.
                    private fun showDefaultImage() {
                        (context as Activity).runOnUiThread {
                            binding.progressBar.visibility = View.GONE
                            binding.imageViewDefault.visibility = View.VISIBLE
                            binding.imageView.visibility = View.GONE
                        }
                    }
                })

        }
    }



}
