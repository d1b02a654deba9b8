/*
 * Shows a searchable, filterable grid of analytics events and plays the archived clip of a tapped
 * event. At start it loads analytics types and sites through SearchViewModel and waits for their
 * LiveData to fill the fields. When a stored preference flag asks for it, it then requests a job
 * for the last ten minutes. Job ids and event lists come back through EventsViewModel observers
 * and are shown in EventsAdapter, with names looked up from the analytics and channel lists; a
 * filter screen returns a JSON payload that search and reset send again with or without a
 * searchText. Tapping an event opens a WebSocket keyed by a fresh session UUID: binary frames go
 * into a shared CircularBuffer that an ExoPlayer reads, text frames draw object boxes, and a
 * one-second clock runs over a 35-second seek bar whose pause, resume and seek go out as HTTP GETs
 * for the same session.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.EventsAdapter
import com.garvitia.soterixnexaiq.adapter.OnEventSelectedListener
import com.garvitia.soterixnexaiq.adapter.RecentSearchAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.EventClipControlsBinding
import com.garvitia.soterixnexaiq.databinding.FragmentEventsBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.ObjectList
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.response.Channellist
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.response.RelatedVideoResult
import com.garvitia.soterixnexaiq.response.Site
import com.garvitia.soterixnexaiq.response.Tag
import com.garvitia.soterixnexaiq.response.Vmap
import com.garvitia.soterixnexaiq.util.BufferedDataSource
import com.garvitia.soterixnexaiq.util.CircularBuffer
import com.garvitia.soterixnexaiq.util.ExportDialog
import com.garvitia.soterixnexaiq.view.activity.ArchiveFullScreenStreamingActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchViewModel
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Passed as the listener to EventsAdapter in setUpRecyclerView, so a tap on an event card reaches
 * onEventClick here.
 */
class EventsFragment : Fragment(), OnEventSelectedListener {

    private var _binding: FragmentEventsBinding? = null
    /**
     * Throws once onDestroyView has set _binding to null; code that can run after that, such as
     * the clock tick, socket callbacks and initPlaybackControls, reads _binding and returns early
     * instead.
     */
    internal val binding get() = _binding!!
    private lateinit var eventsAdapter: EventsAdapter
    var event: EventList? = null
    var siteId: Int = 0
    private var jobId: String? = null
    var isPlaying = false
    /**
     * Holds the cookie text built in onCreateView from the stored session, e.g. a stored value abc
     * gives JSESSIONID=abc; it goes to every view-model call, the adapter and the export dialog.
     * With no stored value, Kotlin's string concatenation gives JSESSIONID=null.
     */
    var jSessionId: String = ""
    private val siteIdsQueue = mutableListOf<Int>()
    private val siteInfoMap = mutableMapOf<Int, String>()
    private var analyticsResult: List<AnalyticsResult> = mutableListOf()
    private var siteList: List<Site> = emptyList()
    private var siteLocationGroupChannelList: MutableList<SiteLocationGroupChannel> = mutableListOf()
    private var channelList: MutableList<Channel> = mutableListOf()
    /**
     * Identifies the filter screen's result in onActivityResult; any other request code is ignored
     * there.
     */
    private val FILTER_REQUEST_CODE = 1001
    private var relatedChannelList: MutableList<Channellist> = mutableListOf()
    private val eventsViewModel: EventsViewModel by viewModels()
    /**
     * Clip state shared by the controls: 1 playing, 2 paused, 3 reached the end. togglePlayPause
     * moves 1 to 2, 2 to 1, and 3 to 1 with a fresh stream; updatePlayPauseIcon maps the same
     * values to the pause, play and replay icons, and any other value to play.
     */
    var playFlag = 1
    /**
     * Clip length in seconds as far as the clock knows: it is the seek bar maximum and the tick at
     * which the clock stops and playFlag becomes 3.
     */
    private var playbackDuration = 35
    private var playbackTime = 0
    /**
     * A new random UUID string per clip, set in onEventClick and on replay; it appears twice in
     * the socket URL and in each control URL, so pause, resume and seek act on the stream opened
     * with the same value.
     */
    private var sessionID = ""
    private val handler = Handler(Looper.getMainLooper())
    var channelId = -1
    private var ruleId: String = ""
    var channelName: String = ""
    private var dateTime: String = ""
    /**
     * Shared between the socket reader thread, which writes binary frames into it under
     * synchronized(buffer), and the player's BufferedDataSource, which reads from it;
     * releasePlayer clears it so bytes from a previous clip do not reach the next player. Built
     * with a size of 1024 * 1024 = 1,048,576.
     */
    private val buffer = CircularBuffer(1024 * 1024)
    private lateinit var player: ExoPlayer
    private var webSocket: WebSocket? = null
    private var isStreaming = false
    private var isLoading = false
    /**
     * The last payload returned by the filter screen, kept as a string. performSearch and
     * resetSearchPayload parse it again each time and never write back, so a search always starts
     * from the filter's payload rather than from the previous search.
     */
    private var jsonPayload: String? = null
    var startTimeStamp: Long = 0
    /**
     * endTimestamp is the end value handed to ExportDialog; endTimeStamp below is the one sent to
     * and read back from the filter screen.
     */
    private var endTimestamp : Long = 0
    private var endTimeStamp: Long = 0
    private val recentSearches = mutableListOf<String>()
    /**
     * Filter choices remembered between visits: openFilterActivity sends them so the filter screen
     * can show the previous selection, and onActivityResult replaces them with what it returns. A
     * null selectedSiteId means no site came back.
     */
    private var selectedCameras: Set<Int> = setOf()
    private var selectedSiteId: Int? = null
    private var alertTypes: List<Int> = emptyList()
    private var selectionType: String = ""
    private lateinit var recentSearchAdapter: RecentSearchAdapter
    /**
     * This is a one-second clock while isPlaying is true. playbackTime counts seconds from the
     * clip start. For example, 35 shows "00:35". It reschedules itself until playbackDuration is
     * reached. A tick that comes after the view is gone does nothing.
     */
    private val updateSeekBar = object : Runnable {
        override fun run() {
            val binding = _binding ?: return
            if (isPlaying) {
                playbackTime += 1
                binding.seekBar.progress = playbackTime
                val minutes = playbackTime / 60
                val seconds = playbackTime % 60
                binding.tvPlayTime.text = String.format("%02d:%02d", minutes, seconds)

                // On the tick that reaches playbackDuration, playFlag becomes 3, so the next play
                // tap restarts the clip instead of resuming it.
                if (playbackTime == playbackDuration) {
                    playFlag = 3
                    newBinding?.imgPausePlay?.setImageResource(R.drawable.replay)
                }
                if (playbackTime < playbackDuration) {
                    handler.postDelayed(this, 1000)
                } else {
                    // stopSeekBarUpdates also sends a pause request for the current session, so
                    // reaching the end pauses the server stream as well.
                    stopSeekBarUpdates()
                }
            }
        }
    }

