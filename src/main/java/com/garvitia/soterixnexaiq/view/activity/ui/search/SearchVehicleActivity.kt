/*
 * Collects vehicle search criteria on an Android screen and hands a JSON query to
 * SearchResultActivity. onCreate reads the site, group and channel tree from the launching intent
 * and flattens it into channelList. Tile and swatch taps toggle vehicle types and colors into
 * lists. The calendar and camera-tree dialogs report back through the two listener callbacks,
 * which set the timestamps, siteId and selectedCameras. performSearch needs a nonzero start
 * timestamp and at least one camera before it builds the payload and starts the results screen.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivitySearchVehicleBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import com.garvitia.soterixnexaiq.view.fragment.SearchCalendarFragment

import org.json.JSONArray
import org.json.JSONObject

class SearchVehicleActivity : AppCompatActivity() , SearchCalendarFragment.OnCalendarSelectedListener,
    LocationTreeFragment.OnCamerasSelectedListener {
    private lateinit var binding: ActivitySearchVehicleBinding
    /**
     * Holds the highlighted vehicle tiles; whether a tile is in this set decides if a tap selects
     * or deselects it, and it changes together with selectedVehicles.
     */
    private val selectedViews: MutableSet<LinearLayout> = mutableSetOf()

    private var siteLocationGroupChannelList: List<SiteLocationGroupChannel> = listOf()

    private var channelList: MutableList<Channel> = mutableListOf()

    /**
     * Camera ids chosen in the location tree; this set stays empty until onCamerasSelected runs
     * and is handed back to LocationTreeFragment each time the tree is opened.
     */
    private var selectedCameras: Set<Int> = setOf()

    /**
     * Counts how many optional appearance criteria are filled in, from 0 to 3; it is recomputed on
     * every search.
     */
    private var appearanceCount = 0
    private var siteId = 0
    /**
     * Stays 0 until a range is chosen, and performSearch reads 0 as no range selected.
     */
    private var startTimeStamp = 0L
    private var endTimeStamp = 0L

    private var selectedColors: MutableList<String> = mutableListOf()
    private var selectedVehicles: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super .onCreate(savedInstanceState)
        binding = ActivitySearchVehicleBinding.inflate(layoutInflater)

        setContentView(binding.root)

        siteLocationGroupChannelList = listOf()
        channelList.clear()
        // Falls back to an empty list when the extra is absent, so the flatMap below yields an
        // empty channelList instead of failing.
        siteLocationGroupChannelList = intent.getParcelableArrayListExtra("siteLocationGroupChannelList")?: listOf()
        // Flattens sites into groups into channels; for example, two sites whose groups hold 3 and
        // 2 channels give 5 channels, all of which are forwarded to the results screen.
        channelList = siteLocationGroupChannelList.flatMap { it.groups }.flatMap { it.channels }.toMutableList()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.llBicycle.setOnClickListener { toggleVehicleSelection(binding.llBicycle, "bicycle") }
        binding.llBus.setOnClickListener { toggleVehicleSelection(binding.llBus, "bus") }
        binding.llCar.setOnClickListener { toggleVehicleSelection(binding.llCar, "car") }
        // The motorcycle tile records its type as "motorbike".
        binding.llMotorcycle.setOnClickListener { toggleVehicleSelection(binding.llMotorcycle, "motorbike") }
        binding.llTruck.setOnClickListener { toggleVehicleSelection(binding.llTruck, "truck") }
        binding.llVan.setOnClickListener { toggleVehicleSelection(binding.llVan, "van") }
        // Resets the tree, channel list and camera choice before closing the screen.
        binding.imgBack.setOnClickListener { channelList.clear();siteLocationGroupChannelList = listOf();selectedCameras = setOf();finish() }
        // The color toggles keep their state in each check icon's visibility rather than in a set
        // of views.
        binding.imgNone.setOnClickListener { toggleSelection("none", binding.imgNone,binding.checkNone) }
        binding.imgWhite.setOnClickListener { toggleSelection("white", binding.imgWhite, binding.checkWhite) }
        binding.imgBlack.setOnClickListener { toggleSelection("black", binding.imgBlack, binding.checkBlack) }
        binding.imgRed.setOnClickListener { toggleSelection("red", binding.imgRed, binding.checkRed) }
        binding.imgGreen.setOnClickListener { toggleSelection("green", binding.imgGreen, binding.checkGreen) }
        binding.imgBlue.setOnClickListener { toggleSelection("blue", binding.imgBlue, binding.checkBlue) }

        // A new calendar dialog is created on each tap; onCalendarSelected is the callback this
        // activity implements for its result.
        binding.tvDuration.setOnClickListener { SearchCalendarFragment().show(supportFragmentManager, null) }

        binding.llLocationCamera.setOnClickListener {
            LocationTreeFragment(siteLocationGroupChannelList,AppData.SEARCHTYPEVEHICLE,"Vehicle",selectedCameras).show(supportFragmentManager,
                null
            )
        }
        binding.btnSearch.setOnClickListener {
            performSearch()
        }
    }

    /**
     * Adds or removes the view and its type string together, so selectedViews and selectedVehicles
     * stay the same size.
     */
    private fun toggleVehicleSelection(view: LinearLayout, vehicle: String) {
        if (selectedViews.contains(view)) {
            selectedViews.remove(view)
            view.setBackgroundResource(R.drawable.unselected_background)
            selectedVehicles.remove(vehicle)
        } else {
            selectedViews.add(view)
            view.setBackgroundResource(R.drawable.selected_background)
            selectedVehicles.add(vehicle)
        }
        println("Selected Vehicles: $selectedVehicles")
    }

    /**
     * A visible check means selected; the string is only added when the check was hidden, which
     * keeps duplicates out of selectedColors.
     */
    private fun toggleSelection(color: String, imageView: ImageView, checkView: ImageView) {
        if (checkView.visibility == View.VISIBLE) {
            checkView.visibility = View.GONE
            selectedColors.remove(color)
        } else {
            checkView.visibility = View.VISIBLE
            selectedColors.add(color)
        }
        println("Selected Colors: $selectedColors")
    }

    private fun performSearch() {
        val licenceNumber = binding.etLicenceNumber.text.toString()
        updateAppearanceCount(licenceNumber)
        // Licence, type and color are optional, while time range and cameras are required;
        // choosing cameras but no dates shows the toast.
        if (startTimeStamp != 0L && selectedCameras.isNotEmpty()) {
            val jsonString = createSearchPayload(licenceNumber)
            println("djhacv. $jsonString")
            navigateToSearchResults(jsonString)
        } else {
            Toast.makeText(this, "Select the parameters to search", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For example, licence "AB12" and two colors with no vehicle types give a count of 2.
     */
    private fun updateAppearanceCount(licenceNumber: String) {
        appearanceCount = 0
        if (licenceNumber.isNotEmpty()) appearanceCount++
        if (selectedVehicles.isNotEmpty()) appearanceCount++
        if (selectedColors.isNotEmpty()) appearanceCount++
    }

    /**
     * Builds a single-query payload shaped as {"queryList":[{"query":{...}}]}, with camera ids,
     * types and colors each turned into JSON arrays.
     */
    private fun createSearchPayload(licenceNumber: String): String {
        val queryJson = JSONObject().apply {
            put("siteId", siteId)
            put("appearance", appearanceCount)
            put("channelList", JSONArray(selectedCameras))
            put("startTimeStamp", startTimeStamp)
            put("endTimeStamp", endTimeStamp)
            put("category", "VEHICLE")

            val vehicleDescriptionJson = JSONObject().apply {
                put("vehicleLicenseNumber", licenceNumber)
                put("vehicleType", JSONArray(selectedVehicles))
                put("vehicleColor", JSONArray(selectedColors))
            }

            put("description", vehicleDescriptionJson)
            put("operation", "")
        }

        return JSONObject().apply {
            put("queryList", JSONArray().put(JSONObject().put("query", queryJson)))
        }.toString()
    }

    /**
     * Sends the full flattened channel list rather than only the selected cameras, together with
     * the JSON query and siteId.
     */
    private fun navigateToSearchResults(jsonString: String) {
        val intent = Intent(this, SearchResultActivity::class.java).apply {
            putExtra("jsonString", jsonString)
            putExtra("searchType", "Vehicle")
            putExtra("siteId", siteId)
            putParcelableArrayListExtra("channelList", ArrayList(channelList))
        }
        startActivity(intent)
    }

    /**
     * Stores the site and camera choice; when the set is empty, the labels keep whatever they
     * showed before.
     */
    override fun onCamerasSelected(
        siteId: Int,
        selectedCameras: Set<Int>,
        firstCameraName: String?
    ) {
        this.selectedCameras = selectedCameras
        this.siteId = siteId
        if (selectedCameras.isNotEmpty()) {
            binding.tvLocationCamera.text = firstCameraName
            binding.tvMoreCameras.visibility = View.VISIBLE
            // Counts the cameras beyond the first one shown; 4 cameras display "+3 More..." and a
            // single camera displays "+0 More...".
            binding.tvMoreCameras.text = "+${selectedCameras.size - 1} More..."
        }
        Log.d("CamerasSelected", "Site ID: $siteId, Selected Cameras: $selectedCameras")
    }

    override fun onCalendarSelected(
        startDate: String,
        endDate: String,
        startTime: String,
        endTime: String,
        startTimeStamp: Long,
        endTimeStamp: Long,
        selectionType: String
    ) {
        this.startTimeStamp = startTimeStamp
        this.endTimeStamp = endTimeStamp
        println("Start Time Stamp : "+startTimeStamp+" End Time Stamp : "+endTimeStamp)
        // Preset selections show their own label, while "Custom" spells out the exact start and
        // end date and time.
        if(selectionType != "Custom"){
            binding.tvDuration.text = selectionType
        }else{
            binding.tvDuration.text = "$startDate $startTime - $endDate $endTime"
        }
    }
}
