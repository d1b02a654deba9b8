package com.garvitia.soterixnexaiq.view.activity.ui.home

import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.repository.HomeRepository
import com.garvitia.soterixnexaiq.response.Channel
import com.garvitia.soterixnexaiq.response.ChannelStatusResponse
import com.garvitia.soterixnexaiq.response.ChannelStatusResult
import com.garvitia.soterixnexaiq.response.Location
import com.garvitia.soterixnexaiq.response.LocationTreeResult
import com.garvitia.soterixnexaiq.response.MyViewResult
import com.garvitia.soterixnexaiq.response.SiteListResult
import com.garvitia.soterixnexaiq.response.SiteStatusResponse

import kotlinx.coroutines.launch

/**
 * Holds the home screen's site, location-tree, snapshot and view lists as LiveData, each filled by
 * a coroutine in viewModelScope that logs and swallows its own exceptions.
 */
class HomeViewModel : ViewModel() {
    private var totalSitesCount: Int = 0

    private val homeRepository = HomeRepository()

    private val _siteStatusList = MutableLiveData<List<SiteStatusResponse>>()
    val siteStatusList: LiveData<List<SiteStatusResponse>> get() = _siteStatusList

    private val _completedCount = MutableLiveData<Int>() // Track how many API calls have completed
    val completedCount: LiveData<Int> get() = _completedCount


    val locationList = MutableLiveData<List<Location>>()
    val channelList = MutableLiveData<List<Channel>>()

    private val _snapData = MutableLiveData<Pair<Int, Bitmap?>>()  // This will hold channelID and the actual snapshot (or null if error)
    val snapData: LiveData<Pair<Int, Bitmap?>> get() = _snapData




    private val _locationTreeResultList = MutableLiveData<List<LocationTreeResult>>()
    val locationTreeResultList: LiveData<List<LocationTreeResult>> get() = _locationTreeResultList






    // LiveData for site response
    private val _siteResponse = MutableLiveData<List<SiteListResult>>()
    val siteResponse: LiveData<List<SiteListResult>> get() = _siteResponse



    // LiveData for the user's views
    private val _myViewResponse = MutableLiveData<List<MyViewResult>>()
    val myViewResponse: LiveData<List<MyViewResult>> get() = _myViewResponse


    // LiveData for preset views
    private val _presetViewResponse = MutableLiveData<List<MyViewResult>>()
    val presetViewResponse: LiveData<List<MyViewResult>> get() = _presetViewResponse





    /**
     * A null repository response does nothing, so completedCount and the status list keep their
     * previous values.
     */
    fun fetchSites(jSession: String, userId: String) {
        viewModelScope.launch {
            try {
                // Repository method fetches the data
                val response = homeRepository.fetchSites(jSession, userId)

                // Check if the response is not null
                response?.let { siteResponse ->
                    // Extract the body from the Response object
                    val site = siteResponse.body()
                    // A null body or result reaches the !! below and throws there; the catch here
                    // logs it and no status calls start.
                    fetchSiteStatusForAllSites(site?.result, jSession)
                }
            } catch (e: Exception) {
                // Catch any network or API-related exceptions
                e.printStackTrace()
                Log.e("API Error", "Failed to fetch site " + e.message)
            }
        }
    }


    private fun fetchSiteStatusForAllSites(sites: ArrayList<SiteListResult>?, jsession: String) {
        // Taken before any call launches, so it always matches the number of fetchSiteStatus
        // coroutines started.
        totalSitesCount = sites!!.size
        // Set synchronously on the main dispatcher before the loop, so every increment counts from
        // 0.
        _completedCount.value = 0 // Reset the completed calls counter
        _siteStatusList.value = emptyList()
        for (site in sites) {
            fetchSiteStatus(site.siteId, jsession)  // Launch a coroutine for each site
        }
    }