    /**
     * Supplies analytics types, sites and the site, location, group and channel tree.
     * eventsViewModel and eventViewModel both come from viewModels() for the same class and owner,
     * so they resolve to one EventsViewModel instance.
     */
    private val viewModel: SearchViewModel by viewModels()
    private val eventViewModel: EventsViewModel by viewModels()
    private val cameraViewModel: CameraViewModel by viewModels()
    private var controlsBinding: EventClipControlsBinding? = null
    /**
     * Binding of the controls overlay, set when toggleVideoControls inflates it and replaced on
     * each new inflation; it is null until then, hence the safe calls wherever the play icon is
     * changed.
     */
    private var newBinding: EventClipControlsBinding? = null

    companion object {
        private const val TAG = "Events Fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment adds binding.root once it is returned below.
        _binding = FragmentEventsBinding.inflate(inflater, container, false)

        val sharedPreferences =
            requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        binding.etSearch.setText("")
        // Search opens a dialog instead of typing in place; the text picked there is fed to
        // performSearch, which only sends anything once a filter payload exists.
        binding.etSearch.setOnClickListener {
            val searchDialog = SearchDialogFragment()
            searchDialog.onSearchSelected = { text ->
                performSearch(text)
            }
            searchDialog.show(parentFragmentManager, "SearchDialog")
        }
        // Both start disabled: the location observer enables the filter once the site tree is
        // non-empty, and onActivityResult enables reset after a filter has been applied.
        binding.llFilter.isEnabled = false
        binding.btnReset?.isEnabled = false
        binding.llFilter.setOnClickListener {
            // Hides the clip panel before leaving; the socket and player are not touched here.
            binding.llVideoStream.visibility=View.GONE
            binding.videoFrame.visibility=View.GONE
            if (siteLocationGroupChannelList.isNotEmpty()) {
                openFilterActivity()
            } else {
                Toast.makeText(requireContext(), "Please wait, loading data...", Toast.LENGTH_SHORT).show()
            }
        }
        // Pauses the archive and its clock before exporting. The selected channel goes first, then
        // related channels, all starting at startTimeStamp.
        binding.imgExport.setOnClickListener {
            println("Download clicked")
            // This local list shadows the channelList field; the selected channel is added first,
            // so the export dialog gets it ahead of its related channels.
            val channelList = mutableListOf<RelatedChannelList>()
            channelList.add(
                RelatedChannelList(
                    channelId = channelId,
                    channelName = channelName,
                    startTimeStamp = startTimeStamp
                ))
            relatedChannelList.forEach{channel-> channelList.add(RelatedChannelList(
                channelId = channel.id,
                channelName = channel.name,
                startTimeStamp = startTimeStamp
            )) }
            println("fjhbvh $channelList")
            newBinding?.imgPausePlay?.setImageResource(R.drawable.play)
            playFlag = 2
            stopSeekBarUpdates()
            ExportDialog(requireActivity(), channelList, jSessionId,siteId,startTimeStamp,endTimestamp, eventViewModel, lifecycleScope).show(listOf())
        }
        jSessionId = "JSESSIONID=" + getSessionId()
        // Observers are registered before the fetches start, so no emission is missed. Observers
        // on viewLifecycleOwner deliver only once the view is started, which is after
        // setUpRecyclerView below has set the lateinit eventsAdapter they use.
        setupObservers()
        setUpRecyclerView()
        setupUI()
        // The two fetches run one after the other on the IO dispatcher; their data arrives through
        // the observers, not as return values, which is why the wait loop below polls the fields.
        lifecycleScope.launch {
            binding.FLProgress.visibility = View.VISIBLE
            fetchAnalytics()
            fetchSite()
            // The flag is cleared first, so this request is made once. The payload waits until the
            // observers have filled the location and analytics lists.
            if (sharedPreferences.getString("navigate_to_fragment", null) == "event_fragment") {
                sharedPreferences.edit().putString("navigate_to_fragment", "").apply()
                // Polls every 200 ms with no time limit. It does not wait for siteList, so an
                // empty site list reaches generateEventPayload and ends in the catch below.
                while (siteLocationGroupChannelList.isEmpty() || analyticsResult.isEmpty()) delay(200)
                try {
                    val payload = generateEventPayload()
                    eventsViewModel.getJobId(jSessionId, payload.toString())
                    Log.d("EventPayload", payload.toString())
                } catch (e: IllegalStateException) {

                    Log.e("EventPayload", "Error: ${e.message}")
                }
            }
        }

        binding.tvViewDetails.setOnClickListener {
            lifecycleScope.launch {
                RelatedVideosLoader(this@EventsFragment).load()

            }
        }
        // Applies the portrait or landscape arrangement for the current configuration, since
        // onConfigurationChanged only covers later changes.
        updateLayoutOrientation(resources.configuration.orientation)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only drags change the time here; the clock tick sets progress itself and writes
                // its own text, so programmatic changes are skipped.
                if (fromUser) {
                    playbackTime = progress
                    val minutes = playbackTime / 60
                    val seconds = playbackTime % 60
                    binding.tvPlayTime.text = String.format("%02d:%02d", minutes, seconds)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Stops the tick during a drag so it cannot move the thumb under the finger.
                // isPlaying keeps its value, and the seek reply uses it to decide whether to
                // restart the clock.
                handler.removeCallbacks(updateSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                playbackTime = seekBar?.progress ?: 0
                // Server seek position in epoch milliseconds: e.g. a drag to 12 with
                // startTimeStamp 50,000 gives 50,000 + 12,000 = 62,000. controlArchive reads
                // newTimestamp when it builds the seek URL.
                newTimestamp = startTimeStamp + (playbackTime * 1000L)
                controlArchive("seek","0")
            }
        })
        return binding.root
    }


    private var newTimestamp: Long = 0

    /**
     * Filters the cards already loaded without a new request; the adapter returns how many remain,
     * and zero shows the try-search image.
     */
    fun filterRecyclerView(query: String) {
        val adapter = binding.allEventsRecyclerview.adapter as EventsAdapter
        val filteredCount = adapter.filter(query)

        if (filteredCount == 0) {
            binding.imgTrySearch.visibility = View.VISIBLE
        } else {
            binding.imgTrySearch.visibility = View.GONE
        }

    }


    /**
     * Adds searchText to the description of the first query in the filter payload and sends the
     * result as a new job request, clearing the grid and showing progress until the observers
     * refill it. With no filter payload, Gson gives a null root and nothing is sent.
     */
    private fun performSearch(searchText: String) {


        val gson = Gson()
        println("ejhqvad $jsonPayload")
        val rootObject = gson.fromJson(jsonPayload, JsonObject::class.java)
        rootObject?.let { json ->
            val queryListArray = json.getAsJsonArray("queryList")
            if (queryListArray != null && queryListArray.size() > 0) {
                val queryWrapper = queryListArray[0]?.asJsonObject
                if (queryWrapper != null) {
                    val queryObject = queryWrapper.getAsJsonObject("query")
                    if (queryObject != null) {
                        val descriptionObject = queryObject.getAsJsonObject("description")
                        // When description is missing, the text is not added, but the payload
                        // below is still sent unchanged.
                        descriptionObject?.addProperty("searchText", searchText)
                            ?: Log.e("JSON Update", "Description object is null")
                    } else {
                        Log.e("JSON Update", "Query object is null")
                    }
                } else {
                    Log.e("JSON Update", "QueryWrapper object is null")
                }
            } else {
                Log.e("JSON Update", "QueryList is null or empty")
            }
            // The edited tree is serialised to a new string and not stored in jsonPayload, so the
            // next search or reset starts from the unedited filter payload.
            val payload= gson.toJson(rootObject)
            println("Search Object: $payload")
            payload?.let {

                binding.FLProgress.visibility = View.VISIBLE
                eventsAdapter.updateData(emptyList(),"")
                eventsViewModel.getJobId(jSessionId, payload)
            }
        }
    }

    /**
     * Removes searchText from the first query and sends the filter payload again as a new job.
     * Reset is enabled only after onActivityResult has run, which is where jsonPayload is set.
     */
    private fun resetSearchPayload() {
        binding.etSearch.setText("")
        val gson = Gson()
        val rootObject = gson.fromJson(jsonPayload, JsonObject::class.java)
        rootObject?.let { json ->
            val queryListArray = json.getAsJsonArray("queryList")
            if (queryListArray != null && queryListArray.size() > 0) {
                val queryWrapper = queryListArray[0]?.asJsonObject
                val queryObject = queryWrapper?.getAsJsonObject("query")
                val descriptionObject = queryObject?.getAsJsonObject("description")
                descriptionObject?.remove("searchText")
            }
        }
        val updatedJson = gson.toJson(rootObject)
        println("Reset JSON Payload: $updatedJson")
        binding.FLProgress.visibility = View.VISIBLE
        eventsAdapter.updateData(emptyList(),"")
        eventsViewModel.getJobId(jSessionId, updatedJson)
    }

    /**
     * Builds the default query: the first site, every channel in that site's location groups and
     * every analytics alert type, over the last ten minutes. Shape: queryList holding one object
     * with siteId, channelList, startTimeStamp, endTimeStamp, category EVENT and
     * description.eventType. Throws IllegalStateException when any of the three source lists is
     * empty.
     */
    private fun generateEventPayload(): JSONObject {
        println("qekfhcvd ")
        val currentTime = System.currentTimeMillis()
        // 10 * 60 * 1000 = 600,000 ms; with currentTime 1,000,000 the window runs from 400,000 to
        // 1,000,000.
        val totalDuration = 10 * 60 * 1000
        val startTime = currentTime - totalDuration
        if (siteList.isEmpty() || siteLocationGroupChannelList.isEmpty() || analyticsResult.isEmpty()) {
            throw IllegalStateException("Required data for generating payload is missing!")
        }
        val siteId = siteList.first().siteId
        val siteLocation = siteLocationGroupChannelList.firstOrNull { it.siteId == siteId }
        // If no location entry has the first site's id, channelList is sent empty.
        val channelList = siteLocation?.groups?.flatMap { group ->
            group.channels.map { it.channelId }
        } ?: emptyList()
        val eventTypeList = analyticsResult.map { it.alerttype }
        val jsonPayload = JSONObject()
        val queryList = JSONArray()
        val queryItem = JSONObject().apply {
            put("siteId", siteId)
            put("channelList", JSONArray(channelList))
            put("startTimeStamp", startTime)
            put("endTimeStamp", currentTime)
            put("category", "EVENT")
            put("description", JSONObject().apply {
                put("eventType", JSONArray(eventTypeList))
            })
        }
        queryList.put(queryItem)
        jsonPayload.put("queryList", queryList)
        println("Json Payload: $jsonPayload")
        return jsonPayload
    }

    /**
     * Runs the request on the IO dispatcher, then touches binding on the caller's dispatcher, so
     * it must be called from the main thread while the view exists. Only the first result is used
     * and its null parts become empty values; a failed or empty response gives an all-empty Vmap
     * and empty lists. Progress is hidden only on success.
     */
    suspend fun fetchRelatedVideos(): RelatedVideoResult {
        val response = withContext(Dispatchers.IO) {
            eventViewModel.fetchRelatedVideos(jSessionId, siteId, channelId)
        }

        return if (response.isSuccessful) {

            binding.FLProgress.visibility = View.GONE
            val relatedVideoResponse = response.body()


                relatedVideoResponse?.result?.firstOrNull()?.let { result ->
                    RelatedVideoResult(
                        vmap = result.vmap ?: Vmap(0, emptyList(), 0, 0, 0, ""),
                        channellist = result.channellist?.toMutableList() ?: mutableListOf(),
                        vDeviceZoneDetailsList = result.vDeviceZoneDetailsList ?: emptyList()
                    )
                } ?: RelatedVideoResult(
                    vmap = Vmap(0, emptyList(), 0, 0, 0, ""),
                    channellist = mutableListOf(),
                    vDeviceZoneDetailsList = emptyList()
                )

        } else {
            RelatedVideoResult(
                vmap = Vmap(0, emptyList(), 0, 0, 0, ""),
                channellist = mutableListOf(),
                vDeviceZoneDetailsList = emptyList()
            )
        }
    }

    /**
     * Grid with one column in portrait and two in landscape. The adapter is created with the
     * values of siteId, jobId and jSessionId at this moment; the current job id is passed again
     * with every updateData call.
     */
    private fun setUpRecyclerView() {
        val spanCount = getSpanCountBasedOnOrientation()
        binding.allEventsRecyclerview.layoutManager =
            GridLayoutManager(requireContext(), spanCount)
        binding.allEventsRecyclerview.setHasFixedSize(true)
        binding.allEventsRecyclerview.adapter?.setHasStableIds(true)

        eventsAdapter = EventsAdapter(
            requireContext(),
            emptyList(),
            eventsViewModel,
            siteId,
            AppData.IMAGE_URL,
            jobId.toString(),
            jSessionId,
            this
        )
        binding.allEventsRecyclerview.adapter = eventsAdapter

        // Set RecycledViewPool
        val pool = RecyclerView.RecycledViewPool()
        binding.allEventsRecyclerview.setRecycledViewPool(pool)
        // Lets view type 0 keep up to 100 recycled card views in this pool.
        pool.setMaxRecycledViews(0,100)
    }

    private fun getSpanCountBasedOnOrientation(): Int {
        return if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            2
        } else {
            1
        }
    }

    /**
     * Runs only when the host activity handles configuration changes itself; otherwise the
     * fragment is rebuilt and onCreateView applies the layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val spanCount = getSpanCountBasedOnOrientation()
        (binding.allEventsRecyclerview.layoutManager as? GridLayoutManager)?.spanCount = spanCount

        updateLayoutOrientation(newConfig.orientation)
    }

    /**
     * Portrait stacks the video and data panes at full width. Landscape puts them side by side,
     * each with width 0 and weight 0.5, so they split the row evenly. Any other orientation value
     * leaves the current params as they are.
     */
    private fun updateLayoutOrientation(orientation: Int) {
        val llVideo = binding.llVideo
        val llVideoParams = llVideo.layoutParams as LinearLayout.LayoutParams
        val llData = binding.llData
        val llDataParams = llData.layoutParams as LinearLayout.LayoutParams

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.llVideoStream.orientation = LinearLayout.VERTICAL
            llVideoParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            llVideoParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llVideoParams.weight = 0f
            llDataParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            llDataParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            llDataParams.weight = 0f

            // Apply changes
            binding.llVideo.layoutParams = llVideoParams
            binding.llData.layoutParams = llDataParams

        }
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.llVideoStream.orientation = LinearLayout.HORIZONTAL

            llVideoParams.width = 0
            llVideoParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            llVideoParams.weight = 0.5f

            llDataParams.width = 0
            llDataParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            llDataParams.weight = 0.5f
            binding.llVideo.layoutParams = llVideoParams
            binding.llData.layoutParams = llDataParams

        }
    }


    /**
     * Cancel only hides the clip panel; socket, player and clock keep their state. btnReset is a
     * nullable binding field, present only in layouts that define it, hence the safe call.
     */
    private fun setupUI() {
        binding.videoFrame.setOnClickListener {
            toggleVideoControls()
        }

        binding.imgCancel.setOnClickListener {
            cancelPlayback()
        }
        binding.btnReset?.setOnClickListener {
            resetSearchPayload()
        }

    }

    /**
     * Returns null when no session was stored.
     */
    private fun getSessionId(): String? {
        val sharedPreferences =
            requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        return sharedPreferences.getString("JSESSIONID", null)
    }

    private fun setupObservers() {
        // Empty emissions are ignored, so the previous analytics list stays, and the startup wait
        // loop keeps waiting until a non-empty one arrives.
        viewModel.analyticsResponse.observe(viewLifecycleOwner) { analytics ->
            analytics?.let {
                if (it.isNotEmpty()) {
                    this.analyticsResult = it.toMutableList()
                }
            }
        }

        viewModel.siteResponse.observe(viewLifecycleOwner) { siteList ->
            println("wjhhjbwrhv $siteList")
            siteList?.let {
                if (it.isNotEmpty()) {
                    // Copies each site field by field into a new Site; an empty emission leaves
                    // the old list in place.
                    this.siteList = it.map { site ->
                        Site(
                            siteId = site.siteId,
                            name = site.name,
                            enterpriseId = site.enterpriseId,
                            vmsid = site.vmsid,
                            deviceid = site.deviceid,
                            status = site.status,
                            latitude = site.latitude,
                            longitude = site.longitude,
                            session = site.session,
                        )
                    }.toMutableList()
                }
            }
            println("wkhvb " + this.siteList.toString())
        }

        // The first non-empty tree hides the progress overlay and enables the filter button; an
        // empty one keeps the overlay showing.
        viewModel.siteLocationGroupChannelList.observe(viewLifecycleOwner) { data ->
            if (data.isNotEmpty()) {
                binding.FLProgress.visibility = View.GONE
                this.siteLocationGroupChannelList = data.toMutableList()
                println("Data received: ${this.siteLocationGroupChannelList.toString()}")
                binding.llFilter.isEnabled = true
            } else {
                // No data yet, keep loading
                binding.FLProgress.visibility = View.VISIBLE
            }
        }

        // Only the first job id of the response is kept; it goes to the adapter with each event
        // list.
        eventsViewModel.jobIdResponse.observe(viewLifecycleOwner) { jobIds ->
            if (!jobIds.isNullOrEmpty()) {
                val jobId = jobIds.firstOrNull()?.jobId
                this.jobId = jobId
                println("JOB ID : $jobId")
            }
        }

        // A null or empty response changes nothing, so the progress overlay stays visible.
        // Otherwise the event lists of all responses are flattened, named and shown, or the
        // try-search image appears when they hold no events.
        eventsViewModel.eventsResponse.observe(viewLifecycleOwner) { events ->
            if (events != null && events.isNotEmpty()) {
                println("EVENT LIST : $events")
                val eventList = events.flatMap { it.eventList }

                // Get the current event type list from the ViewModel
                val eventTypeList = viewModel.analyticsResponse.value ?: emptyList()

                binding.FLProgress.visibility = View.GONE
                binding.imgTrySearch.visibility = View.GONE

                if (eventList.isNotEmpty()) {
                    binding.allEventsRecyclerview.visibility = View.VISIBLE
                    // Uses the analytics list straight from the view model and this.channelList,
                    // which openFilterActivity fills; while that list is empty, each event gets
                    // the Unknown Channel name.
                    val combinedList = combineEventNamesWithEvents(
                        eventList,
                        eventTypeList,
                        this.channelList
                    )
                    eventsAdapter.updateData(combinedList, jobId.toString())
                } else {
                    binding.imgTrySearch.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns a copy of each event, in input order, with its alert name, channel name and a
     * non-null tags list filled in.
     */
    private fun combineEventNamesWithEvents(
        eventList: List<EventList>,
        eventTypeList: List<AnalyticsResult>,
        channelList: List<Channel>
    ): List<EventList> {
        println("Event List: $eventList")
        println("Event Type List: $eventTypeList")
        println("Channel List: $channelList")
        // Both lookups come from associateBy, so for duplicate keys the last entry wins. Example:
        // an event with eventType 7 and no analytics entry for 7 is named Unknown Event; null tags
        // become an empty list, and copy keeps every other field.
        val eventTypeMap = eventTypeList.associateBy { it.alerttype }
        val channelMap = channelList.associateBy { it.channelId }

        return eventList.map { event ->
            val alertName = eventTypeMap[event.eventType]?.alertname ?: "Unknown Event"
            val channelName = channelMap[event.channelId]?.channelName ?: "Unknown Channel"
            val tags: ArrayList<Tag> = event.tags ?: ArrayList()

            event.copy(channelName = channelName, eventName = alertName, tags = tags)
        }
    }

    private fun openFilterActivity() {
        // Flattens every channel of every site into the field; it goes to the filter screen and
        // later names channels in combineEventNamesWithEvents.
        channelList =
            siteLocationGroupChannelList.flatMap { siteLocation -> siteLocation.groups.flatMap { group -> group.channels } }
                .toMutableList()

        val intent = Intent(requireContext(), EventsFilterActivity::class.java).apply {
            putParcelableArrayListExtra(
                "siteLocationGroupChannelList",
                ArrayList(siteLocationGroupChannelList)
            )
            putParcelableArrayListExtra("analyticsResult", ArrayList(analyticsResult))
            putParcelableArrayListExtra("channelList", ArrayList(channelList))
            putParcelableArrayListExtra("siteList", ArrayList(siteList))
            putExtra("selectedSiteId", selectedSiteId)
            putExtra("selectedCameras", ArrayList(selectedCameras))
            putExtra("startTimeStamp", startTimeStamp)
            putExtra("endTimeStamp", endTimeStamp)
            putExtra("selectedAlertTypes", ArrayList(alertTypes)) // Pass alertTypes explicitly
            putExtra("selectedDay", selectionType)
        }

        // The filter screen's answer comes back in onActivityResult under FILTER_REQUEST_CODE.
        startActivityForResult(intent, FILTER_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            eventsAdapter.updateData(emptyList(),"")
            jsonPayload = data?.getStringExtra("jsonPayload")
            Log.d("EventsFragment", "Received JSON Payload: $jsonPayload")
            // A missing site extra reads as -1 and becomes null, the same as when no data came
            // back.
            this.selectedSiteId = (data?.getIntExtra("selectedSiteId", -1)).takeIf { it != -1 }
            this.selectedCameras = data?.getIntegerArrayListExtra("selectedCameras")?.toSet() ?: setOf()
            this.startTimeStamp = data?.getLongExtra("startTimeStamp", 0L) ?: 0L
            this.endTimeStamp = data?.getLongExtra("endTimeStamp", 0L) ?: 0L
            this.alertTypes = data?.getIntegerArrayListExtra("selectedAlertTypes") ?: emptyList() // Retrieve alertTypes explicitly
            this.selectionType = data?.getStringExtra("day") ?: ""
            binding.imgFilter.setImageResource(R.drawable.filter_applied)
            binding.btnReset?.setImageResource(R.drawable.event_search)
            binding.btnReset?.isEnabled=true
            binding.tvDay.text = selectionType
            binding.FLProgress.visibility = View.VISIBLE
            binding.imgSearch.visibility = View.GONE
            // Sends the filter payload as a new job; the grid was emptied above and refills
            // through the observers.
            eventsViewModel.getJobId(jSessionId, jsonPayload.toString())
        }
    }

    /**
     * Runs on IO; any exception is logged and dropped, and the analytics list arrives through
     * analyticsResponse.
     */
    private suspend fun fetchAnalytics() {
        withContext(Dispatchers.IO) {
            try {
                viewModel.fetchAnalytics(jSessionId)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("fetchAnalytics", "Error fetching analytics: ${e.message}")
            }
        }
    }

    /**
     * Reads the stored user id and asks for that user's sites on IO; a missing id reads as an
     * empty string. Errors are logged and dropped, and the sites arrive through siteResponse.
     */
    private suspend fun fetchSite() {
        withContext(Dispatchers.IO) {
            val userId = requireActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .getString("userId", "") ?: return@withContext null
            try {
                viewModel.fetchSites(jSessionId, userId)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("fetchSite", "Error fetching sites: ${e.message}")
            }
        }
    }

    // Video

    private fun toggleVideoControls() {
        // The overlay is found by its tag, so one tap adds it and the next tap removes it.
        val frameLayout = binding.videoFrame
        var controlsView = frameLayout.findViewWithTag<View>("video_controls")
        if (controlsView == null) {
            controlsView =
                layoutInflater.inflate(R.layout.event_clip_controls, frameLayout, false)
            controlsView.tag = "video_controls"
            frameLayout.addView(controlsView)

            val controlsBinding = EventClipControlsBinding.bind(controlsView)
            this@EventsFragment.newBinding = controlsBinding
            controlsBinding.tvCameraName.text = channelName
            controlsBinding.tvDateTime.text = dateTime
            updatePlayPauseIcon(controlsBinding)

            controlsBinding.imgPausePlay.setOnClickListener { togglePlayPause() }
            controlsBinding.imgFullScreen.setOnClickListener {
                val intent = Intent(requireContext(), ArchiveFullScreenStreamingActivity::class.java)
                intent.putExtra("channelId", channelId)
                intent.putExtra("channelName", channelName)
                intent.putExtra("startTimeStamp", startTimeStamp)
                intent.putExtra("siteId", siteId)
                startActivity(intent)
            }
            // Hides the overlay after 4000 ms. The runnable holds this exact view, so it never
            // removes a later overlay; if a tap already removed it, there is nothing left to
            // remove.
            Handler(Looper.getMainLooper()).postDelayed({ frameLayout.removeView(controlsView) }, 4000)
        }
        else {
            frameLayout.removeView(controlsView)
        }
    }

    private fun updatePlayPauseIcon(controlsBinding: EventClipControlsBinding) {
        val icon = when {
            playFlag == 1 -> R.drawable.pause
            playFlag == 2 -> R.drawable.play
            playFlag == 3 -> R.drawable.replay
            else          -> R.drawable.play
        }
        controlsBinding.imgPausePlay.setImageResource(icon)
    }

    /**
     * Acts on playFlag: a playing clip is paused, a paused clip resumed, and an ended clip
     * restarted from startTimeStamp with a fresh session.
     */
    private fun togglePlayPause() {
        val controlsBinding = newBinding
        if (playFlag == 1) {
            controlsBinding?.imgPausePlay?.setImageResource(R.drawable.play)
            playFlag = 2
            stopSeekBarUpdates()
            controlArchive("pause","0")
        } else if (playFlag == 2) {
            controlsBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
            playFlag = 1
            startSeekBarUpdates()
            controlArchive("resume","0")
        } else if (playFlag == 3) {
            controlsBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
            playFlag = 1
            webSocket?.close(1000, "Activity destroyed")  // Close the WebSocket connection
            webSocket = null
            handler.postDelayed({
                releasePlayer()
                dateTime = convertTimestampToFormattedDate(startTimeStamp)
                val uuid = UUID.randomUUID()
                sessionID = uuid.toString()
                // The name and src parameters carry the same site, channel, start time and session
                // path, with the start time in epoch milliseconds.
                val wsURL =
                    "wss://${AppData.STREAMING_URL}/api/ws?name=${siteId}/${channelId}/0/0/0/${startTimeStamp}/${sessionID}&src=garvitia://<garvitiaAddr>/${siteId}/${channelId}/0/0/0/${startTimeStamp}/" +
                            sessionID

                println("WS URL $wsURL")
                binding.progressBar.visibility = View.VISIBLE
                handler.postDelayed({
                    setupWebSocket(wsURL)
                }, 1000)
            }, 100)
        }
    }

    /**
     * Builds the control URL from the current sessionID, so a call targets whichever session is
     * active at that moment, on the clip's own site (siteId). An
     * unmatched type leaves the URL empty; URL() then throws, and the catch below logs it.
     */
    fun controlArchive(type: String, speed: String) {
        var url = ""
        when (type) {
            "pause" -> url =
                "https://" + AppData.STREAMING_URL + "/v2/stream/site/" + siteId + "/channel/" + channelId + "/app/0/archive/sessionid/" + sessionID + "/webrtc/pause"

            "seek" -> {
                println("plyback time $newTimestamp")
                url =
                    "https://" + AppData.STREAMING_URL + "/v2/stream/site/" + siteId + "/channel/" + channelId + "/app/0/archive/sessionid/" + sessionID + "/webrtc/seek/" + newTimestamp
            }

            "resume" -> url =
                "https://" + AppData.STREAMING_URL + "/v2/stream/site/" + siteId + "/channel/" + channelId + "/app/0/archive/sessionid/" + sessionID + "/webrtc/resume"
        }
        println("Controlks Api $type $url")
        // Each call makes its own pool; shutdown() right after submit still lets the submitted
        // task finish and then lets the pool's threads end.
        val executor: ExecutorService = Executors.newFixedThreadPool(5)
        executor.submit {
            try {
                val result: String = fetchData(url)
                println("Result: $result")
                // The local player changes only after the GET returns without an exception. If the
                // fragment is no longer attached by then, requireActivity throws inside the try
                // and the catch only prints it.
                when (type) {
                    "pause" -> {
                        requireActivity().runOnUiThread {
                            if (player.isPlaying) {
                                player.pause()
                            }
                        }
                    }
                    "seek" -> {
                        // Restarts the clock after a seek only if it was running; a seek while
                        // paused leaves it stopped.
                        if(isPlaying){
                            startSeekBarUpdates()
                        }
                    }
                    "resume" -> {
                        requireActivity().runOnUiThread {
                            player.play()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        executor.shutdown()
    }

    /**
     * Blocking GET that returns the body with its line breaks removed, so it must run off the main
     * thread. For error statuses HttpURLConnection throws IOException from inputStream, and the
     * caller sees that as an exception.
     */
    @Throws(IOException::class)
    fun fetchData(urlString: String): String {
        val url = URL(urlString)
        val urlConnection: HttpURLConnection
        val response = StringBuilder()
        urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.setRequestMethod("GET")
        // Read the response
        BufferedReader(InputStreamReader(urlConnection.inputStream)).use { bufferedReader ->
            var inputLine: String?
            while ((bufferedReader.readLine().also { inputLine = it }) != null) {
                response.append(inputLine)
            }
        }
        urlConnection.disconnect()
        return response.toString()
    }

    private fun cancelPlayback() {
        binding.llVideoStream.visibility = View.GONE
        binding.videoFrame.visibility = View.GONE
        binding.imgCancel.visibility = View.GONE
    }

    /**
     * Switches the panel to the tapped event. The socket closes at once; 100 ms later the player
     * is rebuilt and the clip fields are taken from the event with a new session UUID; 1000 ms
     * after that the socket opens. The clock starts only when the server answers with an mse
     * message.
     */
    override fun onEventClick(event: EventList) {
        binding.progressBar.visibility = View.VISIBLE
        println("Event selcted $event")
        this.event = event
        binding.llVideoStream.visibility = View.VISIBLE
        binding.videoFrame.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.tvEventType.text = event.eventName
        // isStreaming becomes true at the first mse message, so the clock is stopped only once a
        // clip has streamed; stopping it also sends pause for the old session.
        if (isStreaming) {
            stopSeekBarUpdates()
        }
        // Close the WebSocket connection
        webSocket?.close(1000, "Activity destroyed")
        webSocket = null
        handler.postDelayed({
            releasePlayer()
            startTimeStamp = event.startTimestamp
            siteId = event.siteId
            ruleId = event.ruleId
            channelId = event.channelId
            channelName = event.channelName
            dateTime = convertTimestampToFormattedDate(startTimeStamp)
            val uuid = UUID.randomUUID()
            sessionID = uuid.toString()
            val wsURL =
                "wss://${AppData.STREAMING_URL}/api/ws?name=${siteId}/${channelId}/0/0/0/${startTimeStamp}/${sessionID}&src=garvitia://<garvitiaAddr>/${siteId}/${channelId}/0/0/0/${startTimeStamp}/" +
                        sessionID

            println("WS URL $wsURL")
            handler.postDelayed({
                setupWebSocket(wsURL)
            }, 1000)
        }, 100)
    }


    // Video Streaming


    private fun releasePlayer() {
        // Releases the old player if there is one, empties the shared buffer and builds a new
        // player, so a call is a full reset rather than only a release.
        if (::player.isInitialized) {
            player.apply {
                clearMediaItems()
                setVideoSurface(null)
                release()
            }
        }
        buffer.clear()
        binding.surfaceView.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        initializePlayer()
        // A surface that is already there gets no surfaceCreated, so the new player takes it here.
        binding.surfaceView.holder.surface?.let { if (it.isValid) player.setVideoSurface(it) }
        // Each call adds another holder callback; each callback reads the player field when it
        // fires, so it acts on the newest player.
        setupSurfaceView()
        showSurfaceView()
    }

    private fun showSurfaceView() {
        binding.progressBar.visibility = View.VISIBLE
        binding.surfaceView.visibility = View.VISIBLE
    }

    /**
     * Builds a player that is fed from the shared buffer and starts as soon as it has enough data.
     */
    private fun initializePlayer() {
        // Buffer limits in ms: at least 5000 and at most 15000 buffered, and 2000 needed to start
        // or to resume after a stall.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                5000,
                15000,
                2000,
                2000
            )
            .build()
        player = ExoPlayer.Builder(requireContext())
            .setLoadControl(loadControl)
            .build()
        // Every data source the factory creates wraps the same buffer that the socket keeps
        // filling.
        val dataSourceFactory = DataSource.Factory { BufferedDataSource(buffer) }
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.EMPTY))
        player.setMediaSource(mediaSource)
        player.prepare()
        player.playWhenReady = true

        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> binding.progressBar.visibility =
                        View.VISIBLE

                    Player.STATE_READY -> {
                        binding.progressBar.visibility = View.GONE
                    }

                    Player.STATE_ENDED -> {
                        // After the end the player returns to the item's default position and
                        // hides the spinner.
                        player.seekToDefaultPosition()
                        binding.progressBar.visibility = View.GONE
                    }

                    Player.STATE_IDLE -> binding.progressBar.visibility = View.GONE
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Player", "Error: ${error.message}")
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Attaches the player to the surface when it is created and detaches it when destroyed. The
     * layout listener only logs the measured size once, then removes itself.
     */
    private fun setupSurfaceView() {
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                player.setVideoSurface(holder.surface)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                Log.d("SurfaceView", "Surface changed - Width: $width, Height: $height")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                player.setVideoSurface(null)
            }
        })
        // Run after layout is measured
        binding.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = binding.surfaceView.width
                val height = binding.surfaceView.height
                Log.d("SurfaceView", "Width: $width, Height: $height")
            }
        })
    }

    /**
     * Opens the clip socket. Text frames carry either the mse reply that starts the clock or
     * object-box data for the overlay, and binary frames are stream bytes appended to the shared
     * buffer. OkHttp runs these callbacks on its own threads, not the main thread.
     */
    private fun setupWebSocket(wsURL: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(wsURL).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            // The codec request is the first message sent on each new socket.
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d("TAG", "WebSocket Connected")
                sendMSECodecs()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val jsonObject = JSONObject(text)
                    // Both keys are required; a message lacking either throws JSONException and is
                    // logged and dropped.
                    val type = jsonObject.getString("type")
                    val value = jsonObject.getString("value")

                    // Messages of type error are ignored.
                    if (type != "error") {
                        // The mse reply restarts the clock from 0 against the 35-second bar.
                        if (type == "mse") {
                            isStreaming = true
                            initPlaybackControls()
                            playbackTime = 0
                            startSeekBarUpdates()
                        }
                        if (type != "mse") {
                            // Any other type is read as one detection frame: refWidth and
                            // refHeight give the frame size, and objectList, when present, holds
                            // boxes with integer x, y, w, h, t, c and i fields.
                            val obj = JSONObject(value)
                            val width = obj.getInt("refWidth")
                            val height = obj.getInt("refHeight")

                            val objectArray = obj.optJSONArray("objectList")
                            if (objectArray != null) {
                                val objectList: MutableList<ObjectList> = ArrayList()
                                val length = objectArray.length()
                                for (i in 0 until length) {
                                    val innerObj = objectArray.getJSONObject(i)

                                    objectList.add(
                                        ObjectList(
                                            x = innerObj.getInt("x"),
                                            y = innerObj.getInt("y"),
                                            w = innerObj.getInt("w"),
                                            h = innerObj.getInt("h"),
                                            t = innerObj.getInt("t"),
                                            c = innerObj.getInt("c"),
                                            i = innerObj.getInt("i")
                                        )
                                    )
                                }
                                // The overlay is updated on the UI thread, with the same width and
                                // height for both size pairs; _binding is read there, so a frame
                                // that arrives after the view is gone does nothing.
                                requireActivity().runOnUiThread {
                                    _binding?.overlayView
                                        ?.updateObjectList(objectList, width, height, width, height)
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    Log.e("TAG", "Error parsing WebSocket message: " + e.message, e)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Log.d(TAG, "Binary data received, size=" + bytes.size)

                // Locked on the buffer object, so this write cannot overlap other code that locks
                // the same object.
                synchronized(buffer) {
                    buffer.write(bytes.toByteArray())
                }
            }

            // Failures are only logged; nothing reconnects.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "WebSocket failure", t)
            }
        })
    }

    /**
     * Sends a JSON object with type mse and, as its value, the mp4 MIME type with its codec
     * string.
     */
    @Throws(JSONException::class)
    private fun sendMSECodecs() {
        val mseCodecsJson = JSONObject()
        mseCodecsJson.put("type", "mse")
        mseCodecsJson.put("value", "video/mp4; codecs=\"avc1.640029\"")
        val message = mseCodecsJson.toString()
        sendMessage(message)
    }

    /**
     * With no open socket nothing is sent, but the message is still logged.
     */
    private fun sendMessage(jsonString: String) {
        webSocket?.send(jsonString)
        Log.d(TAG, "WebSocket message sent: $jsonString")
    }

    /**
     * Formats epoch milliseconds in the device time zone as 12-hour time with AM or PM, then short
     * month, day and year, using English names whatever the device locale.
     */
    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)
        val date = Date(timestamp)
        return sdf.format(date)
    }

    /**
     * Called from the socket thread, so the bar is set up on the UI thread; it does nothing if the
     * view is gone.
     */
    private fun initPlaybackControls() {
        requireActivity().runOnUiThread {
            val binding = _binding ?: return@runOnUiThread
            binding.seekBar.max = playbackDuration
            binding.seekBar.progress = playbackTime
            binding.tvPlayTime.text = formatTime(playbackTime)
        }
    }

    private fun startSeekBarUpdates() {
        isPlaying = true
        // Removing before posting keeps a single tick chain; two chains would advance the clock
        // two seconds per second.
        handler.removeCallbacks(updateSeekBar)
        handler.post(updateSeekBar)
    }

    /**
     * Besides stopping the tick, this sends a pause request for the current session every time it
     * is called.
     */
    private fun stopSeekBarUpdates() {
        isPlaying = false
        controlArchive("pause","0")
        handler.removeCallbacks(updateSeekBar)
    }

    /**
     * e.g. 75 gives 01:15.
     */
    private fun formatTime(seconds: Int): String {
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * Clears the search box each time the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        binding.etSearch.setText("")
    }

    override fun onDestroyView() {

        _binding?.let { bindingNonNull ->
            try {
                isStreaming = false
                // Stops the clock, the pending reconnects, the clip socket and the player, whose
                // callbacks would otherwise reach the view after it is gone.
                handler.removeCallbacksAndMessages(null)
                webSocket?.cancel()
                if (::player.isInitialized) player.release()
                eventsAdapter.updateData(emptyList(),"")

                // Clean up RecyclerView
                bindingNonNull.allEventsRecyclerview.adapter = null
                bindingNonNull.allEventsRecyclerview.layoutManager = null

                // Clean any other resources
                eventsViewModel.clearData()

            } catch (e: Exception) {
                println("Error in onDestroyView: ${e.message}")
            }
        }

        super.onDestroyView()
        println("onDestroyView completed")
        // The binding is nulled last, after super, so the cleanup above can still use it; the try
        // keeps an error there from skipping this step.
        _binding = null
    }

}
