/*
 * Holds camera screen state by turning repository calls into LiveData that a view observes. Each
 * fetch method starts a coroutine in viewModelScope, calls the shared CameraViewRepository, and
 * publishes the result into a private MutableLiveData that is exposed read-only. Failures caught
 * by the try blocks are logged and publish nothing, so observers keep the last value. Live and
 * archive starts share one stream, and snapshot bytes build up across calls in a map keyed by the
 * caller's id.
 */
package com.garvitia.soterixnexaiq.viewmodel

import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvitia.soterixnexaiq.repository.CameraViewRepository
import com.garvitia.soterixnexaiq.response.ChannelResult
import com.garvitia.soterixnexaiq.response.LocationTreeResult
import com.garvitia.soterixnexaiq.response.ScrubberDataResult
import com.garvitia.soterixnexaiq.response.StartLiveResponse

import kotlinx.coroutines.launch

class CameraViewModel : ViewModel() {


    /**
     * One repository instance per ViewModel, created here rather than passed in, and reused by
     * every call below.
     */
    private val cameraViewRepository = CameraViewRepository()


    private val _channelResponse = MutableLiveData<List<ChannelResult>>()
    val channelResponse: LiveData<List<ChannelResult>> = _channelResponse

    /**
     * Both callStartLiveApi and startArchiveApi write this, so an observer gets whichever response
     * posted last and cannot tell from this stream which start call produced it.
     */
    private val _startLiveResponse = MutableLiveData<StartLiveResponse>()
    val startLiveResponse: LiveData<StartLiveResponse> = _startLiveResponse



    private val _snapData = MutableLiveData<Pair<Int, Bitmap?>>() // Pair containing channelId and Bitmap
    val snapData: LiveData<Pair<Int, Bitmap?>> get() = _snapData

    private val _scrubberDataResponse = MutableLiveData<ScrubberDataResult>()
    val scrubberDataResponse: LiveData<ScrubberDataResult> get() = _scrubberDataResponse


    /**
     * Grows over calls: each successful snapshot fetch copies the current map and adds or replaces
     * one entry, so the ids of earlier fetches stay present.
     */
    private val _snapResponse = MutableLiveData<Map<Int, ByteArray>>() // Map to hold id and byte array
    val snapResponse: LiveData<Map<Int, ByteArray>> get() = _snapResponse

    private val _locationTreeResponse = MutableLiveData<List<LocationTreeResult>>()
    val locationTreeResponse: LiveData<List<LocationTreeResult>> = _locationTreeResponse




