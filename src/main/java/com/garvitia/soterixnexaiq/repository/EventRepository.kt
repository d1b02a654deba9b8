/*
 * Forwards event, channel and video-export requests to the shared Retrofit service and hands back
 * the raw Retrofit responses for callers to inspect. Methods that take a jsonString wrap it
 * unchanged as a JSON request body, so the caller must already have serialized it. Only
 * fetchRelatedVideos, exportStart and getExportStatus catch exceptions, turning them into a
 * synthetic 500 error response; the other methods let network and parsing exceptions reach the
 * caller. No state is kept besides the service reference.
 */
package com.garvitia.soterixnexaiq.repository

import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.response.ChannelResponse
import com.garvitia.soterixnexaiq.response.EventTypeResponse
import com.garvitia.soterixnexaiq.response.EventsResponse
import com.garvitia.soterixnexaiq.response.ExportVideoResponse
import com.garvitia.soterixnexaiq.response.JobIdResponse
import com.garvitia.soterixnexaiq.response.RelatedVideoResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody

import retrofit2.Response

class EventRepository {
    // Shared Retrofit API service
    private val apiService: ApiService = RetrofitClient.apiService


    // Fetches the available event types
    suspend fun getEventTypes(jSessionId: String): Response<EventTypeResponse> {
        return apiService.getEventTypes(jSessionId)
    }

    /**
     * The string is sent as-is without validation, the content type carries no charset parameter
     * unlike the export methods, and any exception from the call propagates to the caller.
     */
    suspend fun getJobId(jSessionId: String, jsonString: String): Response<JobIdResponse> {
        val mediaType = "application/json".toMediaType()
        val requestBody = jsonString.toRequestBody(mediaType)
        return apiService.getJobId(jSessionId, requestBody)
    }

    suspend fun getEvents(jSessionId: String, jsonString: String): Response<EventsResponse> {
        val mediaType = "application/json".toMediaType()
        val requestBody = jsonString.toRequestBody(mediaType)
        return apiService.getEvents(jSessionId, requestBody)
    }

    suspend fun fetchChannels(jSessionId: String, siteId: Int): Response<ChannelResponse> {
        return apiService.fetchChannels(jSessionId, siteId)
    }

    suspend fun fetchRelatedVideos(
        jSessionId: String,
        siteId: Int,
        channelId: Int
    ): Response<RelatedVideoResponse> {
        // A thrown exception becomes Response.error(500, ...), so callers see isSuccessful false
        // and a null body, with the exception message (or the text null when it has none) in
        // errorBody instead of a crash.
        return try {
            // Make the network call to fetch related videos
            apiService.fetchRelatedVideos(jSessionId, siteId, channelId)
        } catch (e: Exception) {
            // Handle the exception and return an error response
            Response.error(500, "Error: ${e.message}".toResponseBody())
        }
    }

    suspend fun exportStart(jSessionId: String, jsonString: String): Response<ExportVideoResponse> {
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = jsonString.toRequestBody(mediaType)

        // The body is built outside the try, so only failures of the call itself are converted
        // into the 500 response.
        return try {
            // Call the API to start the video export job
            apiService.exportStart(jSessionId, requestBody)
        } catch (e: Exception) {
            // Handle exception (e.g., network issues)
            Response.error(500, "Error: ${e.message}".toResponseBody())
        }
    }

    suspend fun getExportStatus(
        jSessionId: String,
        jsonString: String
    ): Response<ExportVideoResponse> {
        // Uses the same body building and error handling as exportStart; the job to query is
        // identified only through the caller's jsonString.
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val requestBody = jsonString.toRequestBody(mediaType)

        return try {
            // Call the API to get the status of the video export job
            apiService.getExportStatus(jSessionId, requestBody)
        } catch (e: Exception) {
            // Handle exception (e.g., network issues)
            Response.error(500, "Error: ${e.message}".toResponseBody())
        }
    }
}
