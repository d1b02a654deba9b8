/*
 * Shows channels as rows with a name and a snapshot thumbnail fetched for each row, and lets the
 * list be narrowed by name. The adapter keeps two lists: allData is the full set last supplied,
 * and data is what the rows currently show, so filter always works from the full set while binding
 * and clicks index into data. Binding a row starts a snapshot request whose callback decodes image
 * bytes wrapped in JSON into the row, falling back to a default image. Tapping a row records it as
 * recently viewed and then opens GarvitiaRTCActivity with site and channel extras.
 */
package com.garvitia.soterixnexaiq.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ListCameraViewBinding
import com.garvitia.soterixnexaiq.model.RecentlyViewedItem
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.Channel
import com.garvitia.soterixnexaiq.util.RecentlyViewedManager
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCActivity
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListChannelAdapter(
    val context: Context,
    private var data: List<Channel>,
    private val viewModel: CameraViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val siteId: Int,
    private val jSessionId: String,

    private val recentlyViewedManager: RecentlyViewedManager
) : RecyclerView.Adapter<ListChannelAdapter.CameraViewHolder>() {

    /**
     * Full unfiltered list; it starts as the constructor list and is replaced only by
     * updateChannels.
     */
    private var allData: List<Channel> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val binding = ListCameraViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CameraViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    /**
     * Replaces both lists, so any filter in effect is dropped until filter is called again, and
     * every row is redrawn.
     */
    fun updateChannels(newChannels: List<Channel>) {
        this.allData = newChannels
        this.data = newChannels
        notifyDataSetChanged()
    }

    private fun addItemToRecentlyViewed(item: RecentlyViewedItem) {
        recentlyViewedManager.addRecentlyViewedItem(item)
    }

    /**
     * The holder is inner so its click handler can read the adapter's current data, context and
     * siteId.
     */
    inner class CameraViewHolder(private val binding: ListCameraViewBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or before layout
                // settles; the check prevents an out-of-range lookup into data.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val channel = data[position]
                    // The recently viewed entry takes its site from AppData.siteId, while the
                    // intent below carries the constructor's siteId.
                    addItemToRecentlyViewed(RecentlyViewedItem(
                        siteId = AppData.siteId,
                        channelId = channel.id,
                        channelName = channel.name
                    ))
                    val intent = Intent(context, GarvitiaRTCActivity::class.java).apply {
                        putExtra("siteId", siteId)
                        putExtra("channelId", channel.id)
                        putExtra("channelName",channel.name)
                    }
                    context.startActivity(intent)
                }
            }
        }

        fun bind(channel: Channel) {
            binding.tvCameraName.text = channel.name
            println("Channnel name ${channel.name}")
            binding.progressBar.visibility = View.VISIBLE
            binding.imageView.tag = channel.id
            binding.imageView.setImageDrawable(null)

            // The progress bar is shown before the snapshot request starts. The response is
            // handled asynchronously in the callback below; the row remembers its channel and
            // starts without the earlier snapshot, so an answer for an earlier channel is dropped.
            RetrofitClient.apiService.getChannelSnap(jSessionId, AppData.siteId, channel.id).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (binding.imageView.tag != channel.id) return
                    if (response.isSuccessful) {
                        // If the body is null, toString yields the text "null", which JSONObject
                        // rejects by throwing, so the catch below shows the default image.
                        val responseBody = response.body()?.string()
                        try {
                            // The expected shape is {"result":[{"content":[...]}]}; only the first
                            // result is used, and a missing key throws JSONException, which the
                            // catch turns into the default image.
                            val jsonObject = JSONObject(responseBody.toString())
                            val resultArray = jsonObject.getJSONArray("result")

                            if (resultArray.length() > 0) {
                                val resultObject = resultArray.getJSONObject(0)
                                val contentArray = resultObject.getJSONArray("content")
                                // Each JSON integer becomes one byte by keeping its low 8 bits, so
                                // 255 turns into -1 with the same bit pattern, matching Kotlin's
                                // signed bytes.
                                val byteArray = ByteArray(contentArray.length()) { i ->
                                    contentArray.getInt(i).toByte()
                                }

                                // decodeByteArray returns null when the bytes are not a decodable
                                // image; that case shows the default image rather than throwing.
                                val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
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

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (binding.imageView.tag != channel.id) return
                    println("Error fetching image: ${t.message}")
                    showDefaultImage()
                }

                // Shared fallback for an empty result, undecodable bytes, a non-success status, a
                // parse error or a network failure; it hides the spinner and the snapshot view and
                // shows the default image.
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

    /**
     * Always filters from allData, so narrowing and then widening a query works; matching is a
     * case-insensitive substring test, e.g. "gate" matches "Front Gate", and an empty query
     * restores the full list.
     */
    fun filter(query: String) {
        data = if (query.isEmpty()) {
            allData
        } else {
            allData.filter { it.name.contains(query, ignoreCase = true) }
        }
        notifyDataSetChanged()
    }
}
