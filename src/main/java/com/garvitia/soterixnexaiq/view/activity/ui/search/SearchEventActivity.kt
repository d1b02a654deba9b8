/*
 * Collects event-search criteria (a time range, a set of cameras and a set of alert types) and
 * turns them into a JSON query for SearchResultActivity. The launching Intent supplies the
 * site/location/group/channel tree and the available analytics rules, and the tree is flattened
 * into channelList for forwarding. Three picker dialogs report back through the listener
 * callbacks, which store the choices in fields and update the labels. handleSearch reads those
 * fields only when the search button is pressed, so the pickers can be used in any order.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivitySearchEventBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.view.fragment.AnalyticsFragment
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import com.garvitia.soterixnexaiq.view.fragment.SearchCalendarFragment
import org.json.JSONArray
import org.json.JSONObject

class SearchEventActivity : AppCompatActivity(),
    SearchCalendarFragment.OnCalendarSelectedListener,
    LocationTreeFragment.OnCamerasSelectedListener, AnalyticsFragment.AnalyticsListener {

    private var _binding: ActivitySearchEventBinding? = null
    /**
     * Throws if read before onCreate inflates the layout, so every listener and callback depends
     * on onCreate having run first.
     */
    private val binding get() = _binding!!

    // Data holders
    private var siteLocationGroupChannelList: List<SiteLocationGroupChannel> = listOf()
    private var channelList: MutableList<Channel> = mutableListOf()
    private var analyticsResult: List<AnalyticsResult>? = null

    private var selectedCameras = setOf<Int>()
    private var siteId: Int = 0
    private var alertTypes = listOf<Int>()
    private var startTimeStamp: Long = 0L
    private var endTimeStamp: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySearchEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Retrieve data from Intent
        siteLocationGroupChannelList = intent.getParcelableArrayListExtra("siteLocationGroupChannelList")!!
        // The tree extra above is asserted non-null, so the launcher must supply it.
        // analyticsResult may be absent and then stays null, which the rule picker absorbs through
        // orEmpty().
        analyticsResult = intent.getParcelableArrayListExtra("analyticsResult")
        println("Analytics Result $analyticsResult")

        // Flatten the channel list
        channelList = siteLocationGroupChannelList
            .flatMap { site -> site.groups.flatMap { group -> group.channels } }
            .toMutableList()

        println("Lhbvfehv $siteLocationGroupChannelList \n $analyticsResult")

        // Back Button
        binding.imgBack.setOnClickListener {
            channelList = emptyList<Channel>().toMutableList()
            siteLocationGroupChannelList = emptyList()
            analyticsResult = null
            selectedCameras = emptySet()
            alertTypes = emptyList()
            finish()
        }

        // Date Picker
        binding.tvDuration.setOnClickListener {
            SearchCalendarFragment().run { show(supportFragmentManager, tag) }
        }

        // Camera Selection
        binding.llLocationCamera.setOnClickListener {
            // The result comes back through onCamerasSelected.
            LocationTreeFragment(siteLocationGroupChannelList,AppData.SEARCHTYPEEVENT,"Event",selectedCameras).run {show(supportFragmentManager, tag)}
        }

        // Rule picker, with the rules already chosen preselected
        binding.llDescription.setOnClickListener {
            // Rules whose alerttype is already in alertTypes are preselected. For example,
            // alertTypes [5] preselects only rules of type 5. On first open alertTypes is empty,
            // so nothing is preselected. The choice returns through onAnalyticsSelected.
            AnalyticsFragment(analyticsResult, analyticsResult.orEmpty().filter { it.alerttype in alertTypes }).run { show(supportFragmentManager, tag) }
        }

        // Search Button
        binding.btnSearch.setOnClickListener {
           handleSearch()
        }
            }

    private fun handleSearch() {
        // The memory cache is cleared on the main thread. Glide requires its disk cache to be
        // cleared off the main thread, hence the separate thread, which is not awaited.
        Glide.get(this).clearMemory()
        Thread {
            Glide.get(this).clearDiskCache()
        }.start()
        // Resulting shape: {"queryList":[{"query":{siteId, "appearance":0, "channelList":[ids],
        // startTimeStamp, endTimeStamp, "category":"EVENT", "description":{"eventType":[types]},
        // "operation":""}}]}. For example, cameras {4, 9} give "channelList":[4,9].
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

        // 0L is the unset start value, so this requires a picked range and at least one camera.
        // endTimeStamp and alertTypes are not checked, and an empty eventType array is allowed.
        if (startTimeStamp != 0L && !selectedCameras.isEmpty()) {
            val intent = Intent(this, SearchResultActivity::class.java).apply {
                putExtra("jsonString", jsonString)
                putExtra("searchType", "Event")
                putExtra("siteId",siteId)
                // putParcelableArrayListExtra needs an ArrayList, so the flattened list is copied
                // into one.
                putParcelableArrayListExtra("channelList",ArrayList(channelList))
            }
            startActivity(intent)
        } else {
            Toast.makeText(this, "Select the parameters to search", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * selectedCameras can only become non-empty through this callback, so siteId is set by the
     * time handleSearch passes its check.
     */
    override fun onCamerasSelected(siteId: Int, selectedCameras: Set<Int>, firstCameraName: String?) {
        this.selectedCameras = selectedCameras
        this.siteId = siteId

        // An empty selection leaves the previous labels in place. The count excludes the named
        // camera, so three cameras show the first name and "+2 More...".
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

        if (selectionType != "Custom") {
            binding.tvDuration.text = selectionType
        } else {
            binding.tvDuration.text = "$startDate $startTime - $endDate $endTime"
        }
    }

    override fun onAnalyticsSelected(selectedAnalytics: List<AnalyticsResult>) {
        // Entries named "All" are dropped by name and the rest are reduced to distinct alert
        // types. For example, picks All, A (type 5), B (type 7) and C (type 5) give [5, 7].
        alertTypes = selectedAnalytics
            .filter { it.alertname != "All" }
            .map { it.alerttype }
            .distinct()

        if (alertTypes.isNotEmpty()) {
            // The label names the first non-"All" pick, and the counter counts distinct types, so
            // the example above reads "+1 More...". If only "All" or nothing is picked, both
            // labels keep their previous text.
            val firstSelected = selectedAnalytics.firstOrNull { it.alertname != "All" }
            binding.tvSelect.text = firstSelected?.alertname

            if (alertTypes.size > 1) {
                binding.tvMoreDescription.visibility = View.VISIBLE
                binding.tvMoreDescription.text = "+${alertTypes.size - 1} More..."
            } else {
                binding.tvMoreDescription.visibility = View.GONE
            }
        }
        println("Selected Alert Types: $alertTypes")
    }


}
