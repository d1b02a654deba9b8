/*
 * The view model loads event data for a session through EventRepository and exposes each result as
 * LiveData for the UI. Event types, job ids, events and channels are fetched in viewModelScope
 * coroutines. Each result is written to a private MutableLiveData whose read-only view is the
 * matching public property. getJobId chains into getEvents, so events load only after a job id
 * comes back. Related-video and export calls are suspend functions that return the raw Response
 * for the caller to handle.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvitia.soterixnexaiq.repository.EventRepository
import com.garvitia.soterixnexaiq.response.ChannelResult
import com.garvitia.soterixnexaiq.response.EventTypeResult
import com.garvitia.soterixnexaiq.response.EventsResult
import com.garvitia.soterixnexaiq.response.ExportVideoResponse
import com.garvitia.soterixnexaiq.response.JobIdResult
import com.garvitia.soterixnexaiq.response.RelatedVideoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response

class EventsViewModel : ViewModel() {
    internal val eventRepository = EventRepository()

    // LiveData for UI
    private val _eventTypeResponse = MutableLiveData<List<EventTypeResult>?>()

    private val _eventsResponse = MutableLiveData<List<EventsResult>?>()

    private val _jobIdResponse = MutableLiveData<List<JobIdResult>?>()

    private val _imageBitmap = MutableLiveData<Bitmap?>()

    private val _channelResponse = MutableLiveData<List<ChannelResult>?>()

    private val _relatedVideoResponse = MutableLiveData<RelatedVideoResponse?>()

    // Public LiveData to observe
    val eventTypeResponse: LiveData<List<EventTypeResult>?> = _eventTypeResponse
    val eventsResponse: LiveData<List<EventsResult>?> = _eventsResponse
    val jobIdResponse: LiveData<List<JobIdResult>?> = _jobIdResponse
    val imageBitmap: LiveData<Bitmap?> = _imageBitmap

    val channelResponse: LiveData<List<ChannelResult>?> = _channelResponse
    val relatedVideoResponse: LiveData<RelatedVideoResponse?> = _relatedVideoResponse

    // Fetch Event Types
    fun getEventTypes(jSessionId: String) {
        viewModelScope.launch {
            try {
                val response = eventRepository.getEventTypes(jSessionId)
                if (response.isSuccessful) {
                    // Assigned directly because viewModelScope runs on the main thread; an
                    // unsuccessful response leaves the previous value, while a successful one with
                    // a null body sets null.
                    _eventTypeResponse.value = response.body()?.result
                }
            } catch (e: Exception) {
                // The exception is only printed, so observers receive no update.
                e.printStackTrace()

            }
        }
    }

    fun getJobId(jSessionId: String, jsonString: String) {
        viewModelScope.launch {
            try {
                val response = eventRepository.getJobId(jSessionId, jsonString)

                // Only the first result's jobId is used; a failed response, null body or empty
                // result list all give null here.
                val jobId = response.body()?.result?.firstOrNull()?.jobId

                // Call getEvents() ONLY if jobId is NOT null
                if (jobId != null) {
                    // Set observable ONLY after confirming jobId is valid
                    _jobIdResponse.postValue(response.body()?.result)

                    // getEvents launches its own coroutine, so this returns without waiting, and
                    // events always start from offset 0 on this path.
                    getEvents(jSessionId, jobId)
                } else {
                    Log.e("getJobId", "JobId is null, skipping getEvents call.")
                }

            } catch (e: Exception) {
            }
        }
    }


    // Fetch Events
    fun getEvents(jSessionId: String, jobId: String, offset: Int = 0) {
        viewModelScope.launch {
            try {
                // For example, getEvents(s, "J", 100) sends {"jobId":"J","offset":100,"limit":50},
                // asking for events 100 to 149.
                val json = JSONObject().apply {
                    put("jobId", jobId)
                    // A page of at most 50 events from offset (the first page by default).
                    put("offset", offset)
                    put("limit", 50)
                }

                val response = eventRepository.getEvents(jSessionId, json.toString())


                if (response.isSuccessful) {
                    // Each page replaces the previous list rather than appending to it.
                    _eventsResponse.value = response.body()?.result
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    // Fetch Channels

    fun fetchChannels(jSessionId: String, siteId: Int) {

        // require throws IllegalArgumentException in the caller before any coroutine starts,
        // unlike the network failures below.
        require(jSessionId.isNotBlank()) { "jSessionId cannot be blank" }

        viewModelScope.launch {
            try {
                // The repository call runs on the IO dispatcher, and the result comes back to the
                // main-thread coroutine.
                val response = withContext(Dispatchers.IO) {
                    eventRepository.fetchChannels(jSessionId, siteId)
                }
                if (response.isSuccessful) {
                    _channelResponse.postValue(response.body()?.result)
                }
            } catch (e: Exception) {
            }
        }
    }

    // Fetch Related Videos
    suspend fun fetchRelatedVideos(
        jSessionId: String,
        siteId: Int,
        channelId: Int
    ): Response<RelatedVideoResponse> {
        // No LiveData is updated here; exceptions from the repository reach the caller's
        // coroutine.
        return eventRepository.fetchRelatedVideos(jSessionId, siteId, channelId)
    }

    // Export Start
    suspend fun exportStart(
        jSessionId: String,
        jsonString: String
    ): Response<ExportVideoResponse> {
        // Like the status call below, this returns the Response unchecked, so the caller must test
        // isSuccessful and the body.
        return eventRepository.exportStart(jSessionId, jsonString)
    }

    // Export Status
    suspend fun getExportStatus(
        jSessionId: String,
        jsonString: String
    ): Response<ExportVideoResponse> {
        return eventRepository.getExportStatus(jSessionId, jsonString)
    }


    fun clearData() {
        // Posts an empty list rather than null, and the update reaches observers asynchronously on
        // the main thread.
        _eventsResponse.postValue(emptyList())
    }
}
