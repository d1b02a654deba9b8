/*
 * Lists recently viewed channels as rows, and each row fetches its snapshot over Retrofit with the
 * jSessionId given at construction. bind shows the spinner, tags the image view with the item and
 * enqueues the request. The callbacks drop any answer whose item no longer matches the tag, then
 * turn the JSON byte list into a bitmap and show either it or the placeholder, through
 * runOnUiThread and only when context is an Activity. onBindViewHolder also sets the row's click
 * listener, which stores the site on AppData.siteId and opens GarvitiaRTCActivity.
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
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ItemRecentlyViewedBinding
import com.garvitia.soterixnexaiq.model.RecentlyViewedItem
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCActivity
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows recently viewed channels, each row with its own snapshot, and tapping a row opens
 * GarvitiaRTCActivity. Image updates run only when context is an Activity.
 */
class RecentlyViewedAdapter(
    private val items: List<RecentlyViewedItem>,
    private val context: Context,
    private val jSessionId: String
) :
    RecyclerView.Adapter<RecentlyViewedAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemRecentlyViewedBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RecentlyViewedItem) {
            binding.tvCameraName.text = item.channelName
            println("fjhbfv")
            // Fetch the image from the API

            binding.progressBar.visibility = View.VISIBLE
            // The row remembers its item, so a snapshot answer for an earlier one is dropped, and
            // starts without the earlier snapshot.
            binding.imageView.tag = item
            binding.imageView.setImageDrawable(null)
            // jSessionId is passed unchanged as authToken, with no JSESSIONID= prefix added here,
            // so the caller must supply it in the form the service expects.
            val call = RetrofitClient.apiService.getChannelSnap(
                authToken = jSessionId,
                siteId = item.siteId,
                channelId = item.channelId
            )

            // enqueue sends the request asynchronously, and the result arrives later in onResponse
            // or onFailure.
            call.enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    if (binding.imageView.tag != item) return
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        val responseString = responseBody?.string()

                        try {
                            // The body should be JSON whose result array holds, first, an object
                            // with a content array of byte values. A null body becomes the text
                            // null, which JSONObject rejects, so it is handled by the catch.
                            val jsonObject = JSONObject(responseString.toString())
                            val resultArray = jsonObject.getJSONArray("result")
                            if (resultArray.length() > 0) {
                                val firstResult = resultArray.getJSONObject(0)
                                val contentArray = firstResult.getJSONArray("content")

                                val byteArray = ByteArray(contentArray.length())
                                for (i in 0 until contentArray.length()) {
                                    // toByte keeps only the low 8 bits, so 255 becomes -1 and 200
                                    // becomes -56, the signed form decodeByteArray expects.
                                    byteArray[i] = contentArray.getInt(i).toByte()
                                }

                                // Decode the byte array to a Bitmap
                                val bitmap = BitmapFactory.decodeByteArray(
                                    byteArray,
                                    0,
                                    byteArray.size
                                )

                                // A null bitmap means the bytes were not a recognizable image, and
                                // the row then shows the placeholder.
                                if (bitmap != null) {
                                    binding.progressBar.visibility = View.GONE

                                    // Update the ImageView on the main thread
                                    if (context is Activity) {
                                        context.runOnUiThread {
                                            binding.imageViewDefault.visibility = View.GONE
                                            binding.imageView.visibility = View.VISIBLE

                                            binding.imageView.setImageBitmap(bitmap)
                                        }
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

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    if (binding.imageView.tag != item) return
                    // Handle network failure
                    println("Error fetching image: ${t.message}")
                    showDefaultImage()
                }

                // Shows the placeholder instead of the snapshot. With a context that is not an
                // Activity it changes nothing, so the spinner stays visible.
                private fun showDefaultImage() {
                    if (context is Activity) {
                        context.runOnUiThread {
                            binding.progressBar.visibility = View.GONE
                            binding.imageViewDefault.visibility = View.VISIBLE
                            binding.imageView.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecentlyViewedBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)

        // Handle item click to start GarvitiaRTCActivity
        holder.itemView.setOnClickListener {
            // The listener is set again on each bind and captures that item, and it starts the
            // activity from the clicked view's context rather than the adapter's.
            val context = it.context
            // This intent carries no siteId extra, so the site reaches the next screen only
            // through AppData.siteId, which is set before the start.
            AppData.siteId = item.siteId
            val intent = Intent(context, GarvitiaRTCActivity::class.java).apply {
                putExtra("channelId", item.channelId)
                putExtra("channelName", item.channelName)
            }
            context.startActivity(intent)
        }
    }

    override fun getItemCount() = items.size
}
