/*
 * Lists preset camera channels as tiles, and each tile fetches its own snapshot over Retrofit when
 * it is bound. data holds the full list and filteredData the shown subset: filter narrows
 * filteredData by name, updateChannels replaces both, and every position used in binding or clicks
 * indexes filteredData. bind tags the image view with its channel before enqueuing the request,
 * and both callbacks return early if the tag has changed since, so a recycled tile only takes the
 * answer for its current channel. A tap stores the site on AppData.siteId and starts
 * GarvitiaRTCActivity with the channel's ids and name.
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
import com.garvitia.soterixnexaiq.databinding.ListCameraViewBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.PresetElementList
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCActivity
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows preset channels as tiles. Each tile loads its own snapshot when bound, and tapping a tile
 * opens GarvitiaRTCActivity for that channel. context must be an Activity, because the snapshot
 * callbacks cast it to run work on the UI thread.
 */
class PresetViewsCameraAdapter(
    private val context: Context,
    private var data: List<PresetElementList>,
    private val viewModel: CameraViewModel
) : RecyclerView.Adapter<PresetViewsCameraAdapter.CameraViewHolder>() {

    private var filteredData: List<PresetElementList> = data // Initialize filteredData with the full data

    inner class CameraViewHolder(private val binding: ListCameraViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is set once per holder and reads adapterPosition at tap time, so a recycled
         * holder opens whichever channel is bound to it then.
         */
        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION occurs while the item is being removed or is not yet laid out, and
                // the tap is then ignored.
                if (position != RecyclerView.NO_POSITION) {
                    val channel = filteredData[position]
                    val intent = Intent(context, GarvitiaRTCActivity::class.java).apply {
                        putExtra("channelId", channel.channelid)
                        putExtra("channelName", channel.channelName)
                        putExtra("siteId", channel.siteid)
                    }
                    // The site id is stored on AppData before the activity starts, as well as
                    // being sent as the siteId extra.
                    AppData.siteId = channel.siteid!!
                    context.startActivity(intent)
                }
            }
        }

        fun bind(channel: PresetElementList) {
            // Set the camera name
            binding.tvCameraName.text = channel.channelName

            // Fetch the JSESSIONID from SharedPreferences
            val sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            // The session id saved in MyPrefs is sent as a JSESSIONID= value, and with nothing
            // stored the value is just JSESSIONID=.
            val jSESSIONID = sharedPreferences.getString("JSESSIONID", "")
            val authToken = "JSESSIONID=$jSESSIONID"

            println("fhv ${channel.siteid}")
            binding.progressBar.visibility = View.VISIBLE
            // The tile remembers its channel, so a snapshot answer for an earlier one is dropped,
            // and starts without the earlier snapshot.
            binding.imageView.tag = channel
            binding.imageView.setImageDrawable(null)
            // Fetch the channel snapshot image
            // A missing site or channel id is sent as 0.
            val call: Call<ResponseBody> = RetrofitClient.apiService.getChannelSnap(
                authToken = authToken,
                siteId = channel.siteid ?: 0,
                channelId = channel.channelid ?: 0
            )

            // enqueue sends the request asynchronously, and the result arrives later in onResponse
            // or onFailure.
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (binding.imageView.tag != channel) return
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        val responseString = responseBody?.string()
                        try {
                            // The body should be JSON whose result array holds, first, an object
                            // with a content array of byte values. A null body becomes the text
                            // null, which JSONObject rejects, so it lands in the catch.
                            val jsonObject = JSONObject(responseString.toString())
                            val resultArray = jsonObject.getJSONArray("result")
                            if (resultArray.length() > 0) {
                                val firstResult = resultArray.getJSONObject(0)
                                val contentArray: JSONArray = firstResult.getJSONArray("content")
                                val byteArray = ByteArray(contentArray.length())
                                for (i in 0 until contentArray.length()) {
                                    // toByte keeps only the low 8 bits, so 255 becomes -1 and 200
                                    // becomes -56, the signed form decodeByteArray reads.
                                    byteArray[i] = contentArray.getInt(i).toByte()
                                }
                                // decodeByteArray returns null when the bytes are not an image
                                // format it recognizes, and the tile then falls back to the
                                // placeholder.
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
                    if (binding.imageView.tag != channel) return
                    println("Error fetching image: ${t.message}")
                    showDefaultImage()
                }

                // Hides the spinner and swaps the snapshot view for the placeholder after an empty
                // result, undecodable bytes, a parse error, a non-2xx status or a network failure.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val binding = ListCameraViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CameraViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        // Positions index filteredData, so after a filter only the matching channels are bound.
        holder.bind(filteredData[position])
    }

    override fun getItemCount(): Int = filteredData.size

    // Method to update the channel list
    fun updateChannels(newChannels: List<PresetElementList>) {
        data = newChannels
        filteredData = newChannels
        // Replacing both lists drops any active filter, and notifyDataSetChanged rebinds every
        // visible tile, so each one requests its snapshot again.
        notifyDataSetChanged()
    }

    fun filter(query: String) {
        filteredData = if (query.isEmpty()) {
            data // If query is empty, show all items
        } else {
            // Matching is a case-insensitive substring test on channelName, so the query gate
            // keeps Main Gate, and a channel with a null name never matches a non-empty query.
            data.filter { channel ->
                channel.channelName?.contains(query, ignoreCase = true) == true
            }
        }
        notifyDataSetChanged()
    }
}
