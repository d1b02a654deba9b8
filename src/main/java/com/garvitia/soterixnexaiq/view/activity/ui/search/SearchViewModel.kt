/*
 * Loads the user's sites, then each site's status, then each site's location tree, and publishes
 * the results as LiveData, alongside a separate analytics fetch. fetchSites resets the progress
 * counters and hands the site list to fetchAllSiteStatuses. That method requests all statuses at
 * once, retries sites still lacking one, merges status text into copies of the sites and publishes
 * them. It then walks the sites one by one through fetchLocationTree and processLocationTree.
 * Status responses gather in _siteStatusList and groups in siteLocationGroupChannelTempList, both
 * shared across these steps, so the grouped list is published only after every site has been
 * processed.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.search

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.Group
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.repository.HomeRepository
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.response.LocationTreeResult
import com.garvitia.soterixnexaiq.response.SiteListResult
import com.garvitia.soterixnexaiq.response.SiteStatusResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

    // Analytics response
    private val _analyticsResponse = MutableLiveData<List<AnalyticsResult>>()
    val analyticsResponse: LiveData<List<AnalyticsResult>> get() = _analyticsResponse

    // Site list response
    private val _siteResponse = MutableLiveData<List<SiteListResult>>()
    val siteResponse: LiveData<List<SiteListResult>> get() = _siteResponse

    private val _siteLocationGroupChannelList = MutableLiveData<List<SiteLocationGroupChannel>>()
    val siteLocationGroupChannelList: LiveData<List<SiteLocationGroupChannel>> get() = _siteLocationGroupChannelList
    /**
     * Holds one entry for each site that yields at least one group during a location-tree pass; it
     * is cleared at the start of each pass and only ever published as a copy.
     */
    private val siteLocationGroupChannelTempList: MutableList<SiteLocationGroupChannel> = mutableListOf()

    private val repository = HomeRepository()

    // Site status variables
    private val _completedCount = MutableLiveData(0)
    /**
     * Holds at most one status response per site ID, since fetchSiteStatus removes any earlier
     * response for the same site before adding the new one.
     */
    private val _siteStatusList = MutableLiveData<List<SiteStatusResponse>>()
    private val _totalSitesCount = MutableLiveData(0)

    /**
     * Emits a (completed, total) pair whenever either count changes, reading a missing value as 0;
     * for example, three finished calls over five sites gives (3, 5).
     */
    val siteStatusProgress: LiveData<Pair<Int, Int>> =
        MediatorLiveData<Pair<Int, Int>>().apply {
            fun update() {
                val completed = _completedCount.value ?: 0
                val total = _totalSitesCount.value ?: 0
                value = completed to total
            }
            addSource(_completedCount) { update() }
            addSource(_totalSitesCount) { update() }
        }

    /**
     * Fetches site data and initializes status tracking
     */
    suspend fun fetchSites(jSessionId: String, username: String) {
        // These checks throw IllegalArgumentException before the try block, so they reach the
        // caller instead of being logged.
        require(jSessionId.isNotEmpty()) { "jSessionId cannot be empty" }
        require(username.isNotEmpty()) { "username cannot be empty" }

        println("wkhfebv " + username)

        try {
            val response = repository.fetchSites(jSessionId, username)
            val siteListResults = response.body()?.result
            println("wjnrvn "+ siteListResults)

            // With a null or empty result nothing is reset or launched, so earlier progress and
            // site data stay as they were.
            if (siteListResults != null && siteListResults.isNotEmpty()) {
                // Reset all state variables
                _completedCount.postValue(0)
                _siteStatusList.postValue(emptyList()) // Start with empty list
                // The total is set before any status request starts so progress is measured
                // against the full site count; fetchAllSiteStatuses only launches its work, so
                // fetchSites returns before any status arrives.
                _totalSitesCount.postValue(siteListResults.size)

                // Start fetching statuses for all sites
                fetchAllSiteStatuses(siteListResults, jSessionId)
            } else {
                Log.e("Site Fetch Error", "Site result is null or empty")
            }
        } catch (e: Exception) {
            Log.e("Site Fetch Error", "Error fetching site data", e)
        }
    }

    /**
     * Fetches status for all sites in parallel and processes results
     */
    private fun fetchAllSiteStatuses(siteListResults: List<SiteListResult>, jSessionId: String) {
        // Running in viewModelScope ties the whole status and location-tree sequence to the
        // ViewModel's lifetime and lets the caller continue without waiting.
        viewModelScope.launch {
            try {
                // Launch all requests in parallel
                val deferredList = siteListResults.map { site ->
                    async {
                        // fetchSiteStatus catches its own exceptions, so one failing site neither
                        // cancels the sibling requests nor makes awaitAll throw.
                        fetchSiteStatus(site.siteId, jSessionId)
                    }
                }

                // Wait for all requests to complete
                deferredList.awaitAll()

                // Verify all statuses were fetched
                val fetchedStatuses = _siteStatusList.value?.map { it.result.siteId } ?: emptyList()
                println("Fetched status for sites: $fetchedStatuses")

                // A site counts as missing when no stored response carries its ID, as happens when
                // the repository returned null or the request threw; for example, if sites 1, 2
                // and 3 were requested and only 1 and 3 were stored, site 2 is retried.
                val missingStatuses = siteListResults.filter {
                    !fetchedStatuses.contains(it.siteId)
                }

                if (missingStatuses.isNotEmpty()) {
                    println("WARNING: Missing status for sites: ${missingStatuses.map { it.siteId }}")
                    // Retry fetching for missing sites
                    missingStatuses.forEach { site ->
                        println("Retrying status fetch for site ID: ${site.siteId}")
                        // Retries run one after another and only once; each still adds one to the
                        // completed count, and a site that fails again just ends up with no status
                        // text.
                        fetchSiteStatus(site.siteId, jSessionId)
                    }
                    // Short pause after the retries
                    delay(500)
                }

                // Now we're ready to update the UI
                val updatedSites = updateSiteListWithStatuses(siteListResults)
                // The site list is published before any location tree is fetched, so statuses can
                // be shown while the per-site tree requests are still running.
                _siteResponse.postValue(updatedSites)

                // Process location tree data
                processSitesForLocationTree(updatedSites, jSessionId)

            } catch (e: Exception) {
                Log.e("Site Status Fetch", "Error fetching site statuses", e)
            }
        }
    }

    /**
     * Fetches status for a single site and updates tracking
     */
    private suspend fun fetchSiteStatus(siteId: Int, jsession: String) {
        try {
            println("Fetching status for site ID: $siteId")
            val response = repository.fetchSiteStatus(siteId, jsession)

            // Detailed null checks and logging
            if (response == null) {
                println("ERROR: Null response for site ID: $siteId")
                // Returning here still runs the finally block, so a null response is counted as
                // completed without storing anything.
                return
            }

            val statusText = response.result.vSiteStatus?.statusText
            if (statusText == null) {
                println("WARNING: Null status text for site ID: $siteId")
            } else {
                println("Successfully fetched status for site ID: $siteId - Status: $statusText")
            }

            // The list is copied, stripped of any older response for this site, extended and then
            // assigned with setValue, which LiveData accepts only on the main thread;
            // viewModelScope runs its coroutines on Dispatchers.Main.immediate.
            synchronized(_siteStatusList) {
                // Create new list instead of mutating existing
                val currentList = _siteStatusList.value?.toMutableList() ?: mutableListOf()
                currentList.removeAll { it.result.siteId == siteId }
                currentList.add(response)
                _siteStatusList.value = currentList
            }
        } catch (e: Exception) {
            println("ERROR fetching status for site ID: $siteId - ${e.message}")
            e.printStackTrace()
        } finally {
            // Ensure we always increment even if there's an error
            _completedCount.value = (_completedCount.value ?: 0) + 1
        }
    }

    /**
     * Combines site data with statuses for final result
     */
    private fun updateSiteListWithStatuses(siteListResults: List<SiteListResult>): List<SiteListResult> {
        println("Current site status list contains:")
        _siteStatusList.value?.forEach {
            println("Status for site ID ${it.result.siteId}: ${it.result.vSiteStatus?.statusText}")
        }

        // associateBy keys each response by site ID; because the stored list already keeps one
        // response per ID, each site maps to at most one response.
        val statusMap = _siteStatusList.value?.associateBy { it.result.siteId } ?: emptyMap()
        println("Status map contains IDs: ${statusMap.keys}")

        return siteListResults.map { site ->
            val statusExists = statusMap.containsKey(site.siteId)
            val statusValue = statusMap[site.siteId]?.result?.vSiteStatus?.statusText
            println("Processing site ID: ${site.siteId} - Status found: $statusExists - Status value: $statusValue")

            // Every site is copied with the fetched status text, and a site with no stored
            // response or no status text gets null, replacing any statusText it carried; for
            // example, sites 1 and 2 with only site 1 fetched as "Online" come out as "Online" and
            // null.
            site.copy(
                statusText = statusValue
            )
        }
    }

    /**
     * Fetches the location tree of each site in turn and publishes the collected groups
     */
    private suspend fun processSitesForLocationTree(siteListResults: List<SiteListResult>, jSessionId: String) {
        // A null site name falls back to "Unknown" so every site still carries a label into the
        // grouped result.
        val siteIdAndNames = siteListResults.map { site ->
            Pair(site.siteId, site.name ?: "Unknown")
        }

        // Clearing first keeps entries from an earlier pass out of this one.
        siteLocationGroupChannelTempList.clear()

        // Sites are handled one at a time in list order, so the published entries follow the site
        // order and only one tree touches the shared temp list at a time.
        for ((siteId, siteName) in siteIdAndNames) {
            fetchLocationTree(jSessionId, siteId, siteName)
        }

        // A copy is posted so that later clearing or adding to the temp list does not change what
        // observers already received.
        _siteLocationGroupChannelList.postValue(siteLocationGroupChannelTempList.toList())
    }

    private suspend fun fetchLocationTree(jSessionId: String, siteId: Int, siteName: String) {
        // Any failure for one site is logged and swallowed, so the loop in
        // processSitesForLocationTree moves on to the next site.
        try {
            val response = repository.fetchLocationTree(siteId, jSessionId)

            response?.let {
                println("wefhbv " + it)
                val locationTreeResultList = it.result
                if (locationTreeResultList.isNotEmpty()) {
                    println("ejfewb "+ locationTreeResultList)
                    processLocationTree(locationTreeResultList, siteId, siteName)
                } else {
                    Log.e("LocationTree", "No location tree data available for siteId: $siteId")
                }
            } ?: run {
                Log.e("LocationTree", "No data received for siteId: $siteId")
            }
        } catch (e: Exception) {
            Log.e("LocationTree Error", "Error fetching location tree for siteId: $siteId", e)
        }
    }


    private fun processLocationTree(locationTreeResultList: List<LocationTreeResult>, siteId: Int, siteName: String) {
        if (locationTreeResultList.isEmpty()) {
            Log.d("LocationTree", "Empty location tree for siteId: $siteId")
            return
        }

        // An entry becomes a group only if it has a location and at least one non-null channel;
        // for example, three entries (one with no location, one whose channel list is null or
        // holds only nulls, one with two channels) yield a single group of two channels.
        val groups = locationTreeResultList.mapNotNull { locationTreeResult ->
            locationTreeResult.location?.let { location ->
                val channels = locationTreeResult.channel?.mapNotNull { channel ->
                    channel?.let {
                        // Each channel is tagged with the site ID it was fetched for, and null
                        // names become "Unknown Channel", just as null location names become
                        // "Unnamed Group".
                        Channel(
                            channelId = it.id,
                            siteId = siteId,
                            channelName = it.name ?: "Unknown Channel"
                        )
                    }
                } ?: emptyList()

                if (channels.isNotEmpty()) {
                    Group(
                        groupId = location.id,
                        groupName = location.name ?: "Unnamed Group",
                        channels = channels
                    )
                } else {
                    null
                }
            }
        }

        // A site with no surviving groups is left out of the published list entirely rather than
        // appearing with an empty group list.
        if (groups.isNotEmpty()) {
            val siteLocationGroupChannel = SiteLocationGroupChannel(
                siteId = siteId,
                siteName = siteName,
                groups = groups
            )
            siteLocationGroupChannelTempList.add(siteLocationGroupChannel)
        } else {
            Log.d("LocationTree", "No valid groups with channels for siteId: $siteId")
        }
    }


    /**
     * Fetches the available analytics.
     */
    fun fetchAnalytics(jSessionId: String) {
        require(jSessionId.isNotEmpty()) { "jSessionId cannot be empty" }

        viewModelScope.launch {
            try {
                val response = repository.fetchAnalytics(jSessionId)
                // An unsuccessful response is only logged, so observers keep the previous
                // analytics; a successful one with no body or no result publishes an empty list.
                if (response.isSuccessful) {
                    val analyticsResponse = response.body()?.result ?: emptyList()
                    _analyticsResponse.postValue(analyticsResponse)
                } else {
                    Log.e("Analytics Fetch Error", "Failed to fetch analytics: ${response.message()}")
                }
            } catch (e: Exception) {
                Log.e("Analytics Fetch Error", "Error fetching analytics", e)
            }
        }
    }
}
