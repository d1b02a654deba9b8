/*
 * Collects person-search filters (gender, clothing, time range and cameras), builds a JSON query
 * from them and opens SearchResultActivity with it. onCreate reads a site/location/group/channel
 * list from the intent and flattens it into channels. Three dialog fragments report back through
 * the listener methods this class implements, and each of those methods only stores values in
 * fields and updates labels. Search reads those fields at click time, so filters can be chosen in
 * any order and changed repeatedly. Reset clears both the labels and the fields.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivitySearchPersonBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.LocationTreeResult
import com.garvitia.soterixnexaiq.view.fragment.ClothingFragment
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import com.garvitia.soterixnexaiq.view.fragment.SearchCalendarFragment
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel

import org.json.JSONArray
import org.json.JSONObject

class SearchPersonActivity : AppCompatActivity(), ClothingFragment.ClothingSelectionListener,
    SearchCalendarFragment.OnCalendarSelectedListener, LocationTreeFragment.OnCamerasSelectedListener {

    private lateinit var binding: ActivitySearchPersonBinding
    private val cameraViewModel: CameraViewModel by viewModels()


    /**
     * Number of appearance categories (top option, bottom option, accessories) counted in
     * onClothingSelected; sent as "appearance" and shown as the badge number beside the clothing
     * row.
     */
    private var appearanceCount = 0
    private lateinit var locationTreeObserver: Observer<List<LocationTreeResult>>
    private val viewModel: SearchViewModel by viewModels()
    /**
     * Every channel of every group of every site from the intent, forwarded unchanged to the
     * results screen as "channelList".
     */
    private var channelList = mutableListOf<Channel>()
    private var selectedCameras: Set<Int> = emptySet() // Track selected camera IDs for filtering
    private var selectedTops: List<String> = emptyList() // Track selected top colors
    private var selectedBottoms: List<String> = emptyList() // Track selected bottom colors
    private var selectedAccessories: List<String> = emptyList() // Track selected accessories
    /**
     * An empty string stands for no option chosen, because onClothingSelected stores null as ""
     * through orEmpty.
     */
    private var selectedTopOption: String = ""
    private var selectedBottomOption: String = ""
    private var selectedGenderText : String =""
    /**
     * Stays 0 until onCamerasSelected supplies the site of the chosen cameras.
     */
    private var siteId : Int =0
    /**
     * Zero means no duration was picked, and createSearchPayload refuses to search while
     * startTimeStamp is 0.
     */
    private var startTimeStamp : Long =0
    private var endTimeStamp : Long =0
    private val siteIdsQueue = mutableListOf<Int>()
    private val siteInfoLiveData = MutableLiveData<Pair<Int, String>>()
    private val siteInfoMap = mutableMapOf<Int, String>()
    /**
     * Source for both channelList and the tree shown by LocationTreeFragment; empty when the
     * intent carries no list.
     */
    private var siteLocationGroupChannelList : List<SiteLocationGroupChannel> =  mutableListOf()





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivitySearchPersonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.colorActionBar)
        window.navigationBarColor = getColor(R.color.colorSurface)

        // Get site location group channel list from intent extras
       siteLocationGroupChannelList = emptyList()
        channelList.clear()
        // A missing extra gives an empty list rather than null, so the channel list and the
        // location tree simply start empty.
        siteLocationGroupChannelList = intent.getParcelableArrayListExtra<SiteLocationGroupChannel>("siteLocationGroupChannelList") ?: emptyList()
        // Flattens site, then group, then channel while keeping that order; for example, two sites
        // with one group of three channels each give six channels.
        val allChannels = siteLocationGroupChannelList.flatMap { siteLocationGroup ->
            siteLocationGroup.groups.flatMap { it.channels }
        }
        channelList = allChannels.toMutableList()

        println("Lhbvfehv ${siteLocationGroupChannelList.size}")

        // Set click listeners
        binding.llUnspecified.setOnClickListener { onUnspecifiedGenderClicked() }
        binding.llMale.setOnClickListener { onMaleGenderClicked() }
        binding.llFemale.setOnClickListener { onFemaleGenderClicked() }
        binding.imgBack.setOnClickListener { onBackClicked() }
        binding.tvClothing.setOnClickListener { onClothingClicked() }
        binding.tvDuration.setOnClickListener { onDurationClicked() }
        binding.llLocationCamera.setOnClickListener { onLocationCameraClicked() }
        binding.tvReset.setOnClickListener { onResetClicked() }
        binding.btnSearch.setOnClickListener { onSearchClicked() }
    }

    private fun onSearchClicked() {
       createSearchPayload()
    }

    private fun onUnspecifiedGenderClicked() {
        selectGender(binding.llUnspecified)
    }

    private fun onMaleGenderClicked() {
        selectGender(binding.llMale)
    }

    private fun onFemaleGenderClicked() {
        selectGender(binding.llFemale)
    }

    /**
     * Drops the held lists and the camera selection before finishing.
     */
    private fun onBackClicked() {
        channelList.clear()
        siteLocationGroupChannelList = emptyList()
        this.selectedCameras = emptySet()
        finish()
    }

    private fun onClothingClicked() {
        // A new dialog is created on each click; onClothingSelected is the listener method that
        // stores what it reports.
        val clothingFragment = ClothingFragment()
        clothingFragment.show(supportFragmentManager, clothingFragment.tag)
    }

    private fun onDurationClicked() {
        val fragment = SearchCalendarFragment()
        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun onLocationCameraClicked() {
        println("kwdjhv $siteLocationGroupChannelList")
        // Hands over the current selectedCameras together with the site list and the person search
        // type; onCamerasSelected is the listener method that receives the new choice.
        val locationCameraFragment = LocationTreeFragment(siteLocationGroupChannelList,AppData.SEARCHTYPEPERSON,"Person",selectedCameras)
        locationCameraFragment.show(supportFragmentManager, locationCameraFragment.tag)
    }

    private fun onResetClicked() {
        clearFilters()
    }

    /**
     * Resetting all three backgrounds first leaves exactly one option highlighted. The stored
     * gender is the text of the chosen option's label, so the payload carries whatever that label
     * says. Any other view gives "".
     */
    private fun selectGender(selectedView: View) {
        // Reset all backgrounds to default
        binding.llUnspecified.setBackgroundResource(R.drawable.unselected_background)
        binding.llMale.setBackgroundResource(R.drawable.unselected_background)
        binding.llFemale.setBackgroundResource(R.drawable.unselected_background)

        // Set background to selected
        selectedView.setBackgroundResource(R.drawable.selected_background)

         selectedGenderText = when (selectedView.id) {
            R.id.llUnspecified -> binding.tvUnspecified.text.toString()
            R.id.llMale -> binding.tvMale.text.toString()
            R.id.llFemale -> binding.tvFemale.text.toString()
            else -> ""
        }

        println("Selected Gender: $selectedGenderText")
    }

    /**
     * Produces {"queryList":[{"query":{siteId, appearance, channelList, startTimeStamp,
     * endTimeStamp, category:"PERSON", description:{gender, clothingTop, clothingTopColor,
     * clothingBottom, clothingBottomColor, attribute}, operation:""}}]}, with exactly one query in
     * the list. Unset filters go out as 0, "" or empty arrays instead of being left out.
     */
    private fun createSearchPayload() {
        val jsonObject = JSONObject()

        // Add query list
        val queryListArray = JSONArray()
        val queryObject = JSONObject().apply {
            put("siteId", siteId)
            put("appearance", appearanceCount)
            // Convert selectedCameras to JSONArray
            val channelListArray = JSONArray()
            // The channel IDs are the camera IDs reported by the location dialog, not entries of
            // channelList.
            selectedCameras.forEach { cameraId ->
                channelListArray.put(cameraId)
            }
            put("channelList", channelListArray)

            put("startTimeStamp", startTimeStamp)
            put("endTimeStamp", endTimeStamp)
            put("category", "PERSON")
        }

        // Add description
        val descriptionObject = JSONObject().apply {
            put("gender", selectedGenderText)
            put("clothingTop", selectedTopOption)
            val topColorArray = JSONArray()
            selectedTops.forEach { color ->
                topColorArray.put(color)
            }
            put("clothingTopColor", topColorArray)
            put("clothingBottom", selectedBottomOption)
            val bottomColorArray = JSONArray()
            selectedBottoms.forEach { color ->
                bottomColorArray.put(color)
            }
            put("clothingBottomColor", bottomColorArray)
            val accessoryArray = JSONArray()
            selectedAccessories.forEach { accessory ->
                accessoryArray.put(accessory)
            }
            put("attribute", accessoryArray)
        }

        // Add operation and description to queryObject
        queryObject.put("description", descriptionObject)
        queryObject.put("operation", "")

        // Add queryObject to queryListArray
        val queryWrapperObject = JSONObject()
        queryWrapperObject.put("query", queryObject)
        queryListArray.put(queryWrapperObject)

        // Add queryList to jsonObject
        jsonObject.put("queryList", queryListArray)

        // The payload is built and printed before validation, so it appears in the log even when
        // the search is rejected.
        println("Json Payload: $jsonObject")

        // Only a duration and at least one camera are required. Gender and clothing may stay
        // empty.
        if(startTimeStamp == 0L || selectedCameras.isEmpty()){
            Toast.makeText(this, "Select the parameters to search", Toast.LENGTH_SHORT).show()
        }else{
            val intent = Intent(this, SearchResultActivity::class.java)
            intent.putExtra("jsonString", jsonObject.toString())
            intent.putExtra("searchType", "Person")
            intent.putExtra("siteId", siteId)
            // Copied into an ArrayList because the Intent extra API takes ArrayList, not
            // MutableList.
            intent.putParcelableArrayListExtra("channelList", ArrayList(channelList))
            startActivity(intent)
        }
    }

    /**
     * Clears the views and every field that createSearchPayload reads. Gender is shown as
     * Unspecified again while its stored text becomes "".
     */
    private fun clearFilters() {

        // Reset gender selection to "Unspecified"
        binding.llUnspecified.setBackgroundResource(R.drawable.selected_background)
        binding.llMale.setBackgroundResource(R.drawable.unselected_background)
        binding.llFemale.setBackgroundResource(R.drawable.unselected_background)

        // Reset clothing, camera and duration views
        binding.llAppearance.visibility = View.GONE
        binding.tvClothing.visibility = View.VISIBLE
        binding.tvMoreCameras.visibility = View.GONE
        binding.tvLocationCamera.visibility = View.VISIBLE
        binding.tvDuration.text = "Select"
        binding.tvLocationCamera.text = "Select"

        // The values behind those views are cleared too, so a search after Reset sends none of them.
        appearanceCount=0
        selectedCameras = emptySet(); siteId = 0; startTimeStamp = 0; endTimeStamp = 0; selectedGenderText = ""
        selectedTops = emptyList(); selectedBottoms = emptyList(); selectedAccessories = emptyList()
        selectedTopOption = ""; selectedBottomOption = ""
    }

    /**
     * Start and end timestamps are stored as given, and only the label text depends on
     * selectionType.
     */
    override fun onCalendarSelected(
        startDate: String,
        endDate: String,
        startTime: String,
        endTime: String,
        startTimeStamp: Long,
        endTimeStamp: Long,
        selectionType: String
    ) {
        // Handle received calendar data
        this.startTimeStamp = startTimeStamp
        this.endTimeStamp=endTimeStamp
        println("Start Time Stamp : $startTimeStamp End Time Stamp : $endTimeStamp")
        // "Custom" shows the explicit range as "startDate startTime - endDate endTime". Any other
        // selection type shows its own name as the label.
        if(selectionType == "Custom"){
            binding.tvDuration.text = "$startDate $startTime - $endDate $endTime"
        }else{
            binding.tvDuration.text = selectionType
        }


    }


    override fun onClothingSelected(
        selectedTops: List<String>,
        selectedBottoms: List<String>,
        selectedTopOption: String?,
        selectedBottomOption: String?,
        selectedAccessories: List<String>
    ) {
        this.selectedTops = selectedTops // Track selected top colors
        this.selectedBottoms = selectedBottoms // Track selected bottom colors
        // Null options are stored as "", which is the form the payload sends.
        this.selectedTopOption = selectedTopOption.orEmpty()
        this.selectedBottomOption = selectedBottomOption.orEmpty()
        this.selectedAccessories = selectedAccessories // Track selected accessories

        // Each non-empty category adds one, and colour lists never count. For example, a top
        // option plus two accessories with no bottom option adds 2, because accessories count once
        // however many there are.
        if (selectedTopOption != null && selectedTopOption?.isNotEmpty() == true) {
            appearanceCount++
        }

        if (selectedBottomOption != null && selectedBottomOption?.isNotEmpty() == true) {
            appearanceCount++
        }

        if (selectedAccessories.isNotEmpty()) {
            appearanceCount++
        }
        // A non-zero count replaces the "Select"-style clothing text with the badge. Zero shows
        // the plain text again.
        if(appearanceCount != 0){
            binding.tvClothing.visibility = View.GONE
            binding.llAppearance.visibility = View.VISIBLE
            binding.tvAppearanceCount.text= appearanceCount.toString()
        }else{
            binding.llAppearance.visibility = View.GONE
            binding.tvClothing.visibility = View.VISIBLE
        }


        // Log the selected items
        Log.d("Clothes", "Selected Top Colors: $selectedTops\n" +
                "Selected Bottom Colors: $selectedBottoms\n" +
                "Selected Top Option: $selectedTopOption\n" +
                "Selected Bottom Option: $selectedBottomOption\n" +
                "Selected Accessories: $selectedAccessories")
    }

    /**
     * Replaces any earlier camera set and site in full rather than merging with them.
     */
    override fun onCamerasSelected(siteId: Int, selectedCameras: Set<Int>, firstCameraName: String?) {
        // Store the selected camera IDs for filtering
        this.selectedCameras = selectedCameras
        this.siteId = siteId

        // With three cameras the label shows the first camera's name and "+2 More...". An empty
        // set leaves the labels as they were, but selectedCameras is now empty, so Search will
        // refuse to run.
        if(selectedCameras.isNotEmpty()){
            binding.tvLocationCamera.text = firstCameraName
            binding.tvMoreCameras.visibility = View.VISIBLE
            binding.tvMoreCameras.text = "+${selectedCameras.size - 1} More..."

        }

        Log.d("CamerasSelected", "Site ID: $siteId, Selected Cameras: $selectedCameras")
    }

}
