/*
 * Lists camera channels in a RecyclerView, showing each row's name and fetching a snapshot image
 * for it. onBindViewHolder passes the channel at a position to ChannelViewHolder.bind. bind tags
 * the image view with the channel id and asks the snapshot API for an image, using the session id
 * and site id the adapter was built with. The callback checks the tag before touching the row,
 * then parses a JSON reply whose first result holds the image as an array of byte values. It shows
 * either the decoded bitmap or the default image. The context must be an Activity, because the
 * view updates go through runOnUiThread on it and the cast otherwise throws.
 */
package com.garvitia.soterixnexaiq.adapter

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.databinding.ListRelatedVideosBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.Channellist
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * channels is read by position in onBindViewHolder and getItemCount, and jSessionId and siteId go
 * into every snapshot request.
 */
class RelatedVideoAdapter(
    val context: Context,
    private var channels: List<Channellist>,
    private val jSessionId: String,
    private val siteId: Int
) : RecyclerView.Adapter<RelatedVideoAdapter.ChannelViewHolder>() {

    inner class ChannelViewHolder(val binding: ListRelatedVideosBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(channel: Channellist) {
            binding.tvCameraName.text = channel.name
            binding.progressBar.visibility = View.VISIBLE
            // The row remembers its channel, so a snapshot answer for an earlier one is dropped,
            // and starts without the earlier snapshot.
            binding.imageView.tag = channel.id
            binding.imageView.setImageDrawable(null)

            println(
                "qedhcdvbc " + siteId + " " + channel.id
            )

            // API call to get the image for the current channel
            RetrofitClient.apiService.getChannelSnap(jSessionId, siteId, channel.id).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // A recycled row may now show another channel, so its tag no longer equals
                    // channel.id and this late answer is ignored; for example, a row bound to
                    // channel 5 and then rebound to 9 drops the reply for 5.
                    if (binding.imageView.tag != channel.id) return
                    if (response.isSuccessful) {
                        val responseBody = response.body()?.string()

                        try {
                            // If the body is null, toString yields the text "null", which
                            // JSONObject rejects, so the catch below shows the default image.
                            val jsonResponse = JSONObject(responseBody.toString())
                            val resultArray = jsonResponse.getJSONArray("result")

                            // Check if resultArray has elements before accessing
                            if (resultArray.length() > 0) {
                                // Only the first result is used; each element of content is an int
                                // cut to one byte, so 255 becomes -1 after toByte.
                                val contentArray = resultArray.getJSONObject(0).getJSONArray("content")

                                // Convert JSONArray to ByteArray
                                val imageBytes = ByteArray(contentArray.length()) { index ->
                                    contentArray.getInt(index).toByte()
                                }

                                // Decode the image and set it to the ImageView
                                val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                                // decodeByteArray returns null when the bytes are not an image
                                // format it knows, which falls back to the default image.
                                if (bitmap != null) {
                                    // Hide progress bar and show the bitmap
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
                            // Any parse error, such as a missing result or content key, lands
                            // here.
                            e.printStackTrace()
                            showDefaultImage()
                        }
                    } else {
                        showDefaultImage()
                    }
                }

                // Helper function to show default image
                private fun showDefaultImage() {
                    (context as Activity).runOnUiThread {
                        binding.progressBar.visibility = View.GONE
                        binding.imageViewDefault.visibility = View.VISIBLE
                        binding.imageView.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    if (binding.imageView.tag != channel.id) return
                    println("Error fetching image: ${t.message}")
                    showDefaultImage() // Show default image on failure
                }
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val binding = ListRelatedVideosBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.bind(channels[position])
        holder.itemView.setOnClickListener {
            it.context
        }
    }

    override fun getItemCount(): Int = channels.size

    /**
     * Takes milliseconds since the epoch, as Date does, and formats them in the default time zone
     * with an English 12-hour clock and month abbreviation.
     */
    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        // Convert timestamp to Date object
        val date = Date(timestamp)

        // Create a SimpleDateFormat instance to format the date
        val sdf = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)

        // Return the formatted date string
        return sdf.format(date)
    }

}
