/*
 * Shows a row with a camera snapshot for each channel in items whose channelId also appears in
 * selectedChannelList, and reports row taps to the listener. Binding a row resets it to a loading
 * state and tags its image view with the channel id. It then enqueues a getChannelSnap request
 * with the session id and site id. The callback drops the reply if the tag no longer matches that
 * channel; otherwise it parses the JSON into image bytes. The result is a decoded bitmap or a
 * default image, and view changes are posted through runOnUiThread.
 */
package com.garvitia.soterixnexaiq.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.databinding.ItemExportVideoBinding
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.network.RetrofitClient
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * If items or selectedChannelList is null, or no ids match, the filtered list is empty and no rows
 * show. Rows keep the order of items: for example, items 1, 2, 3 with selected 3, 1 show 1, then
 * 3.
 */
class ExportVideoAdapter(
    private val items: List<RelatedChannelList>?,
    private val selectedChannelList: List<RelatedChannelList>?,
    val context: Activity,
    private val jSessionId: String,
    private val siteId: Int,
    private val onChannelClickListener: OnChannelClickListener
) : RecyclerView.Adapter<ExportVideoAdapter.ViewHolder>() {

    /**
     * Called with the row's channel each time its row is tapped.
     */
    interface OnChannelClickListener {
        fun onChannelClick(channel: RelatedChannelList)
    }

    // Filtered list based on the selectedChannelList
    private val filteredItems: List<RelatedChannelList> = items?.filter { channel ->
        selectedChannelList?.any { selected -> selected.channelId == channel.channelId } == true
    } ?: emptyList()

    inner class ViewHolder(val binding: ItemExportVideoBinding) : RecyclerView.ViewHolder(binding.root) {
        // Each bind puts the row back in the loading state, without the earlier snapshot, and
        // starts a new snapshot request. The row stays that way until a callback for its channel
        // shows the image or the default; an answer for an earlier channel is dropped.
        fun bind(item: RelatedChannelList) {
            // The tag is the only link between a row and its pending request, so it must be set
            // before the request is enqueued.
            binding.imageView.tag = item.channelId
            binding.imageView.setImageDrawable(null)
            binding.tvCameraName.text = item.channelName
            binding.tvCameraName.visibility = View.GONE
            binding.llData.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
            binding.root.setOnClickListener {
                onChannelClickListener.onChannelClick(item)
            }
            // Fetch the image from the API
            val call = RetrofitClient.apiService.getChannelSnap(jSessionId, siteId, item.channelId)
            // Requests from earlier binds of this row are not cancelled and may still arrive here.
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The tag is compared with equals on the boxed id. For example, a row bound to
                    // channel 5 and rebound to 9 before the reply has tag 9, so the reply for 5
                    // returns here.
                    if (binding.imageView.tag != item.channelId) return
                    if (response.isSuccessful && response.body() != null) {
                        // body() was checked non-null on the line above.
                        handleSuccessResponse(response.body()!!)
                    } else {
                        showDefaultImage()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (binding.imageView.tag != item.channelId) return
                    t.printStackTrace()
                    showDefaultImage()
                }

                private fun handleSuccessResponse(responseBody: ResponseBody) {
                    try {
                        // string() reads the whole body into memory, and it can be read only once.
                        val responseString = responseBody.string()
                        val jsonObject = JSONObject(responseString)
                        // A missing "result" or "content" key makes getJSONArray throw, and the
                        // catch below then shows the default image.
                        val resultArray = jsonObject.getJSONArray("result")

                        if (resultArray.length() > 0) {
                            val firstObject = resultArray.getJSONObject(0)
                            val imageArray = firstObject.getJSONArray("content")
                            val byteArray = ByteArray(imageArray.length())

                            for (i in 0 until imageArray.length()) {
                                // toByte keeps the low 8 bits, so JSON values 0 to 255 become
                                // signed bytes; for example, 255 becomes -1.
                                byteArray[i] = imageArray.getInt(i).toByte()
                            }

                            // decodeByteArray returns null when the bytes are not a supported
                            // image, which leads to the else branch.
                            val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                            if (bitmap != null) {
                                // View changes are posted to the UI thread, whichever thread runs
                                // this callback.
                                context.runOnUiThread {
                                    binding.progressBar.visibility = View.GONE
                                    binding.imageViewDefault.visibility = View.GONE
                                    binding.imageView.visibility = View.VISIBLE
                                    binding.imageView.setImageBitmap(bitmap)
                                }
                            } else {
                                // Show default image if bitmap decoding fails
                                showDefaultImage()
                            }
                        } else {
                            // Show default image if resultArray is empty
                            showDefaultImage()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showDefaultImage()
                    }
                }

                // Hides the spinner and shows the fallback image in place of the snapshot view.
                private fun showDefaultImage() {
                    context.runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        binding.imageViewDefault.visibility = View.VISIBLE
                        binding.imageView.visibility = View.GONE
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = ItemExportVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the filtered list, not the items passed to the constructor.
        holder.bind(filteredItems[position])
    }

    override fun getItemCount(): Int = filteredItems.size
}
