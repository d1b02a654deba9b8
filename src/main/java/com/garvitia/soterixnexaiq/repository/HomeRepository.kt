/*
 * Wraps the shared Retrofit ApiService for home-screen requests: site status, location tree,
 * camera snapshot, channel status, analytics, sites and views. Every call takes the session string
 * and passes it straight to the matching ApiService method. fetchSiteStatus, fetchLocationTree,
 * fetchSnap and fetchChannelStatus catch exceptions and return null on any failure.
 * fetchAnalytics, fetchSites, fetchMyViews and fetchPresetViews return the raw Response and let
 * exceptions, including failed require checks, reach the caller. The class holds no state beyond
 * the service reference, so calls need no particular order.
 */
package com.garvitia.soterixnexaiq.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.AnalyticsResponse
import com.garvitia.soterixnexaiq.response.ChannelStatusResponse
import com.garvitia.soterixnexaiq.response.LocationTreeResponse
import com.garvitia.soterixnexaiq.response.MyViewResponse
import com.garvitia.soterixnexaiq.response.SiteResponse
import com.garvitia.soterixnexaiq.response.SiteStatusResponse

import kotlinx.coroutines.delay

import retrofit2.Response

class HomeRepository {

    /**
     * Read once from RetrofitClient when the repository is constructed.
     */
    private val apiService: ApiService = RetrofitClient.apiService

    /**
     * Returns the parsed body on a 2xx response, which may itself be null. A non-2xx status or any
     * thrown exception also yields null, so callers cannot tell these cases apart.
     */
    suspend fun fetchSiteStatus(siteId: Int, jsession: String): SiteStatusResponse? {
        return try {
            println("siteeb id ${siteId}")
            val response = apiService.getSiteStatus(jsession, siteId)
            if (response.isSuccessful) {
                Log.d("API Response", "Response: ${response.body()}")
                response.body()
            } else {
                Log.e("API Error", "Error: $response")
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("API Error", "Error: ${e.message}")
            null
        }
    }

    /**
     * Same null-on-failure contract as fetchSiteStatus. The session string goes first in the
     * ApiService call even though it is the second parameter here.
     */
    suspend fun fetchLocationTree(siteId: Int, jsession: String): LocationTreeResponse? {
        return try {
            println("siteeb id ${siteId}")
            val response = apiService.fetchLocationTree(jsession, siteId)
            if (response.isSuccessful) {
                Log.d("Location Tree Response", "Response: ${response.body()}")
                response.body()
            } else {
                Log.e("Location Tree Error", "Error: $response")
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Location Tree Error", "Error: ${e.message}")
            null
        }
    }


    suspend fun fetchSnap(jsession: String,siteId:Int,channelId:Int): Bitmap? {
        return try {
            val response = apiService.fetchSnap(jsession,siteId,channelId)
            if (response.isSuccessful) {
                Log.d("Snap Response", "Response: ${response.body()}")
                // Only the first item in result is decoded. An empty or null result, null content,
                // or bytes BitmapFactory cannot decode all produce null. The length passed is
                // content.size, so the whole converted array is decoded.
                response.body()?.result?.firstOrNull()?.content?.let { content ->
                    BitmapFactory.decodeByteArray(content.map { it.toByte() }.toByteArray(), 0, content.size)
                }
            } else {
                Log.e("Snap Error", "Error: $response")
                null
            }
        } catch (e: Exception) {
            // Exceptions here are printed but not logged with Log.e, unlike the other
            // null-returning fetches.
            e.printStackTrace()
            null
        }
    }

    suspend fun fetchAnalytics(jSessionId: String): Response<AnalyticsResponse> {
        // Throws IllegalArgumentException before any request, and nothing here catches it. The
        // caller must handle that and must also check isSuccessful on the returned Response.
        require(jSessionId.isNotEmpty()) { "jSessionId cannot be empty" }
        return apiService.fetchAnalytics(jSessionId)
    }


    suspend fun fetchSites(jSessionId: String, username: String): Response<SiteResponse> {
        // Validate input parameters
        require(jSessionId.isNotEmpty()) { "jSessionId cannot be empty" }
        // Both checks run before the request, so an empty username never reaches the server.
        require(username.isNotEmpty()) { "username cannot be empty" }

        // Call the API service
        return apiService.fetchSites(jSessionId, username)
    }


    /**
     * Retries only when the error body mentions "Camera load balancing"; any other non-2xx status
     * returns null at once.
     */
    suspend fun fetchChannelStatus(jsession: String, siteId: Int): ChannelStatusResponse? {
        return try {
            var retryCount = 0
            val maxRetries = 3
            while (retryCount < maxRetries) {
                val response = apiService.fetchChannelStatus(jsession, siteId)
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        Log.d("ChannelStatus Response", "Response: $responseBody")
                    }
                    // A successful response returns from the whole function even when its body is
                    // null, which ends the retries.
                    return responseBody
                } else {
                    // string() reads and consumes the error body, so it is read once here and
                    // reused for both the log and the retry check.
                    val errorBody = response.errorBody()?.string()
                    Log.e("API Error", "Error fetching channel status: $errorBody")

                    if (errorBody?.contains("Camera load balancing") == true) {
                        Log.d("Retry Logic", "Camera load balancing in progress. Retrying...")
                        // The wait grows linearly: 2000 ms, then 4000 ms, then 6000 ms for
                        // retryCount 0, 1 and 2.
                        delay((2000L * (retryCount + 1))) // Wait longer on each retry
                        retryCount++
                    } else {
                        return null // Exit if it's a different error
                    }
                }
            }
            // Reached only after three attempts have all reported load balancing, each followed by
            // its wait.
            null // Return null if max retries reached
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("API Error", "Failed to fetch channel status: ${e.message}")
            null
        }
    }

    /**
     * Returns the raw Response without catching, leaving error statuses and exceptions to the
     * caller.
     */
    suspend fun fetchMyViews( jSessionId:String):Response<MyViewResponse>{
        return apiService.fetchMyViews(jSessionId)
    }

    /**
     * Same contract as fetchMyViews, decoded into the same MyViewResponse type.
     */
    suspend fun fetchPresetViews( jSessionId:String):Response<MyViewResponse>{
        return apiService.fetchPresetViews(jSessionId)
    }



}
