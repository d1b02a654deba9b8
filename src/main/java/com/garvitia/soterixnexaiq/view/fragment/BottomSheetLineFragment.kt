/*
 * Shows a bottom sheet that loads a snapshot of one channel's image into CustomImageView, labelled
 * for adding a line or a rectangle according to the search type. onViewCreated sets the labels and
 * the zone-drawing row, builds a JSESSIONID cookie value from shared preferences and sends it to
 * getChannelSnap through Retrofit. The JSON reply carries the image as an integer array under
 * result[0].content. Those integers are turned into bytes, decoded to a bitmap and shown in the
 * image view. The zoom buttons and the Done button act on that same view.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.BottomsheetLineDrawingLayoutBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.util.CustomImageView
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Arguments are kept as constructor fields, not in a Bundle, and newInstance only forwards them to
 * this constructor.
 */
class BottomSheetLineFragment(
    private val channel: Channel = Channel(0, 0, ""),
    private val siteId: Int = 0,
    private val searchType: Int = 0,
    private val searchTypeValue: String = ""
) :
    BottomSheetDialogFragment() {

    private var _binding: BottomsheetLineDrawingLayoutBinding? = null
    private val binding get() = _binding!!
    private lateinit var customImageView: CustomImageView
    /**
     * Holds the whole cookie value "JSESSIONID=<id>", built once in onViewCreated; if no id is
     * stored, the template renders null and gives "JSESSIONID=null".
     */
    private var jSessionId: String = ""

    companion object {
        fun newInstance(channel: Channel, siteId:Int, searchType: Int, searchTypeValue: String): BottomSheetLineFragment {
            return BottomSheetLineFragment(channel, siteId, searchType, searchTypeValue)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomsheetLineDrawingLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customImageView = binding.imageView

        // Any other search type value leaves the layout's default text and row visibility as they
        // are.
        if (searchType == AppData.SEARCHTYPELINECROSSING){
            binding.tvAdd.text = "Add Line"
            binding.llZoneDrawing.visibility = View.GONE
        } else if (searchType == AppData.SEARCHTYPEZONECROSSING){
            binding.tvAdd.text = "Add Rectangle"
            binding.llZoneDrawing.visibility = View.VISIBLE
        }

        binding.tvSearchTypeValue.text = searchTypeValue
        jSessionId = "JSESSIONID=${getSessionId()}"

        binding.tvCameraName.text = "Channel: ${channel.channelName}"

        binding.imgCancel.setOnClickListener {
            dismiss()
        }

        binding.imgZoomIn.setOnClickListener {
            customImageView.zoomIn()
        }

        binding.imgZoomOut.setOnClickListener {
            customImageView.zoomOut()
        }

        binding.btnDone.setOnClickListener {
            println("Line Created ${binding.imageView.getLinesData()}")
        }

        println("hgfevwvw ${siteId} ${channel.channelId}")

        // Fetch the image from server
        RetrofitClient.apiService.getChannelSnap(
            jSessionId,
            siteId,
            channel.channelId
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // string() reads the whole body at once; a null body leaves null here, which
                    // fails in the parsing below and is caught.
                    val responseBody = response.body()?.string()
                    try {
                        val jsonResponse = JSONObject(responseBody)
                        val resultArray = jsonResponse.getJSONArray("result")

                        // Only the first result is used, and an empty array leaves the image view
                        // untouched.
                        if (resultArray.length() > 0) {
                            val firstResult = resultArray.getJSONObject(0)
                            val contentArray = firstResult.getJSONArray("content")
                            val contentByteArray = ByteArray(contentArray.length())

                            for (i in 0 until contentArray.length()) {
                                // toByte keeps the low 8 bits, so 255 and -1 both become the byte
                                // -1, and either signed or unsigned values give the same image
                                // bytes.
                                contentByteArray[i] = contentArray.getInt(i).toByte()
                            }

                            val bitmap =
                                BitmapFactory.decodeByteArray(contentByteArray, 0, contentByteArray.size)
                            // decodeByteArray returns null for bytes it cannot decode, and in that
                            // case the view stays as it was.
                            bitmap?.let {
                                binding.imageView.visibility = View.VISIBLE
                                binding.imageView.setImageBitmap(it)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network failures are only logged, and the sheet stays open without an image.
                Log.e("RelatedChannelListAdapter", "Error fetching image: ${t.message}")
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reads the id from the "MyPrefs" store and returns null when none is saved; requireActivity
     * throws if the fragment is not attached.
     */
    private fun getSessionId(): String? {
        val sharedPreferences =
            requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("JSESSIONID", null)
    }
}
