/*
 * Collects a time range and a camera set for a line- or zone-crossing search and sends them as a
 * JSON query to SearchResultActivity. The search variant arrives as two Intent extras: an int
 * passed to the camera picker and a label shown as the title. The channel tree also comes from the
 * Intent and is flattened into channelList. The calendar and camera pickers report back through
 * the listener callbacks, which fill the fields that handleSearch reads when the search button is
 * pressed.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.garvitia.soterixnexaiq.databinding.ActivitySearchLineBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import com.garvitia.soterixnexaiq.view.fragment.SearchCalendarFragment
import org.json.JSONArray
import org.json.JSONObject

class SearchLineActivity : AppCompatActivity(),
    SearchCalendarFragment.OnCalendarSelectedListener,
    LocationTreeFragment.OnCamerasSelectedListener {

    private var _binding: ActivitySearchLineBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    private val binding get() = _binding!!

    // Data holders
    private var siteLocationGroupChannelList: List<SiteLocationGroupChannel> = listOf()
    private var channelList: MutableList<Channel> = mutableListOf()

    private var selectedCameras = setOf<Int>()
    private var siteId: Int = 0
    private var alertTypes = listOf<Int>()
    private var startTimeStamp: Long = 0L
    private var endTimeStamp: Long = 0L
    private var searchType: Int = 0
    private var searchTypeValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySearchLineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before the Intent is read, so the fields it resets are then refilled from the
        // extras.
        clearData()
        // Retrieve data from Intent
        searchType = intent.getIntExtra("searchLineZoneCrossing", 0)
        // Calling toString() on a missing extra yields the text "null", which then becomes the
        // title.
        searchTypeValue = intent.getStringExtra("SearchLineZone").toString()

        // Asserted non-null, so the launcher must supply this extra.
        siteLocationGroupChannelList = intent.getParcelableArrayListExtra("siteLocationGroupChannelList")!!

        // Flatten the channel list
        channelList = siteLocationGroupChannelList
            .flatMap { site -> site.groups.flatMap { group -> group.channels } }
            .toMutableList()

        binding.tvSearchName.text = searchTypeValue

        println("Lhbvfehv $siteLocationGroupChannelList ")

        // Back Button
        binding.imgBack.setOnClickListener {
            clearData()
            finish()
        }

        // Date Picker
        binding.tvDuration.setOnClickListener {
            SearchCalendarFragment().run { show(supportFragmentManager, tag) }
        }

        // Camera Selection
        binding.llLocationCamera.setOnClickListener {
            // The picker gets the search type and label taken from the Intent, and its result
            // returns through onCamerasSelected.
            LocationTreeFragment(siteLocationGroupChannelList,searchType,searchTypeValue,selectedCameras).run {show(supportFragmentManager, tag)}
        }

        // Search Button
        binding.btnSearch.setOnClickListener {
            handleSearch()
        }
    }

    /**
     * Resets the lists and selections but leaves siteId and the timestamps untouched. It is called
     * on create and on back.
     */
    private fun clearData() {
        channelList = emptyList<Channel>().toMutableList()
        siteLocationGroupChannelList = emptyList()
        selectedCameras = emptySet()
        alertTypes = emptyList()

    }

    /**
     * Builds the same payload shape as the event search: siteId, the selected channel ids, the
     * time range, category "EVENT" and an eventType array taken from alertTypes. searchType and
     * searchTypeValue are not included in the query.
     */
    private fun handleSearch() {
        Glide.get(this).clearMemory()
        Thread {
            // Glide requires the disk cache to be cleared off the main thread. The thread is
            // started and not awaited.
            Glide.get(this).clearDiskCache()
        }.start()
        val jsonObject = JSONObject()
        val queryListArray = JSONArray()

        val queryObject = JSONObject()
        val query = JSONObject()

        query.put("siteId", siteId)
        query.put("appearance", 0)

        val jsonArray = JSONArray()
        selectedCameras.forEach { camera ->
            jsonArray.put(camera)
        }
        query.put("channelList", jsonArray)

        query.put("startTimeStamp", startTimeStamp)
        query.put("endTimeStamp", endTimeStamp)
        query.put("category", "EVENT")

        val descriptionObject = JSONObject()
        val eventTypeArray = JSONArray()
        alertTypes.forEach { eventType ->
            eventTypeArray.put(eventType)
        }
        descriptionObject.put("eventType", eventTypeArray)
        query.put("description", descriptionObject)

        query.put("operation", "")

        queryObject.put("query", query)
        queryListArray.put(queryObject)

        jsonObject.put("queryList", queryListArray)
        println("Json Payload $jsonObject")
        var jsonString = jsonObject.toString()
        println("jwhdbv $startTimeStamp $endTimeStamp $selectedCameras")

        // A picked start time (0L means unset) and at least one camera are required. endTimeStamp
        // is not checked.
        if (startTimeStamp != 0L && !selectedCameras.isEmpty()) {
            val intent = Intent(this, SearchResultActivity::class.java).apply {
                putExtra("jsonString", jsonString)
                putExtra("searchType", "Event")
                putExtra("siteId",siteId)
                // putParcelableArrayListExtra requires an ArrayList, hence the copy.
                putParcelableArrayListExtra("channelList",ArrayList(channelList))
            }
            startActivity(intent)
        } else {
            Toast.makeText(this, "Select the parameters to search", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCamerasSelected(siteId: Int, selectedCameras: Set<Int>, firstCameraName: String?) {
        this.selectedCameras = selectedCameras
        // siteId is set only here, so a non-empty camera set implies it has been set.
        this.siteId = siteId

        // An empty selection leaves the labels unchanged. Four cameras show the first name and "+3
        // More...".
        if (selectedCameras.isNotEmpty()) {
            binding.let { binding ->
                binding.tvLocationCamera.text = firstCameraName
                binding.tvMoreCameras.visibility = View.VISIBLE
                binding.tvMoreCameras.text = "+${selectedCameras.size - 1} More..."
            }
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
        println("Start Time Stamp : $startTimeStamp End Time Stamp : $endTimeStamp")

        // A preset selection shows its name, while "Custom" shows the start and end date and time
        // strings.
        if (selectionType != "Custom") {
            binding.tvDuration.text = selectionType
        } else {
            binding.tvDuration.text = "$startDate $startTime - $endDate $endTime"
        }
    }
}