    // Function to call the API and handle the response or error
    fun callStartLiveApi(jSessionId: String, jsonString: String) {
        viewModelScope.launch {
            try {
                val response = cameraViewRepository.callStartLiveApi(jSessionId, jsonString)
                // A null response posts nothing and logs nothing, leaving the previous value in
                // place.
                if (response != null) {
                    _startLiveResponse.postValue(response) // Update LiveData with the response
                    Log.d("Site Status", "Site with ID has status: ")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("API Error", "Failed to fetch site status for siteId ${e.message}")
            }
        }
    }

    // Function to call the API and handle the response or error
    fun startArchiveApi(jSessionId: String, jsonString: String) {
        viewModelScope.launch {
            try {
                val response = cameraViewRepository.startArchiveApi(jSessionId, jsonString)
                // Archive results go into the same LiveData as live starts, replacing any live
                // response observers already hold.
                if (response != null) {
                    _startLiveResponse.postValue(response) // Update LiveData with the response
                    Log.d("Site Status", "Site with ID has status: ")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("API Error", "Failed to fetch site status for siteId ${e.message}")
            }
        }
    }



    // Convert List<Int> to ByteArray
    fun convertToByteArray(content: List<Int>): ByteArray {
        // Each Int keeps only its low 8 bits, so 255 becomes -1, 256 becomes 0 and 10 stays 10.
        // The snapshot path below uses the repository's own conversion rather than this one.
        return content.map { it.toByte() }.toByteArray()
    }

    /**
     * The only thing that separates this overload from the next is parameter order: a String first
     * selects this one. The pair is posted even when the bitmap is null, so observers must handle
     * a missing image for that channel.
     */
    fun fetchSnap(jsession: String, siteId: Int, channelId: Int) {
        viewModelScope.launch {
            val snapBitmap = cameraViewRepository.fetchSnap(jsession, siteId, channelId)
            // postValue only queues the update; if several channels post before it is delivered,
            // observers see only the last pair.
            _snapData.postValue(Pair(channelId, snapBitmap))
        }
    }


    // ViewModel function to fetch snapshot
    fun fetchSnap(id: Int, jSessionId: String, siteId: Int) {
        viewModelScope.launch {
            try {
                val response = cameraViewRepository.fetchSnap(id, jSessionId, siteId)
                if (response.isSuccessful) {
                    Log.e("Snap Response", "Success response: ${response.code()}")
                    val snapResponse = response.body()
                    // Handle the successfully received snapshot data
                    snapResponse?.let {
                        // The content lists of all result entries are joined in order before
                        // conversion, so contents [1, 2] and [3] give bytes [1, 2, 3].
                        val byteArray =
                            cameraViewRepository.convertToByteArray(it.result.flatMap { result -> result.content })
                        val existingSnapshots = _snapResponse.value?.toMutableMap() ?: mutableMapOf()
                        // A repeated id replaces its earlier bytes instead of adding a second
                        // entry.
                        existingSnapshots[id] = byteArray // Add the new snapshot data
                        // Set at once on the main thread, so the next snapshot copies a map that
                        // already holds this one.
                        _snapResponse.value = existingSnapshots // Update LiveData
                    }
                } else {
                    // A non-success code logs and leaves the map unchanged.
                    Log.e("Snap Response", "Response error: ${response.code()}")
                }
            } catch (e: Exception) {
                Log.e("Snap Response", "Fetch error: ${e.message}")
            }
        }
    }





    // fetching location tree
    fun fetchLocationTree(jSessionId: String, siteId: Int) {

        viewModelScope.launch {
            try {
                println("ejfdvfd  ")
                val response = cameraViewRepository.fetchLocationTree(jSessionId, siteId)
                Log.d("Location Tree Response", "Location Tree Success response: ${response}")
                if (response.isSuccessful) {
                    Log.d("Location Tree Response", "Location Tree Success response: ${response.code()}")
                    val locationTree = response.body()
                    // A null body or null result posts nothing, so observers keep the previous
                    // tree. Set at once on the main thread, so trees of several sites each arrive.
                    locationTree?.result?.let {
                        _locationTreeResponse.value = it
                    }

                } else {
                    // Handle error
                    Log.d("Location Tree Response", "Location Tree Success response: ${response.code()}")
                }
            } catch (e: Exception) {
                // Handle exceptions
                Log.e("Location Tree Response", "Location Tree Success response: ${e}")

            }
        }


    }


    // Fetch scrubber data using the repository
    fun fetchScrubberData(
        jSessionId: String,
        channelId: Int,
        siteId: Int,
        startTimeStamp: Long,
        endTimeStamp: Long
    ) {
        viewModelScope.launch {
            try {
               // The repository takes siteId before channelId, the reverse of this method's
               // parameter order, so the arguments are reordered here.
               val channResult: ScrubberDataResult? = cameraViewRepository.fetchScrubberData(jSessionId, siteId, channelId, startTimeStamp, endTimeStamp)
                if (channResult != null) {
                    // A null result is logged below and posts nothing, so the scrubber data of an
                    // earlier range stays visible.
                    _scrubberDataResponse.postValue(channResult)
                } else {
                    Log.e("Scrubber Data Error", "Failed to fetch scrubber data")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Scrubber Data Error", "Error fetching scrubber data: ${e.message}")
            }
        }
    }
}