    private fun fetchSiteStatus(siteId: Int, jsession: String) {
        viewModelScope.launch {
            // The finally counts failures too, so completedCount ends equal to the site count once
            // every call has finished. Example: 3 sites with one failing gives 1, 2, 3.
            try {
                // Repository method fetches the data
                val response = homeRepository.fetchSiteStatus(siteId, jsession)

                // Check if the response is not null
                response?.let { siteStatusResponse ->
                    // Add the siteStatusResponse to the current list
                    val currentList = _siteStatusList.value?.toMutableList()?: mutableListOf()
                    currentList.add(siteStatusResponse)
                    _siteStatusList.value = currentList

                    // Access status from the response
                    val status = siteStatusResponse.result.vSiteStatus
                    // vSiteStatus may be null, so the log can read "null".
                    Log.d("Site Status", "Site with ID $siteId has status: ${status?.statusText}")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("API Error", "Failed to fetch site status for siteId $siteId: ${e.message}")
            } finally {
                // Increment completed calls count after either a successful or failed call
                _completedCount.value = (_completedCount.value ?: 0) + 1
                // Emitted again after the count, so the last call to finish, failed or not, shows the list.
                _siteStatusList.value = _siteStatusList.value
            }
        }
    }


    fun fetchLocationTree(siteId: Int, jsession: String) {
        viewModelScope.launch {
            try {
                // Repository method fetches the data
                val response = homeRepository.fetchLocationTree(siteId, jsession)

                // Check if the response is not null
                response?.let { locationTreeResponse ->
                    // Publish the location tree as received
                    _locationTreeResultList.postValue(locationTreeResponse.result)
                    // Fetch channel statuses and merge them into the tree
                    val res = fetchChannelStatus(jsession)
                    // On a null channel status the tree stays as first published, without status
                    // fields.
                    println("wekjvb $res")
                    // The merge edits the same channel objects already posted above, then posts
                    // the list again, so observers get two emissions.
                    res?.let { channelStatus ->
                        updateLocationTreeWithChannelStatus(locationTreeResponse.result, channelStatus.result)
                    }


                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("API Error", "Failed to fetch site status for siteId $siteId: ${e.message}")
            }
        }
    }


    private suspend fun fetchChannelStatus(jSession:String):ChannelStatusResponse? {
        try {
            // Channel statuses are fetched for AppData.siteId, not for the siteId passed to
            // fetchLocationTree.
            val siteId = AppData.siteId

            // Call the repository's fetchChannelStatus method
            return homeRepository.fetchChannelStatus(jSession, siteId)

        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("API Error", "Failed to fetch channel status: ${e.message}")
        }
        // Any exception gives null, and the caller then skips the merge.
        return null

    }


    /**
     * The channelId is posted with the bitmap so one observer can match a snapshot to its channel,
     * and a null bitmap is posted as well.
     */
    fun fetchSnap(jsession: String, siteId: Int, channelId: Int) {
        viewModelScope.launch {
            // Fetch the snapshot
            val snap = homeRepository.fetchSnap(jsession, siteId, channelId)

            // Post the snapshot with the channelId
            _snapData.postValue(Pair(channelId, snap))  // If snap is null, send null
        }
    }


    /**
     * If several status entries share a channelid, associateBy keeps the last one.
     */
    private fun updateLocationTreeWithChannelStatus(
        locationTree: ArrayList<LocationTreeResult>,
        channelStatusList: ArrayList<ChannelStatusResult>
    ) {
        // Create a mapping for quick lookup of channelid to status
        val channelStatusMap = channelStatusList.associateBy { it.channelid }

        // Iterate over the location tree and update channel statuses
        for (locationNode in locationTree) {
            for (channel in locationNode.channel) {
                val statusResult = channelStatusMap[channel.id]
                // A channel with no matching status keeps whatever status fields it had before.
                if (statusResult != null) {
                    // Update channel status info
                    channel.channelStatus = statusResult.channelstatus
                    channel.statusCode = statusResult.statuscode
                    channel.statusText = statusResult.statustext
                }
            }
        }
        // Update the LiveData with the modified list
        _locationTreeResultList.postValue(locationTree)
    }



    /**
     * Only a successful response with a non-null result is posted. On an error or an exception the
     * previous list stays.
     */
    fun fetchMyViews(jSessionId:String) {
        Log.d("Preset Response","jSession : $jSessionId ")
        viewModelScope.launch {
            try {
                // Call the API
                val response = homeRepository.fetchMyViews(jSessionId)

                // Check if the response is successful
                if (response.isSuccessful) {
                    Log.d("Preset Response","Preset Success response: ${response.code()}")
                    // Extract the list of MyViewResult from the response
                    response.body()?.result?.let {
                        _myViewResponse.postValue(it)  // Update the LiveData with the list of views
                    }
                } else {
                    Log.e("Preset Response","Preset Response error: ${response.code()}")
                }
            } catch (e: Exception) {
                // Handle any exceptions
                e.printStackTrace()
                Log.e("Preset Response","Preset Fetch error: ${e.message}")
            }
        }
    }


    /**
     * Works like fetchMyViews but fills presetViewResponse, and an error or an exception likewise
     * leaves the previous list.
     */
    fun fetchPresetViews(jSessionId:String) {
        Log.d("Preset Response","jSession : $jSessionId ")
        viewModelScope.launch {
            try {
                // Call the API
                val response = homeRepository.fetchPresetViews(jSessionId)

                // Check if the response is successful
                if (response.isSuccessful) {
                    Log.d("Preset Response","Preset Success response: ${response.body()}")
                    // Extract the list of MyViewResult from the response
                    response.body()?.result?.let {
                        _presetViewResponse.postValue(it)  // Update the LiveData with the list of views
                    }
                } else {
                    Log.e("Preset Response","Preset Response error: ${response.code()}")
                }
            } catch (e: Exception) {
                // Handle any exceptions
                e.printStackTrace()
                Log.e("Preset Response","Preset Fetch error: ${e.message}")
            }
        }
    }







}
