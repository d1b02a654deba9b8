/*
 * Shows a list of camera channels, each row with the channel name and a snapshot fetched from the
 * server. The adapter holds the channel list and passes each item to its view holder. The holder's
 * bind writes the name, shows the progress bar and queues a getChannelSnap request with the
 * session id, site id and channel id. The reply carries the image as a JSON array of numbers,
 * which is turned into bytes and decoded to a bitmap, and any failure along the way shows the
 * default image instead. Tapping a row reports the channel's id and name through onItemClick.
 */
package com.garvitia.soterixnexaiq.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.databinding.ListCameraViewBinding
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.ChannelResult
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context must be an Activity, because both callbacks cast it to post view changes on the UI
 * thread; any other Context makes the cast throw ClassCastException.
 */
class ChannelsAllAdapter(
    private val jSessionId: String,
    val context: Context,
    private var data: List<ChannelResult>,
    private val viewModel: CameraViewModel,
    private  val siteId: Int,
    private  val onItemClick: (Int, String) -> Unit
) :
    RecyclerView.Adapter<ChannelsAllAdapter.CameraViewHolder>() {

    inner class CameraViewHolder(val binding: ListCameraViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Handle item click
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or the list is
                // being redrawn, so such a tap is ignored rather than indexing data with -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                     val channel = data[position]
                    onItemClick(channel.id, channel.name)

                }
            }

        }

        @SuppressLint("SetTextI18n")
        fun bind(channel: ChannelResult) {
            binding.tvCameraName.text = channel.name
            println("wdfhbv")
            binding.progressBar.visibility = View.VISIBLE
            // A new request starts on every bind, so a row that scrolls back into view fetches its
            // snapshot again. The row remembers its channel, so an answer for an earlier one is
            // dropped, and starts without the earlier snapshot.
            binding.imageView.tag = channel.id
            binding.imageView.setImageDrawable(null)
            val call = RetrofitClient.apiService.getChannelSnap(
                jSessionId,
                siteId,
                channel.id

            )

            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (binding.imageView.tag != channel.id) return
                    if (response.isSuccessful) {
                          // string() reads the whole body; a null body gives null, which toString
                          // turns into the text "null", so JSONObject throws and the catch shows
                          // the default image.
                          val responseBodyString = response.body()?.string()
                        try {
                            // Parse JSON response
                            val jsonObject = JSONObject(responseBodyString.toString())
                            // Expects an object whose result array holds objects with a content
                            // array of numbers; a missing key throws JSONException and lands in
                            // the catch.
                            val resultArray = jsonObject.getJSONArray("result")

                            if (resultArray.length() > 0) {
                                val resultObject = resultArray.getJSONObject(0)
                                val contentArray = resultObject.getJSONArray("content")

                                // Convert JSONArray to byte array
                                val contentByteArray = ByteArray(contentArray.length())
                                // toByte keeps the low eight bits of each number, so 200 becomes
                                // -56 and 300 becomes 44.
                                for (j in 0 until contentArray.length()) {
                                    contentByteArray[j] = contentArray.getInt(j).toByte()
                                }

                                // Decode byte array to Bitmap
                                val bitmap = BitmapFactory.decodeByteArray(contentByteArray, 0, contentByteArray.size)

                                // decodeByteArray returns null when the bytes are not an image it
                                // can decode, so the default image is shown rather than an empty
                                // view.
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

                // Covers every failure path: a non-success status, an empty result array, an
                // undecodable image, a parse error and a network failure.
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
     * Replaces the list and redraws all rows, so every visible row starts a new snapshot request.
     */
    fun updateChannels(newChannels: List<ChannelResult>) {
        this.data = newChannels
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val binding = ListCameraViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CameraViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int = data.size
}
