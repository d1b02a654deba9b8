/*
 * Lets the user choose event search filters (site, cameras, alert types and a time range),
 * starting from values passed in the launching intent, and hands them back to the caller as a JSON
 * payload plus plain extras. onCreate reads the extras into the fields, and
 * updateUIWithSelectedFilters turns them into row labels. Each row opens a picker, and its
 * callback (onSiteClicked, onCalendarSelected, onCamerasSelected or onAnalyticsSelected)
 * overwrites the matching fields and labels, then calls updateFiltersCount. The search button
 * builds the payload from the fields and returns it only when a start time, cameras and alert
 * types are all set.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.databinding.ActivityEventsFilterBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.response.Site
import com.garvitia.soterixnexaiq.view.fragment.AnalyticsFragment
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import com.garvitia.soterixnexaiq.view.fragment.SearchCalendarFragment
import com.garvitia.soterixnexaiq.view.fragment.SiteSelectionBottomSheetFragment
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.json.JSONArray
import org.json.JSONObject

/**
 * The three overridden callbacks further down are how the calendar, camera tree and analytics
 * pickers deliver their selections. Each one writes the chosen values into the fields below and
 * ends by recounting the active filters.
 */
class EventsFilterActivity : AppCompatActivity(), SearchCalendarFragment.OnCalendarSelectedListener,
    LocationTreeFragment.OnCamerasSelectedListener, AnalyticsFragment.AnalyticsListener {

    /**
     * Goes into the payload's eventType array and the "selectedAlertTypes" result extra. An empty
     * list means no alert filter is set.
     */
    private var alertTypes: List<Int> = emptyList() // Alert types as a list of integers

    /**
     * Null means no site has been chosen. The intent's -1 default is mapped to null in onCreate.
     */
    private var selectedSiteId: Int? = null
    /**
     * Camera ids for the selected site. It is cleared whenever a different site is picked.
     */
    private var selectedCameras: Set<Int> = mutableSetOf()
    /**
     * Zero means no time range is set. Both timestamps must be above zero before the duration is
     * shown or counted.
     */
    private var startTimeStamp  =0L
    private var endTimeStamp  =0L
    /**
     * Set from the site id that onCamerasSelected reports. It is kept apart from selectedSiteId.
     */
    private var siteId  =0
    private var channelList: List<Channel> = mutableListOf()
    /**
     * "Custom" makes the duration label show an explicit date range. Any other value is shown as
     * the label text itself.
     */
    private var selectionType = ""
    private var siteLocationGroupChannelList: List<SiteLocationGroupChannel> = mutableListOf()
    /**
     * Left nullable, unlike the other lists, so a missing extra stays null. Every reader therefore
     * goes through ?. or ?: before use.
     */
    private var analyticsResult: List<AnalyticsResult>? = null
    /**
     * This flag, not selectedSiteId, gates opening the camera tree and decides whether the site
     * counts as a filter.
     */
    private var isSiteSelected = false
    private var siteList: List<Site> = emptyList()
    private lateinit var binding: ActivityEventsFilterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventsFilterBinding.inflate(layoutInflater)
        // These flags lay out content behind the status bar, whose colour is then set to the
        // action bar colour.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorActionBar)
        setContentView(binding.root)

        siteLocationGroupChannelList = emptyList()
        analyticsResult = null
        channelList = emptyList()
        siteList = emptyList()

        // Retrieve passed data from intent
        val intSiteId = intent.getIntExtra("selectedSiteId", -1)
        // Turns the -1 "absent" default into null, so later checks only need to test for null.
        selectedSiteId = if (intSiteId == -1) null else intSiteId
        // orEmpty turns a missing extra into an empty set, and toSet drops any duplicate ids.
        selectedCameras = intent.getIntegerArrayListExtra("selectedCameras").orEmpty().toSet()
        startTimeStamp = intent.getLongExtra("startTimeStamp", 0)
        endTimeStamp = intent.getLongExtra("endTimeStamp", 0)
         alertTypes = intent.getIntegerArrayListExtra("selectedAlertTypes").orEmpty()
        selectionType = intent.getStringExtra("selectedDay") ?: ""

        // Extract parcelable lists
        siteLocationGroupChannelList = intent.getParcelableArrayListExtra<SiteLocationGroupChannel>("siteLocationGroupChannelList").orEmpty()
        analyticsResult = intent.getParcelableArrayListExtra<AnalyticsResult>("analyticsResult")
        channelList = intent.getParcelableArrayListExtra<Channel>("channelList").orEmpty()
        siteList =   intent.getParcelableArrayListExtra<Site>("siteList").orEmpty()

        // Has to run after every extra is read, because it looks up the site name in siteList and
        // the alert name in analyticsResult.
        updateUIWithSelectedFilters()
        println("fojrvfb $siteList")
        println("Site List: $siteList \n $analyticsResult \n $channelList \n $siteLocationGroupChannelList")

        if (selectedSiteId != null) {
            binding.llLocationCamera.isEnabled = true
        } else {
            binding.llLocationCamera.isEnabled = false
        }

        binding.imgBack.setOnClickListener {
            finish() // Close the activity
        }

        binding.tvSites.setOnClickListener {
            showSiteSelectionBottomSheet()
        }

        binding.llLocationCamera.setOnClickListener {
                println("hqgdvc $isSiteSelected")
                // The tap does nothing until a site is chosen, either from the intent or from the
                // bottom sheet.
                if (isSiteSelected) {
                    showLocationTreeFragment()
                }
        }

        binding.llRules.setOnClickListener {
                showAnalyticsFragment()
        }

        binding.tvDuration.setOnClickListener {
            showSearchCalendarFragment()
        }

        binding.btnSearch.setOnClickListener {
            // Handle the search button functionality here
            createSearchPayload()
        }
        // Clears every selection and resets the labels to "Select". The lists loaded from the
        // intent are kept, so the pickers still have data to show.
        binding.llReset.setOnClickListener{
            selectedSiteId = null
            selectedCameras = emptySet()
            alertTypes = emptyList()
            startTimeStamp = 0L
            endTimeStamp = 0L
            selectionType = ""
            // Update UI
            binding.tvSites.text = "Select" // Reset site text
            binding.tvLocationCamera.text = "Select" // Reset camera text
            binding.tvMoreCameras.visibility = View.GONE // Hide more cameras text

            binding.tvSelect.text = "Select" // Reset alert types text
            binding.tvMoreDescription.visibility = View.GONE // Hide more description

            binding.tvDuration.text = "Select" // Reset duration text
            isSiteSelected = false // Reset site selection status
            binding.llLocationCamera.isEnabled = false // Disable location camera button
            updateFiltersCount() // Update the filters count
        }
      }

    /**
     * Fills the labels from the values read in onCreate and finishes with a fresh filter count.
     * Rows with nothing selected keep their layout text.
     */
    private fun updateUIWithSelectedFilters() {

        // Pre-fill site
        selectedSiteId?.let { siteId ->
            val site = siteList.find { it.siteId == siteId }
            // If the id is not in siteList, the label falls back to "Select Site", but the site
            // still counts as selected.
            binding.tvSites.text = site?.name ?: "Select Site"
            isSiteSelected = true
            binding.llLocationCamera.isEnabled = true
        }

        // Pre-fill cameras
        if (selectedCameras.isNotEmpty()) {
            // For example, 3 cameras give "Selected 3 Cameras" and "+2 More...". A single camera
            // gives "+0 More...".
            binding.tvLocationCamera.text = "Selected ${selectedCameras.size} Cameras"
            binding.tvMoreCameras.visibility = View.VISIBLE
            binding.tvMoreCameras.text = "+${selectedCameras.size - 1} More..."
        }
        // Pre-fill alert types
        if (alertTypes.isNotEmpty()) {
            // The label shows the first entry in analyticsResult's order whose alerttype was
            // selected, not the first id in alertTypes.
            val alert = analyticsResult?.find { alertTypes.contains(it.alerttype) }?.alertname ?: "Select Alert"
            binding.tvSelect.text = alert
            if(alertTypes.size > 1){
                binding.tvMoreDescription.visibility = View.VISIBLE
                binding.tvMoreDescription.text =  "+${alertTypes.size  - 1} More..."
            }else{
                binding.tvMoreDescription.visibility = View.GONE

            }
        }

        if (startTimeStamp > 0 && endTimeStamp > 0) {
            // For any value other than "Custom", the selection name (for example a preset day
            // range) is shown as it is.
            val display = if (selectionType != "Custom" ) {
                selectionType
            } else {
                "${convertTimestampToFormattedDate(startTimeStamp)} - ${convertTimestampToFormattedDate(endTimeStamp)}"
            }
            binding.tvDuration.text = display
        }


        updateFiltersCount()
    }

    /**
     * Reads the value as epoch milliseconds in the device's default zone. For example, 0 in a UTC
     * zone gives "01-01-1970 00:00". Any exception yields "Invalid Date" instead of a crash.
     */
    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")
            val date = Instant.ofEpochMilli(timestamp)
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime()
            date.format(formatter)
        } catch (e: Exception) {
            "Invalid Date"
        }
    }

    private fun showSiteSelectionBottomSheet() {
        val bottomSheet = SiteSelectionBottomSheetFragment()
        // The site tapped in the sheet is passed to onSiteClicked, which updates the state.
        bottomSheet.setSiteList(siteList) { site ->
            onSiteClicked(site)
        }
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    // Show the AnalyticsFragment with the currently selected alert types
    private fun showAnalyticsFragment() {

        // Keeps the entries of analyticsResult whose alerttype is currently selected. A null
        // analyticsResult gives an empty list here and is passed on as null.
        val filteredAnalytics = analyticsResult?.filter { analytics ->
            alertTypes.any { alertType -> alertType == analytics.alerttype }
        } ?: emptyList()

        val analyticsFragment = AnalyticsFragment(analyticsResult, filteredAnalytics)
            analyticsFragment.show(supportFragmentManager, analyticsFragment.tag)

    }

    private fun showSearchCalendarFragment() {
        val calendarFragment = SearchCalendarFragment()
        calendarFragment.show(supportFragmentManager, calendarFragment.tag)
    }

    private fun showLocationTreeFragment() {
            // Only locations whose siteId matches the selected site go to the tree. The current
            // cameras are passed along as the earlier selection.
            val filteredSiteLocations = siteLocationGroupChannelList.filter { it.siteId == selectedSiteId }
            if (filteredSiteLocations.isNotEmpty()) {
                val locationTreeFragment = LocationTreeFragment(filteredSiteLocations, 0, searchTypeValue = "Event", previouslySelectedCameras = selectedCameras)
                locationTreeFragment.show(supportFragmentManager, locationTreeFragment.tag)
            } else {
                // With no matching locations, nothing is shown and the tap only writes this log
                // line.
                Log.e("LocationTreeFragment", "No location data found for the selected site.")
            }
    }

    /**
     * Builds {"queryList":[{"query":{siteId, channelList, startTimeStamp, endTimeStamp,
     * category:"EVENT", description:{eventType}}}]}. A null selectedSiteId leaves the siteId key
     * out, because JSONObject.put with a null value removes the key.
     */
    private fun createSearchPayload() {
        val jsonPayload = JSONObject()
        val jsonQueryListArray = JSONArray()

        // Creating the query object
        val queryObject = JSONObject()
        queryObject.put("siteId", selectedSiteId)
        val filterChannelList = JSONArray()
        for (camera in selectedCameras) {
            filterChannelList.put(camera) // Add each camera ID directly
        }
        queryObject.put("channelList", filterChannelList)
        queryObject.put("startTimeStamp", startTimeStamp)
        queryObject.put("endTimeStamp",endTimeStamp)
        queryObject.put("category", "EVENT")

        val descriptionObject = JSONObject()
        val eventTypeArray = JSONArray()
        for (alertType in alertTypes) {
            eventTypeArray.put(alertType) // Add each alert type directly
        }
        descriptionObject.put("eventType", eventTypeArray)
        queryObject.put("description", descriptionObject)

        // Adding the query object to the queryList array
        val queryListItem = JSONObject()
        queryListItem.put("query", queryObject)
        jsonQueryListArray.put(queryListItem)

        // Adding the queryList array to the json payload
        jsonPayload.put("queryList", jsonQueryListArray)

        println("Json Payload: $jsonPayload")
        // Validate payload fields
        if (startTimeStamp != 0L && selectedCameras.isNotEmpty()
            && alertTypes.isNotEmpty()
        ) {
            val resultIntent = Intent()
            resultIntent.putExtra("jsonPayload", jsonPayload.toString())
            resultIntent.putExtra("searchType", "EVENT")
            resultIntent.putExtra("siteId", selectedSiteId)
            resultIntent.putExtra("day", selectionType)
            // The list is copied into an ArrayList because the parcelable-list extra takes that
            // type.
            resultIntent.putParcelableArrayListExtra("channelList", ArrayList(channelList))

            // Existing fields:
            resultIntent.putExtra("selectedSiteId", selectedSiteId)
            resultIntent.putExtra("selectedCameras", ArrayList(selectedCameras))
            resultIntent.putExtra("startTimeStamp", startTimeStamp)
            resultIntent.putExtra("endTimeStamp", endTimeStamp)
            resultIntent.putExtra("selectedAlertTypes", ArrayList(alertTypes))
            // Set result and close activity
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            // Show a message
            Toast.makeText(this, "Select the parameters to search", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Makes the tapped site the current one and enables the camera row.
     */
    private fun onSiteClicked(site: Site) {
        Log.d("SiteClicked", "Site clicked: ${site.name} (ID: ${site.siteId})")

        // Update the UI with the selected site
        binding.tvSites.text = site.name

        // Update state
        selectedSiteId = site.siteId
        isSiteSelected = true
        binding.llLocationCamera.isEnabled = true

        // Reset camera selection when changing sites
        selectedCameras = emptySet()
        binding.tvLocationCamera.text = "Select"
        binding.tvMoreCameras.visibility = View.GONE

        // Update the filter count
        updateFiltersCount()
    }

    /**
     * The date and time strings are shown as given for "Custom". The timestamps are what go into
     * the payload.
     */
    override fun onCalendarSelected(startDate: String, endDate: String, startTime: String, endTime: String, startTimeStamp: Long, endTimeStamp:Long, selectionType :String) {
        this.selectionType = selectionType
        this.startTimeStamp = startTimeStamp
        this.endTimeStamp = endTimeStamp
        if(selectionType != "Custom"){
        binding.tvDuration.text = "${selectionType}"
        }else{
            binding.tvDuration.text = "${startDate} ${startTime} - ${endDate} ${endTime}"
        }
        updateFiltersCount()
    }

    override fun onAnalyticsSelected(selectedAnalytics: List<AnalyticsResult>) {
        // Drops the "All" entry and removes duplicate types. For example, picking All, A (type 5),
        // B (type 5) and C (type 7) gives [5, 7], the label "A" and "+1 More...".
        val validAnalytics = selectedAnalytics.filter { it.alertname != "All" }
        alertTypes = validAnalytics.map { it.alerttype }.distinct() // Map to alert types

        // An empty pick still clears alertTypes but leaves the old labels in place.
        if (alertTypes.isNotEmpty()) {
            val firstAlertName = validAnalytics.firstOrNull()?.alertname
            binding.tvSelect.text = firstAlertName
            if (alertTypes.size > 1) {
                binding.tvMoreDescription.visibility = View.VISIBLE
                binding.tvMoreDescription.text = "+${alertTypes.size - 1} More..."
            } else {
                binding.tvMoreDescription.visibility = View.GONE
            }
        }
        println("Selected Alert Types: $alertTypes")
        updateFiltersCount()
    }

    override fun onCamerasSelected(siteId: Int, selectedCameras: Set<Int>, firstCameraName: String?) {
        this.selectedCameras = selectedCameras
        this.siteId = siteId
        // With an empty set the labels are not updated, though selectedCameras is still replaced.
        if( selectedCameras.isNotEmpty()){
       binding.tvLocationCamera.text = firstCameraName
            binding.tvMoreCameras.visibility = View.VISIBLE
            binding.tvMoreCameras.text = "+${selectedCameras.size - 1} More..."

        }
        Log.d("CamerasSelected", "Site ID: $siteId, Selected Cameras: $selectedCameras")
        updateFiltersCount()
    }

    /**
     * Adds one each for site, alert types, cameras and a complete time range, so the count runs
     * from 0 to 4. For example, a site plus a preset range shows "Filters (2)".
     */
    private fun updateFiltersCount() {
        var filterCount = 0

        // Check if a site is selected
        if (isSiteSelected) {
            filterCount++
        }

        // Check if alert types are selected
        if (alertTypes.size > 0) {
            filterCount++
        }

        // Check if cameras are selected
        if (selectedCameras.size > 0) {
            filterCount++
        }

        if (startTimeStamp > 0 && endTimeStamp > 0) {
            filterCount++
        }

        binding.tvFilters.text = "Filters ($filterCount)"
    }
}
