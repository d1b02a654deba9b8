/*
 * Shows a bottom sheet of sites, groups and cameras where the user ticks cameras, narrows the tree
 * by camera name and sends the result to the host. The ticked IDs live in one mutable set shared
 * with the adapter, so filtering rebuilds only the shown tree and keeps the selection. On Apply,
 * the best-matching site and the first ticked name are taken from the full, unfiltered list before
 * the callback runs and the sheet closes.
 */
package com.garvitia.soterixnexaiq.view.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garvitia.soterixnexaiq.adapter.SiteSpinnerAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.BottomsheetLocationtreeLayoutBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.Group
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel

/**
 * Arguments come through the constructor, so a copy the framework recreates through the
 * no-argument constructor starts with the defaults: no sites and no earlier selection.
 */
class LocationTreeFragment(
    private val siteLocationGroupChannelList: List<SiteLocationGroupChannel> = emptyList(),
    private val searchType: Int = 0,
    private val searchTypeValue: String = "",
    private val previouslySelectedCameras: Set<Int> = emptySet(),

) : BottomSheetDialogFragment() {

    private var _binding: BottomsheetLocationtreeLayoutBinding? = null
    private val binding get() = _binding!!
    private var siteAdapter: SiteSpinnerAdapter? = null
    /**
     * Starts as the full list and is replaced by filterSiteList, while siteList stays the full
     * list that the Apply lookups read.
     */
    private var filteredSiteList = siteLocationGroupChannelList
    private var listener: OnCamerasSelectedListener? = null
    private var siteList = siteLocationGroupChannelList
    private val selectedCameras = mutableSetOf<Int>().apply { addAll(previouslySelectedCameras) }

    interface OnCamerasSelectedListener {
        fun onCamerasSelected(
            siteId: Int,
            selectedCameras: Set<Int>,
            firstCameraName: String?
        )
    }

    /**
     * The hosting Context must implement the listener; any other host fails at attach time with
     * ClassCastException rather than later on Apply.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCamerasSelectedListener) {
            listener = context
        } else {
            throw ClassCastException("$context must implement OnCamerasSelectedListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomsheetLocationtreeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupSearch()
        Log.d("PreviouslySelectedCameras", "Selected Cameras: $previouslySelectedCameras")

        binding.imgCancel.setOnClickListener { dismiss() }

        // Site and name are computed before the callback, and the listener receives this
        // fragment's own mutable set, not a copy.
        binding.btnApply.setOnClickListener {
            logSelectedCameras()
            val siteId = getSiteIdFromSelectedCameras()
            val firstCameraName = getFirstSelectedCameraName()
            listener?.onCamerasSelected(siteId, selectedCameras, firstCameraName)
            dismiss()
        }

    }

    private fun getSiteIdFromSelectedCameras(): Int {
        val siteCameraCountMap = mutableMapOf<Int, Int>() // Map<SiteId, SelectedCameraCount>

        // Counts how many of each site's channels, across all its groups, are ticked, and leaves
        // sites with none out of the map. Example: ticks {7, 9, 12}, with 7 and 9 in site 1 and 12
        // in site 2, give {1=2, 2=1}, so 1 is returned.
        siteList.forEach { site ->
            val matchedCount = site.groups.flatMap { it.channels }
                .count { selectedCameras.contains(it.channelId) }

            if (matchedCount > 0) {
                siteCameraCountMap[site.siteId] = matchedCount
            }
        }

        // On a tie maxByOrNull keeps the first entry, and mutableMapOf keeps insertion order, so
        // the earliest such site in siteList wins; if no ticked ID matches any channel, the result
        // is -1.
        Log.d("MatchedSites", "Site Match Counts: $siteCameraCountMap")

        // Get site ID with the most matches
        val bestMatchedSiteId = siteCameraCountMap.maxByOrNull { it.value }?.key ?: -1

        Log.d("CamerasSelected", "Best Matched Site ID: $bestMatchedSiteId, Selected Cameras: $selectedCameras")
        return bestMatchedSiteId
    }



    /**
     * Walks sites, groups and channels in list order, so the name is the first ticked camera in
     * the tree, not the first one the user ticked.
     */
    private fun getFirstSelectedCameraName(): String? {
        // Loop through siteList to find the first selected camera's name
        for (site in siteList) {
            for (group in site.groups) {
                for (channel in group.channels) {
                    if (selectedCameras.contains(channel.channelId)) {
                        return channel.channelName // Return the first found selected camera name
                    }
                }
            }
        }
        return null // If no camera is selected
    }

    private fun setupRecyclerView() {
        siteAdapter = SiteSpinnerAdapter(
            sites = filteredSiteList,
            selectedCameras = selectedCameras,
            searchType = searchType
        ) { channel, siteId ->
            // Only line (4) and zone (5) searches draw on a camera's snapshot
            if (searchType == AppData.SEARCHTYPELINECROSSING || searchType == AppData.SEARCHTYPEZONECROSSING) showLineBottomSheetDialog(channel, siteId)
        }

        binding.siteRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.siteRecyclerView.adapter = siteAdapter
    }

    private fun showLineBottomSheetDialog(channel: Channel, siteId: Int) {
        println("eqkjfdv $siteId")
        val bottomSheetLineFragment  = BottomSheetLineFragment.newInstance(channel,siteId , searchType, searchTypeValue)
        bottomSheetLineFragment.show(parentFragmentManager, "BottomSheetFragment")
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                filterSiteList(s.toString())
            }
        })
    }

    /**
     * Matches the query against camera names only, ignoring case, and rebuilds each site and group
     * with just the matching channels; groups and sites left with none are dropped. Example:
     * "gate" on a site whose group holds "Main Gate" and "Lobby" yields that site with one group
     * holding only "Main Gate".
     */
    private fun filterSiteList(query: String) {
        filteredSiteList = if (query.isEmpty()) {
            siteList // Restore original list
        } else {
            siteList.mapNotNull { site ->
                val filteredGroups = site.groups.mapNotNull { group ->
                    val filteredChannels = group.channels.filter { channel ->
                        channel.channelName.contains(query, ignoreCase = true)
                    }
                    if (filteredChannels.isNotEmpty()) {
                        Group(groupId = group.groupId, groupName = group.groupName, channels = filteredChannels)
                    } else {
                        null
                    }
                }
                if (filteredGroups.isNotEmpty()) {
                    SiteLocationGroupChannel(siteId = site.siteId, siteName = site.siteName, groups = filteredGroups)
                } else {
                    null
                }
            }
        }

        siteAdapter?.updateList(filteredSiteList)
    }


    // Function to log selected cameras
    private fun logSelectedCameras() {
        if (selectedCameras.isEmpty()) {
            Log.d("SelectedCameras", "No cameras selected.")
        } else {
            selectedCameras.forEach { cameraId ->
                Log.d("SelectedCameras", "Selected Camera ID: $cameraId")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws, so nothing may touch the views once the view is
        // destroyed.
        _binding = null
    }
}
