package com.garvitia.soterixnexaiq.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.EventSnapResponse
import com.garvitia.soterixnexaiq.response.LocationTreeResponse
import com.garvitia.soterixnexaiq.response.ScrubberDataResult
import com.garvitia.soterixnexaiq.response.StartLiveResponse

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

class CameraViewRepository {
    // Shared Retrofit API service
    private val apiService: ApiService = RetrofitClient.apiService

    // This is for playing live by the start live api
    suspend fun callStartLiveApi(jSessionId: String, jsonString: String): StartLiveResponse? {
        // Returns null on a non-2xx reply, an empty body or any thrown exception, so callers
        // cannot tell these apart.
        return try {
            // Creating the request body from the jsonString
            val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            // The site is read from AppData when the call runs, not passed in, so it must be set
            // before live view starts.
            val siteId = AppData.siteId

            val response = apiService.callStartLiveApi(jSessionId, siteId, requestBody)
            if (response.isSuccessful) {
                // Successful response
                Log.d("API Response", "Response: ${response.body()}")
                response.body()  // Return the response body if successful
            } else {
                // Handle error response
                Log.e("API Error", "Error: ${response}")
                null
            }
        } catch (e: Exception) {
            // Handle exception
            e.printStackTrace()
            Log.e("API Error", "Error: ${e.message}")
            null
        }
    }

    // This is for taking snap from the camera
    suspend fun fetchSnap(jsession: String, siteId: Int, channelId: Int): Bitmap? {
        return try {
            // Use the class-level apiService for the network request
            val response = apiService.fetchSnap(jsession, siteId, channelId)
            if (response.isSuccessful) {
                Log.d("Snap Response", "Response: ${response.body()}")
                val snapResponse = response.body()
                // Only the first snap is used; an empty or missing result list yields null.
                val snapResult = snapResponse?.result?.firstOrNull()  // get the first result
                snapResult?.let {
                    val content = it.content
                    // Convert the content to a byte array and decode it to a Bitmap
                    val byteArray = content.map { value -> value.toByte() }.toByteArray()
                    // Gives null when the bytes are not a decodable image, so a null return can
                    // also mean a bad payload.
                    BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)  // return the snap as a Bitmap
                }
            } else {
                // Handle error response
                Log.e("Snap Error", "Error: ${response}")
                null
            }
        } catch (e: Exception) {
            // Handle exception
            e.printStackTrace()
            null
        }
    }

    // This function gets scrubber data from the camera
    suspend fun fetchScrubberData(
        jSessionId: String,
        siteId: Int,
        channelId: Int,
        startTimeStamp: Long,
        endTimeStamp: Long
    ): ScrubberDataResult? {
        // Only the first result is returned; any further entries in the list are dropped.
        return try {
            // Make the API call
            val response = apiService.fetchAllScrubberData(jSessionId, siteId, channelId, startTimeStamp, endTimeStamp)

            if (response.isSuccessful) {
                // Successful response
                Log.d("Scrubber Data Response", "Response: ${response.body()}")

                // Return the first result from the result list
                response.body()?.result?.firstOrNull()  // Get the first result or null if the list is empty
            } else {
                // Handle error response
                Log.e("Scrubber Data Error", "Error: ${response}")
                null
            }
        } catch (e: Exception) {
            // Handle exception
            e.printStackTrace()
            null
        }
    }

    // This is for playing video by the start archive api
    suspend fun startArchiveApi(jSessionId: String, jsonString: String): StartLiveResponse? {
        return try {
            // Creating the request body from the jsonString
            val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

            // As with live view, the site comes from AppData at call time.
            val siteId = AppData.siteId

            val response = apiService.startArchiveApi(jSessionId, siteId, requestBody)
            if (response.isSuccessful) {
                // Successful response
                Log.d("API Response", "Response: ${response.body()}")
                response.body()  // Return the response body if successful
            } else {
                // Handle error response
                Log.e("API Error", "Error: ${response}")
                null
            }
        } catch (e: Exception) {
            // Handle exception
            e.printStackTrace()
            Log.e("API Error", "Error: ${e.message}")
            null
        }
    }

    /**
     * This overload takes the channel first. Unlike the other fetchSnap it catches nothing, so
     * exceptions reach the caller, and it returns the raw Response.
     */
    suspend fun fetchSnap(
        channelId: Int,
        jSessionId: String,
        siteId: Int
    ): Response<EventSnapResponse> {
        return apiService.getCameraSnap(channelId, jSessionId, siteId)
    }

    /**
     * Same low-8-bit truncation as in fetchSnap: listOf(137, 80) gives the bytes -119 and 80.
     */
    fun convertToByteArray(content: List<Int>): ByteArray {
        return content.map { it.toByte() }.toByteArray()
    }

    // Fetches the location tree of the site
    suspend fun fetchLocationTree(jSessionId: String, siteId: Int): Response<LocationTreeResponse> {
        return apiService.fetchLocationTree(jSessionId, siteId)
    }
}
