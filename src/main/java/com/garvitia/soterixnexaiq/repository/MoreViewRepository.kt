/*
 * Asks the shared Retrofit API service for one site's location tree and returns the parsed body,
 * turning HTTP errors and thrown exceptions alike into null.
 */
package com.garvitia.soterixnexaiq.repository

import android.util.Log
import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.LocationTreeResponse

class MoreViewRepository  {
    private val apiService: ApiService = RetrofitClient.apiService

    suspend fun fetchLocationTree(jsession: String?,siteId: Int): LocationTreeResponse? {
        return try {
            println("siteeb id "+siteId)
            val response = apiService.fetchLocationTree(jsession,siteId)
            // Retrofit treats only 2xx codes as successful, so a 404 or 500 reaches the else
            // branch and yields null.
            if (response.isSuccessful) {
                Log.d("Location Tree Response", "Response: ${response.body()}")
                response.body() // Return the response for further parsing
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
}
