/*
 * Shows one camera's video, live or archived, in an ExoPlayer below a 24-hour minute timeline
 * marked with human, vehicle and event spans. startStream requests a stream from the view model,
 * and the startLiveResponse observer hands the answer to handleStreamingResponse, which opens the
 * media WebSocket. Its binary frames fill the CircularBuffer that the player reads through
 * BufferedDataSource; its text frames carry counts, boxes and the time that drives timeline
 * requests. Timeline spans come on a second socket in WebSocketManager and pass through
 * handleWebSocketMessage, processData and plotOverlayLayer into MinuteAdapter. Switches of camera,
 * day, event or mode close the media socket, wait 500 ms on handler, rebuild the player and
 * restart the stream.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.ChannelsAllAdapter
import com.garvitia.soterixnexaiq.adapter.EventsAdapter
import com.garvitia.soterixnexaiq.adapter.MinuteAdapter
import com.garvitia.soterixnexaiq.adapter.OnEventSelectedListener
import com.garvitia.soterixnexaiq.constant.AppData.BASE_URL
import com.garvitia.soterixnexaiq.constant.AppData.EVENT_TYPE_EVENT
import com.garvitia.soterixnexaiq.constant.AppData.EVENT_TYPE_HUMAN
import com.garvitia.soterixnexaiq.constant.AppData.EVENT_TYPE_VEHICLE
import com.garvitia.soterixnexaiq.constant.AppData.IMAGE_URL
import com.garvitia.soterixnexaiq.constant.AppData.STREAMING_URL
import com.garvitia.soterixnexaiq.constant.AppData.siteId
import com.garvitia.soterixnexaiq.databinding.ActivityGarvitiaRtcactivityBinding
import com.garvitia.soterixnexaiq.databinding.SurfaceControlsBinding
import com.garvitia.soterixnexaiq.model.Event
import com.garvitia.soterixnexaiq.model.Human
import com.garvitia.soterixnexaiq.model.ObjectList
import com.garvitia.soterixnexaiq.model.Vehicle
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.response.EventTypeResult
import com.garvitia.soterixnexaiq.response.StartLiveResponse
import com.garvitia.soterixnexaiq.util.BufferedDataSource
import com.garvitia.soterixnexaiq.util.CircularBuffer
import com.garvitia.soterixnexaiq.util.WebSocketManager
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import com.garvitia.soterixnexaiq.view.fragment.CalendarFragment
import com.garvitia.soterixnexaiq.view.fragment.OverLaysFragment
import com.garvitia.soterixnexaiq.view.fragment.PlayBackFragment
import com.garvitia.soterixnexaiq.view.fragment.SettingsFragment
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
 * Results from PlayBackFragment, OverLaysFragment, CalendarFragment and the events list come back
 * through the interfaces implemented here, so each dialog choice lands in one of the override
 * methods further down.
 */
class GarvitiaRTCActivity : AppCompatActivity(), PlayBackFragment.OnPlaybackSpeedSelectedListener,
    OverLaysFragment.OnOverLaySelectedListener, CalendarFragment.OnDateSelectedListener,
    OnEventSelectedListener {

    internal lateinit var binding: ActivityGarvitiaRtcactivityBinding
    /**
     * The included controls layout starts hidden, and showControls reveals it for 3 s per tap on
     * the video.
     */
    private lateinit var surfaceControls: View
    private lateinit var surfaceControlsBinding: SurfaceControlsBinding
    /**
     * Stays -1 until the intent or onChannelSelected supplies a camera; it goes into the stream
     * requests, the socket paths, the control URLs and the timeline URL.
     */
    private var channelId = -1;
    private var channelName: String = ""
    /**
     * Resolved from the activity's ViewModelStore under the class's default key, so
     * cameraViewModel further down is the same instance; this one carries the stream calls and
     * their LiveData.
     */
    private val viewModel: CameraViewModel by viewModels()

    private var streamType = 0
    /**
     * These fields are filled from the first start-live result in handleStreamingResponse; of
     * them, streamingServerAddressPublic is read again later, as the host of every controlArchive
     * URL.
     */
    private var stunIp: String = ""
    private var stunPort: Int = 0
    private var streamingServerAddressPublic = ""
    private var streamingServerPort = 0
    private var rcsAgentId = 0

    private var webrtcURL = ""
    /**
     * Random per activity instance and set in onCreate; the same value ends the archive socket
     * path and sits in each controlArchive URL, so pause, resume and speed calls name this
     * activity's archive session.
     */
    private var sessionID: String = ""
    private var archiveStartTime: Calendar? = null
    /**
     * Archive position in epoch milliseconds. A pause from live, a drag, a calendar pick or an
     * event click sets it; while archive plays, the follow runnable adds 1000 per tick; fullscreen
     * and the calendar receive its current value.
     */
    var archiveTimeStamp: Long = 0
    /**
     * false while live; it selects the socket path in handleStreamingResponse, the follow target
     * in scrollToCurrentTimeRunnable and the future-span filter in plotOverlayLayer.
     */
    private var isArchive: Boolean = false

    private var CLOUD_IP = "<garvitiaAddr>"


    // Flag to indicate whether the player is prepared
    private var isPlayerPrepared = false

    // 512 KB
    private val MIN_BUFFER_SIZE = 512 * 1024

    /**
     * Replaced by each releasePlayer; the surface callbacks and the rewind loop read this field
     * when they run, so they act on the newest instance.
     */
    private lateinit var player: ExoPlayer

    /**
     * Holds 1 MiB (2 × 512 KB). The media socket thread writes to it while holding its monitor,
     * and the player reads it through BufferedDataSource; the one buffer outlives each player and
     * is cleared in releasePlayer so a new player does not start on the previous stream's bytes.
     */
    private val buffer = CircularBuffer(MIN_BUFFER_SIZE * 2)

    /**
     * The media socket; the restart paths close it and set it to null before rebuilding, and
     * sendMessage sends nothing while it is null.
     */
    private var webSocket: WebSocket? = null
    private var isLivePause = false

    /**
     * Kept apart from handler, so hiding the controls can clear all of its messages without
     * touching the timeline follow or the pending restarts, and the other way round.
     */
    private val hideControlsHandler = Handler()

    private var recyclerView: RecyclerView? = null
    /**
     * Built in initializeScrubberViews; holds the per-minute overlay data that plotOverlayLayer
     * adds and clearOverlays drops.
     */
    private var minuteAdapter: MinuteAdapter? = null
    /**
     * Period of the follow runnable; together with the 1000 ms added to archiveTimeStamp per tick,
     * the archive timeline moves one second per second.
     */
    private var delay = 1000L
    /**
     * Gap between minute items, added to minuteItemWidth as the pitch in getScrolledTimeStamp;
     * nothing in this class sets it, so the pitch equals the item width unless it is set from
     * outside.
     */
    var spacingInPixels = 0
    private var isUsingCurrentTime = false
    /**
     * Guards startRewinding so only one rewind loop runs; stopRewinding clears it, and the loop
     * then ends on its next tick.
     */
    private var isRewinding = false
    private var isHandlerRunning = false
    /**
     * Main-looper handler for the follow runnable and for the 500 ms delayed restarts.
     * stopScrollToCurrentTime clears every message on it, so a drag start or any other stop before
     * a restart fires also drops that restart.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Stays 0 until setupScrubberRecyclerView measures the first item; while it is 0 the position
     * methods return only the negative centring term and getScrolledTimeStamp returns -1.
     */
    private var minuteItemWidth: Int = 0
    /**
     * Holds 1440 "HH:mm" strings from generateMinuteList; the index equals the minute of the day,
     * so an adapter position maps straight to a time.
     */
    private lateinit var timeList: MutableList<String>
    private var verticalLine: View? = null  // The view representing the line
    private var futureTimeOverlay: View? = null
    private val cameraViewModel: CameraViewModel by viewModels()
    private val eventsViewModel: EventsViewModel by viewModels()
    /**
     * Created in setupRecyclerView, which onCreate runs before setUpObserver, so the events
     * observer and onChannelSelected find it set.
     */
    private lateinit var eventsAdapter: EventsAdapter

    /**
     * null until jobIdResponse delivers; callers pass jobId.toString(), which is the text "null"
     * before that.
     */
    private var jobId: String? = null

    private var channelsAllAdapter: ChannelsAllAdapter? = null
    /**
     * Overlay switches; OverLaysFragment is opened with these so it shows the current state. The
     * first two gate the counts and the box drawing for each metadata frame; the line flags are
     * also pushed to MinuteAdapter.
     */
    private var isCountChecked = false
    private var isBoundingBoxChecked = false
    private var isPeopleLineChecked: Boolean = true
    private var isVehicleLineChecked: Boolean = true
    private var isEventLineChecked: Boolean = true

    val gson = Gson()
    /**
     * Main-thread scope not bound to the lifecycle; only periodicJob runs in it, and
     * stopPeriodicTask in onDestroy cancels that job.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Spans from the timeline socket. callAllTimelineData empties all three before each request,
     * and processData appends to them and plots only what a message adds.
     */
    val humansList = ArrayList<Human>()
    val vehiclesList = ArrayList<Vehicle>()
    val eventsList = ArrayList<Event>()
    private var isFullScreen = false
    /**
     * Archive play state: 1 playing, 2 paused, 3 paused from live with no archive started yet. The
     * play/pause button moves between them, and the rewind loop seeks only in state 1.
     */
    private var playFlag: Int = 1
    /**
     * Speed text used in the control URLs and parsed to a float for the player; callPlayBack sets
     * it from the picked label.
     */
    private var speed: String = "1"
    /**
     * Last picked speed label and direction, handed back to PlayBackFragment when it reopens.
     */
    private var selectedItem: String = ""
    private var playType: String = "normalplay"
    /**
     * Newest frame time from the media socket, written on its thread; the periodic task reads it
     * every 10 s to ask for the last 10 s of spans.
     */
    private var latestTimeStamp: Long = 0L

    private var periodicJob: Job? = null
    /**
     * true while periodicJob loops; the metadata handler starts the task only when it is false,
     * and stopPeriodicTask clears it so the next frame starts a fresh loop.
     */
    private var isTaskRunning = false

    companion object {
        //Tag for the class
        private const val TAG = "VideoStreamActivity"
    }

    /**
     * Set when a drag starts and cleared when it ends; while true, the follow runnable neither
     * scrolls nor reposts itself, so following stays off until startScrollToCurrentTime runs
     * again.
     */
    private var isUserScrolling = false // Flag to track manual scrolling

    private val scrollToCurrentTimeRunnable = object : Runnable {
        override fun run() {
            if (!isUserScrolling) { // Only auto-scroll if the user is not actively scrolling
                // Determine the target position based on whether current time or last stopped position is used
                val targetScrollPosition = if (!isArchive) {
                    // Live: the offset that centres the wall-clock second, from
                    // calculatePositionFromCurrentTime.
                    calculatePositionFromCurrentTime()

                } else {
                    // Archive: the pinned time moves on by 1000 ms before it is placed, so the
                    // timeline advances with playback and later readers of archiveTimeStamp
                    // (pause, calendar, fullscreen) see the advanced time.
                    archiveTimeStamp += 1000
                    calculatePositionFromTimestamp(archiveTimeStamp)
                }
                // Scroll smoothly to the target position
                recyclerView?.let {
                    // Scrolls by the gap between the target and the current offset, so each tick
                    // lands on the absolute position however far the list has drifted.
                    it.smoothScrollBy(
                        targetScrollPosition - it.computeHorizontalScrollOffset(),
                        0
                    )
                }
                // Reposts itself, so the loop runs until its messages are removed or a drag halts
                // it.
                handler.postDelayed(this, delay)
            }
        }
    }

    private val overlays = mutableMapOf<RecyclerView.ViewHolder, View>()

    /**
     * Uses only the first result; with an empty result list nothing is stored and no socket opens,
     * so the progress bar stays up. The isArchive argument, passed from the field by the observer,
     * picks the path: archive adds archiveTimeStamp and sessionID, live uses fixed flags.
     */
    private fun handleStreamingResponse(response: StartLiveResponse, isArchive: Boolean) {
        val firstResult = response.result.getOrNull(0)
        if (firstResult != null) {
            println("Streamking data $firstResult")

            stunIp = firstResult.stunserveraddress
            stunPort = firstResult.stunserverport
            streamingServerAddressPublic = firstResult.streamingserveraddresspublic

            streamingServerPort = firstResult.streamingserverport
            rcsAgentId = firstResult.vStreamingDetailsModel.rcsAgentId
            webrtcURL = "${streamingServerAddressPublic}:${streamingServerPort}"

            // The media socket follows BASE_URL's scheme: https gives wss, and any other scheme
            // gives ws.
            val protocol = URL(BASE_URL).protocol
            val wsProtocol = if (protocol == "https") "wss" else "ws"
            val webSocketUrl = "$wsProtocol://$STREAMING_URL"
            var queryParams = ""

            // Handle archive or live mode
            queryParams = if (isArchive) {
                "$siteId/$channelId/0/0/0/${archiveTimeStamp}/$sessionID"
            } else {
                "$siteId/$channelId/0/1/0/0/"
            }
            val garvitiaUrl = "garvitia://$CLOUD_IP/$queryParams"
            // Both values travel inside a query string, so each is form-encoded: "/" becomes %2F
            // and ":" becomes %3A, and the path 5/12/0/1/0/0/ is sent as
            // 5%2F12%2F0%2F1%2F0%2F0%2F.
            val encodedQueryParams = URLEncoder.encode(queryParams, "UTF-8")
            val encodedSourceUrl = URLEncoder.encode(garvitiaUrl, "UTF-8")
            val queryString = "/api/ws?name=$encodedQueryParams&src=$encodedSourceUrl"

            val wsURL = webSocketUrl + queryString
            println("ekbfbv $webSocketUrl")

            // Overwrites the webSocket field; the restart paths close the old socket before this
            // runs.
            setupWebSocket(wsURL)
        }

    }

    /**
     * The call order matters: scrubber views exist before anything scrolls them,
     * surfaceControlsBinding exists before archive code touches it, and eventsAdapter exists
     * before setUpObserver can deliver events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityGarvitiaRtcactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = getColor(R.color.colorActionBar)
        window.navigationBarColor = getColor(R.color.colorSurface)

        // Only posts the width measurement; following, the future overlay and the timeline socket
        // start once the list has laid out.
        initializeScrubberViews()

        // A fresh archive session id for this activity instance, made before any archive request
        // can use it.
        sessionID = UUID.randomUUID().toString()

        // Event and Camera list selection

        binding.llEvents.setOnClickListener {
            binding.llNoResultFound.visibility = View.GONE
            binding.allEventsRecyclerview.visibility = View.VISIBLE
            binding.allCamerasRecyclerview.visibility = View.GONE
            binding.llEvents.setBackgroundResource(R.drawable.selected_background)
            binding.llAllCameras.setBackgroundResource(R.drawable.unselected_background)
            // Refetching the types restarts the chain in setUpObserver: new types trigger
            // fetchJobId, which sets jobId when its answer comes.
            fetchEventTypes()
        }

        binding.llAllCameras.setOnClickListener {
            binding.allEventsRecyclerview.visibility = View.GONE
            binding.allCamerasRecyclerview.visibility = View.VISIBLE
            binding.llNoResultFound.visibility = View.GONE
            binding.llEvents.setBackgroundResource(R.drawable.unselected_background)
            binding.llAllCameras.setBackgroundResource(R.drawable.selected_background)
        }

        // Falls back to -1 if the caller sent no channelId.
        channelId = intent.getIntExtra("channelId", -1)
        // A missing extra is null, and toString turns it into the text "null", which is then shown
        // as the camera name.
        channelName = intent.getStringExtra("channelName").toString()

        binding.tvCameraName.text = channelName

        //Setup the progress bar
        binding.progressBar.visibility = View.VISIBLE

        binding.imgBack.setOnClickListener {
            finish()
        }
        initializeControlViews()
        // A tap on the video shows the controls for 3 s.
        binding.surfaceView.setOnClickListener { showControls() }

        // startStream only sends the request; its answer comes through the startLiveResponse
        // observer, which LiveData calls once the activity is started, after onCreate, so the
        // player built below exists before handleStreamingResponse opens the socket.
        startStream()
        initializePlayer()
        // Each call adds another holder callback; releasePlayer calls this again, and all of the
        // callbacks use the player field, so they attach whichever player is current.
        setupSurfaceView()
        setupRecyclerView()
        // Requests event types and the channel list; the results come through the
        // eventTypeResponse and channelResponse observers.
        fetchInitialData()

        // Observers registered after the requests still receive them, since LiveData hands its
        // latest value to an observer when it becomes active.
        setUpObserver()

    }


    /**
     * Called from the camera grid's click callback. The media socket closes at once and the rest
     * waits 500 ms on handler. isArchive is left as it is, so while in archive the new camera
     * opens on the archive path at archiveTimeStamp.
     */
    fun onChannelSelected(channelId: Int, name: String) {
        println("Selected Channel ID: $channelId, Name: $name")
        binding.tvCameraName.text = name
        binding.llNoResultFound.visibility = View.GONE
        this.channelId = channelId
        this.channelName = name
        webSocket?.close(1000, "Switching channel")
        webSocket = null
        handler.postDelayed({
            // Marks of the old camera are dropped before the new camera's spans arrive.
            minuteAdapter?.clearOverlays()
            releasePlayer()
            startScrollToCurrentTime()
            startStream()
            // The timeline socket answers for one camera, so it is reopened for the new one.
            WebSocketManager.closeWebSocket()
            connectTimeline()

            // Clears the event list shown for the previous camera.
            eventsAdapter.updateData(emptyList(), jobId.toString())

        }, 500)

    }

    private fun showSurfaceView() {
        binding.surfaceView.visibility = View.VISIBLE // Show surfaceView
    }

    /**
     * Does nothing before the first initializePlayer. Otherwise it stops the rewind loop, detaches
     * and releases the player, clears the shared buffer, builds a new player and registers the
     * surface callbacks again; the view is hidden then shown with the progress bar up until the
     * new player reports ready.
     */
    private fun releasePlayer() {
        // Release the current player and set up a fresh one
        if (this::player.isInitialized) {
            println("cleared")
            // A new player starts at normal speed, so no rewind loop seeks it.
            stopRewinding()
            player.clearMediaItems()
            player.setVideoSurface(null) // Clear the surface
            player.release()
            binding.surfaceView.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.VISIBLE
            buffer.clear() // Clear your buffer
            initializePlayer()  // Re-initialize the ExoPlayer
            // Ensure the SurfaceView is properly initialized
            setupSurfaceView()
            // Show the SurfaceView again
            showSurfaceView()
        }
    }

    // Initialize control views
    private fun initializeControlViews() {
        // The controls start hidden, and showControls reveals them for 3 s per tap.
        surfaceControls = findViewById(R.id.surfaceControls)
        surfaceControls.visibility = View.GONE // Initialize visibility to GONE

        // Bind to the included layout
        surfaceControlsBinding = SurfaceControlsBinding.bind(surfaceControls)

        // Set up listeners for controls
        surfaceControlsBinding.imgPlayBack.isEnabled = false
        // The playback-speed button starts disabled and grey because the app starts live;
        // showControls re-colours it by mode on every show.
        surfaceControlsBinding.imgPlayBack.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.color_disabled
            ), PorterDuff.Mode.SRC_IN
        )
        // forward/backward buttons and calendar button
        surfaceControlsBinding.btnBackward.setOnClickListener {}
        // Fullscreen receives the camera, the mode and archiveTimeStamp, so it can open at the
        // same point.
        surfaceControlsBinding.imgFullScreen.setOnClickListener {
            println("rwkjfbv $archiveTimeStamp")
            val intent = Intent(this, GarvitiaRTCFullScreenActivity::class.java).apply {
                // Pass any necessary data to the fullscreen activity

                putExtra("channelId", channelId)
                putExtra("channelName", channelName)
                putExtra("isArchive", isArchive)
                putExtra("archiveTimeStamp", archiveTimeStamp)
            }
            startActivity(intent)
        }
        // A press in live mode pins now as archiveTimeStamp, enables the speed button, closes the
        // media socket, stops following and enters state 3 with a pause call. In archive it
        // toggles between 1 and 2 with pause and resume, and from 3 it starts archive playback.
        surfaceControlsBinding.btnPlayPause.setOnClickListener {
            if (!isArchive) {
                println("Is Not Archive ")
                isArchive = true
                archiveTimeStamp = System.currentTimeMillis()

                surfaceControlsBinding.imgPlayBack.isEnabled = true
                surfaceControlsBinding.imgPlayBack.clearColorFilter()
                webSocket?.close(1000, "Activity destroyed")
                stopScrollToCurrentTime()
                surfaceControlsBinding.btnPlayPause.setImageResource(R.drawable.play)
                playFlag = 3
                controlArchive("pause", speed)

            } else {
                println("Is Archive ")
                when (playFlag) {
                    1 -> {
                        surfaceControlsBinding.btnPlayPause.setImageResource(R.drawable.play)
                        playFlag = 2
                        // The timeline stands still with the paused video.
                        stopScrollToCurrentTime()
                        controlArchive("pause", speed)
                    }

                    2 -> {
                        surfaceControlsBinding.btnPlayPause.setImageResource(R.drawable.pause)
                        playFlag = 1
                        startScrollToCurrentTime()
                        controlArchive("resume", speed)
                    }

                    else -> {
                        // From state 3 the next press starts archive playback at the pinned time
                        // instead of sending resume, on a fresh player as the other archive starts.
                        playFlag = 1
                        surfaceControlsBinding.btnPlayPause.setImageResource(R.drawable.pause)
                        releasePlayer()
                        startArchive(archiveTimeStamp)

                    }
                }
            }
        }
        surfaceControlsBinding.btnForward.setOnClickListener {}

        surfaceControlsBinding.imgCalendar.setOnClickListener {
            // The calendar opens on archiveTimeStamp, which is 0 before any archive start.
            val calendarFragment = CalendarFragment.newInstance(archiveTimeStamp)
            calendarFragment.show(supportFragmentManager, "CalendarControlFragment")
        }

        surfaceControlsBinding.imgPlayBack.setOnClickListener {
            // Reopens with the last label and direction stored by callPlayBack.
            val playBackFragment = PlayBackFragment(selectedItem, playType)
            playBackFragment.show(supportFragmentManager, "CalendarControlFragment")

        }

        surfaceControlsBinding.imgOverLay.setOnClickListener {
            // Passes the current switch states so the sheet matches what is shown.
            val overLaysFragment = OverLaysFragment(
                isPeopleLineChecked,
                isVehicleLineChecked,
                isEventLineChecked,
                isCountChecked,
                isBoundingBoxChecked
            )
            overLaysFragment.show(supportFragmentManager, "CalendarControlFragment")
        }

        surfaceControlsBinding.imgSetting.setOnClickListener {
            val settingsFragment = SettingsFragment()
            settingsFragment.show(supportFragmentManager, "CalendarControlFragment")
        }

        // Back to live: the media socket closes now; 500 ms later archive mode ends, the last 25
        // minutes of spans (1,500,000 ms) are requested, the player is rebuilt, span polling is
        // stopped so the next frame restarts it, following resumes on wall-clock time and the live
        // stream starts.
        surfaceControlsBinding.imgLive.setOnClickListener {
            webSocket?.close(1000, "Activity destroyed")
            webSocket = null
            handler.postDelayed({

                isArchive = false
                surfaceControlsBinding.imgLive.setImageResource(R.drawable.live)

                val currentTimestamp = System.currentTimeMillis()
                // The newer time goes first because sendTimeLineMessage writes its first argument
                // as domainMax.
                sendTimeLineMessage(currentTimestamp, currentTimestamp - 1500000)

                releasePlayer()

                stopPeriodicTask()
                startScrollToCurrentTime()
                startStream()
            }, 500)

        }
    }

    /**
     * Each tap restarts the 3 s hide timer, so the controls stay up while tapped; the speed button
     * is enabled and white in archive, disabled and grey in live.
     */
    private fun showControls() {
        surfaceControls.visibility = View.VISIBLE
        // Hide controls after a delay (e.g., 3 seconds)
        hideControlsHandler.removeCallbacksAndMessages(null) // Cancel any pending hide tasks
        hideControlsHandler.postDelayed({ surfaceControls.visibility = View.GONE }, 3000)
        if (isArchive) {
            surfaceControlsBinding.imgPlayBack.isEnabled = true
            surfaceControlsBinding.imgPlayBack.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.white
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            surfaceControlsBinding.imgPlayBack.isEnabled = false
            surfaceControlsBinding.imgPlayBack.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.color_disabled
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }


    /**
     * Builds a player over the shared buffer: DefaultLoadControl keeps 5 s to 15 s buffered,
     * starts playing with 2 s, and resumes after a stall with 2 s. The media item carries
     * Uri.EMPTY; the bytes come from BufferedDataSource reading buffer, so the player depends on
     * the media socket filling it.
     */
    private fun initializePlayer() {

        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                5000,  // Minimum buffer size (e.g., 5 seconds)
                15000, // Maximum buffer size (e.g., 15 seconds)
                2000,  // Buffer for playback (e.g., 2 seconds)
                2000   // Buffer for rebuffering (e.g., 2 seconds)
            )
            .build()

        // Create the player instance
        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()

        // Create a data source factory that uses the buffer
        val dataSourceFactory = DataSource.Factory { BufferedDataSource(buffer) }

        // Create a progressive media source with the data source factory
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.EMPTY)) // Use a placeholder media item

        // Set the media source on the player
        player.setMediaSource(mediaSource)

        // Prepare the player
        player.prepare()

        // Start playback when ready
        player.setPlayWhenReady(true)


        // Use the listener to update the visibility of the progress bar based on the player state
        player.addListener(object : Player.Listener {
            // Buffering shows the progress bar and ready hides it.
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Handle playback state changes
                when (playbackState) {
                    Player.STATE_BUFFERING -> binding.progressBar.visibility =
                        View.VISIBLE // Show progress bar when buffering

                    Player.STATE_READY -> binding.progressBar.visibility =
                        View.GONE // Hide progress bar when ready

                    // On end, the player returns to its default position; playWhenReady stays
                    // true, so it plays on from there.
                    Player.STATE_ENDED -> player.seekToDefaultPosition() // Seek to start, but don't hide the progress bar
                }
            }
        })
    }


    /**
     * Attaches the video output when the surface exists and detaches it when the surface goes; the
     * layout listener and the last lines only log sizes.
     */
    private fun setupSurfaceView() {

        // Add a callback to the SurfaceHolder to handle surface changes
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // Set the SurfaceView as the video surface
                player.setVideoSurface(holder.surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // Handle surface changes if necessary
                Log.d("SurfaceView", "Surface changed - Width: $width, Height: $height")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Release the video surface from the player when the surface is destroyed
                player.setVideoSurface(null)
            }
        })

        // Log the surface size once the layout is done
        binding.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener to prevent multiple calls
                binding.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val surfaceWidth = binding.surfaceView.width
                Log.d("SurfaceView", "Width: $surfaceWidth, Height: ${binding.surfaceView.height}")
            }
        })

        // Log the initial size
        val surfaceWidth = binding.surfaceView.width
        Log.d("SurfaceView", "Initial Width: $surfaceWidth, Initial Height: ${binding.surfaceView.height}")
    }

    /**
     * Requests a 1920×1080 stream with audio for channelId, sending JSESSIONID from preferences;
     * with no stored session the header reads JSESSIONID=null. The answer reaches
     * handleStreamingResponse through startLiveResponse.
     */
    private fun startStream() {

        println("channel id $channelId")
        var payload = mapOf(
            "channelid" to channelId,
            "resolutionheight" to 1080,
            "resolutionwidth" to 1920,
            "withaudio" to true
        )

        println("Live Pay Load: $payload")
        // Asked on the main thread, as the observers: a view model first made on two threads at
        // once can be made twice, and its answer then reaches a copy that nobody observes.
        val sessionId = "JSESSIONID=${getSessionId()}"
        viewModel.callStartLiveApi(
            sessionId, JSONObject(payload).toString()
        )
    }

    /**
     * Session cookie value saved in the MyPrefs preferences; null if none is stored.
     */
    private fun getSessionId(): String? {
        val sharedPref = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        return sharedPref.getString("JSESSIONID", null)
    }


    /**
     * A new OkHttpClient is built per call. The listener methods run on OkHttp's threads, so UI
     * work goes through runOnUiThread or a main-thread coroutine, and handler posts from there are
     * allowed because Handler is thread-safe.
     */
    private fun setupWebSocket(wsURL: String) {
        println("websocket url $wsURL")

        val client = OkHttpClient()
        val request = Request.Builder().url(wsURL).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d(TAG, "WebSocket Connected")
                // The codec request is the first message on the socket; in archive mode the
                // timeline starts following archiveTimeStamp once the socket is open.
                sendMSECodecs()
                if (isArchive) {
                    startScrollToCurrentTime()
                }

            }

            // Text frames carry JSON whose value field is itself JSON text with timeStamp,
            // refWidth, refHeight, optional counts and an optional objectList; any missing
            // required field throws JSONException, which is logged, and the frame is dropped.
            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val jsonMessage = JSONObject(text)
                    val responseType = jsonMessage.getString("type")
                    val responseValue = jsonMessage.getString("value")

                    // Filter out system-related messages
                    if (responseType == "error" || responseType == "mse") {
                        return // Ignore system messages like "mse" or "error"
                    }
                    val valueJson = JSONObject(responseValue)
                    val timeStamp = valueJson.getLong("timeStamp")
                    val refWidth = valueJson.getInt("refWidth")
                    val refHeight = valueJson.getInt("refHeight")
                    // Counts default to 0 when absent.
                    val peopleCount = valueJson.optInt("peopleCount", 0)
                    val vehicleCount = valueJson.optInt("vehicleCount", 0)
                    val objectList = valueJson.optJSONArray("objectList")

                    /**
                     * count
                     */
                    if (isCountChecked) {
                        runOnUiThread {
                            binding.personCount.text = peopleCount.toString()
                            binding.vehicleCount.text = vehicleCount.toString()
                        }
                    }

                    /**
                     * bounding boxes
                     */
                    if (isBoundingBoxChecked && objectList != null) {
                        val objectListData = ArrayList<ObjectList>()
                        for (i in 0 until objectList.length()) {
                            val objJson = objectList.getJSONObject(i)
                            val objectItem = ObjectList(
                                objJson.getInt("x"),
                                objJson.getInt("y"),
                                objJson.getInt("w"),
                                objJson.getInt("h"),
                                objJson.getInt("t"),
                                objJson.getInt("c"),
                                objJson.getInt("i")
                            )
                            objectListData.add(objectItem)
                        }
                        // A main-thread coroutine runs updateOverlayObjectList, which waits before drawing
                        CoroutineScope(Dispatchers.Main).launch {
                            updateOverlayObjectList(
                                objectListData,
                                refWidth,
                                refHeight
                            )
                        }
                    } else {
                        //when is unchecked
                        runOnUiThread {
                            // A frame without boxes, or with boxes turned off, clears the overlay,
                            // so boxes from earlier frames do not stay drawn.
                            binding.overlayView.clearOverlay()
                        }
                    }

                    /**
                     * scrubber
                     */
                    latestTimeStamp = timeStamp

                    // Only the first frame after a stop starts the poller; later frames only move
                    // latestTimeStamp, which the loop reads every 10 s.
                    if (!isTaskRunning) {
                        startPeriodicTask(timeStamp)
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "Error parsing WebSocket message: ${e.message}", e)
                }
            }

            // Binary frames are media bytes, appended while holding buffer's monitor.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                synchronized(buffer) {
                    buffer.write(bytes.toByteArray())
                }
            }

            // Failures and closes are only logged; nothing reconnects.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "WebSocket failure", t)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Log.e(TAG, "WebSocket Closed $reason")
            }
        })
    }

    /**
     * Loops on coroutineScope: each pass clears the span lists and asks for the 10 s ending at
     * latestTimeStamp, then waits 10 s. For latestTimeStamp T the request has domainMax T and
     * domainMin T - 10000.
     */
    private fun startPeriodicTask(initialTimeStamp: Long) {
        if (!isTaskRunning) {
            isTaskRunning = true
            latestTimeStamp = initialTimeStamp
            periodicJob = coroutineScope.launch {
                while (isTaskRunning) {
                    callAllTimelineData(latestTimeStamp, null)
                    delay(10000) // Wait for 10 seconds
                }
            }
        }
    }

    /**
     * Clears the flag and cancels the job; the delay inside is cancellable, so the loop ends
     * without sending another request.
     */
    private fun stopPeriodicTask() {
        isTaskRunning = false
        periodicJob?.cancel()
    }


    /**
     * Sent on open, before anything else on the socket; answers of type mse are ignored by
     * onMessage.
     */
    private fun sendMSECodecs() {
        val jsonCommand = JSONObject().apply {
            put("type", "mse")  // Identifies the type of message
            put("value", "video/mp4; codecs=\"avc1.640029\"")  // Specifies the codec information
        }
        val jsonString = jsonCommand.toString()
        sendMessage(jsonString)
    }


    /**
     * With no socket, webSocket is null and nothing is sent, yet the message is still logged.
     */
    private fun sendMessage(jsonString: String) {
        webSocket?.send(jsonString)
        Log.d(TAG, "WebSocket message sent: $jsonString")
    }


    /**
     * MinuteAdapter receives minuteItemWidth while it is still 0; the real width is measured
     * afterwards in setupScrubberRecyclerView.
     */
    private fun initializeScrubberViews() {
        recyclerView = findViewById(R.id.recyclerView)
        verticalLine = findViewById(R.id.verticalLine)
        futureTimeOverlay = findViewById(R.id.futureTimeOverlay)  // Get reference to overlay

        val minuteList = generateMinuteList()

        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            minuteAdapter = MinuteAdapter(minuteList, minuteItemWidth)
            it.adapter = minuteAdapter
        }
        setupScrubberRecyclerView()
    }


    /** Opens the timeline socket for the current camera and asks for its last 25 minutes. */
    private fun connectTimeline() {
        // This socket always uses wss, whatever scheme BASE_URL has, unlike the media socket.
        val scrubberSocketUrl =
            "wss://$STREAMING_URL/ws/timeline/site/$siteId/channel/$channelId"
        val scrubberListener = com.garvitia.soterixnexaiq.util.WebSocketListener(ScrubberMessageListener(this@GarvitiaRTCActivity))

        WebSocketManager.connectWebSocket(
            scrubberSocketUrl,
            scrubberListener
        )
        val currentTimeStamp = System.currentTimeMillis()
        // Starting from empty lists, so a previous camera's marks are not drawn again.
        callAllTimelineData(currentTimeStamp, currentTimeStamp - 1500000)
    }

    /**
     * Measurement waits for layout through post: once the first item has a width, this starts
     * following, covers the right half and opens the timeline socket. If no child exists yet, all
     * three are skipped and only an error is logged.
     */
    private fun setupScrubberRecyclerView() {
        recyclerView?.post {
            val firstItem = recyclerView?.getChildAt(0)
            if (firstItem != null) {
                minuteItemWidth = firstItem.width
                startScrollToCurrentTime()
                handleRightSideOverlay()
                connectTimeline()
            } else {
                Log.e("MinuteItemWidth", "Failed to measure item width.")
            }
        }

        // Puts the line's right edge at the list's centre: for a 1080 px list and a 4 px line,
        // translationX is 540 - 4 = 536.
        verticalLine?.post {
            val recyclerViewWidth = recyclerView?.width ?: 0
            val recyclerViewHalfWidth = recyclerViewWidth / 2f
            verticalLine?.translationX = recyclerViewHalfWidth - (verticalLine?.width ?: 0)
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isDragging = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // A manual drag stops following until the drag ends.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // Indicate that scroll is being dragged manually
                        isUserScrolling = true
                        isDragging = true
                        stopScrollToCurrentTime() // Stop automatic scrolling

                        handler.removeCallbacks(scrollToCurrentTimeRunnable)
                    }

                    // Only the end of a manual drag acts; idle after a fling or an auto-scroll
                    // leaves isDragging false and does nothing.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isDragging) {
                            isUserScrolling = false
                            isDragging = false

                            // The time under the centre line, which getScrolledTimeStamp also
                            // stores.
                            archiveTimeStamp = getScrolledTimeStamp()
                            val currentTime = System.currentTimeMillis()

                            // A drag into the future hands control back to auto-follow instead of
                            // starting archive; from the archive that is the Live button's path.
                            if (archiveTimeStamp > currentTime) {
                                // Reset to current time if scrolled into the future
                                if (isArchive) surfaceControlsBinding.imgLive.performClick() else startScrollToCurrentTime()
                                Log.d(
                                    "ScrollRestriction",
                                    "Future time detected. Scroll position reset."
                                )
                            } else {
                                // Restart the stream in archive mode at the scrolled time
                                hideControlsHandler.removeCallbacksAndMessages(null)
                                // Archive at the dropped time: the socket closes now, and 500 ms
                                // later the player is rebuilt, span polling stops and the archive
                                // starts there.
                                webSocket?.close(1000, "Activity destroyed")
                                webSocket = null
                                handler.postDelayed({
                                    releasePlayer()
                                    stopPeriodicTask()
                                    startArchive(archiveTimeStamp)

                                }, 500)
                                Log.d("LastStoppedTimestamp", "Last stopped timestamp: $archiveTimeStamp")

                            }
                        }
                    }
                }
            }

            // Each scroll step is checked against the current time in restrictFutureScrolling.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                minuteAdapter?.let { adapter ->
                    restrictFutureScrolling(recyclerView, adapter, dx, dy)
                }
            }
        })
    }

    /**
     * Takes a timeline socket message such as {"type":"humans","humans":[...]}, and the same for
     * vehicles and events; other types and missing or empty arrays do nothing, and malformed JSON
     * is logged.
     */
    fun handleWebSocketMessage(message: String?) {
        try {
            val jsonObject = JSONObject(message) // Attempt to parse
            val type = jsonObject.optString("type", "")

            when (type) {
                "humans" -> {
                    val humans = jsonObject.optJSONArray("humans")
                    if (humans != null && humans.length() > 0) {
                        processData("humans", humans)
                    }
                }
                "vehicles" -> {
                    val vehicles = jsonObject.optJSONArray("vehicles")
                    if (vehicles != null && vehicles.length() > 0) {
                        processData("vehicles", vehicles)
                    }
                }
                "events" -> {
                    val events = jsonObject.optJSONArray("events")
                    if (events != null && events.length() > 0) {
                        processData("events", events)
                    }
                }
            }
        } catch (e: JSONException) {
            Log.e("Scrubber Data", "Error parsing message: ${e.message}")
        }
    }

    /**
     * For example, with 3 humans stored and a message of 2, plotted.first is 3, the list grows to
     * 5, and drop(3) plots only the two new spans. An unknown type adds nothing.
     */
    private fun processData(type: String, dataArray: JSONArray) {
        // Spans already in the lists are on the timeline; only this message's are plotted below.
        val plotted = Triple(humansList.size, vehiclesList.size, eventsList.size)
        for (i in 0 until dataArray.length()) {
            val item = dataArray.getJSONObject(i)

            when (type) {
                "humans" -> humansList.add(parseHuman(item))
                "vehicles" -> vehiclesList.add(parseVehicle(item))
                "events" -> eventsList.add(parseEvent(item))
            }
        }
        Log.d("Scrubber Data", "humansList: ${humansList.size}")
        Log.d("Scrubber Data", "vehiclesList: ${vehiclesList.size}")
        Log.d("Scrubber Data", "eventsList: ${eventsList.size}")

        // Only this message's items are plotted; earlier ones are on the timeline already.
        for (human in humansList.drop(plotted.first)) {
            plotOverlayLayer(human.timeStamp, human.timeStampEnd, EVENT_TYPE_HUMAN)
        }

        for (vehicle in vehiclesList.drop(plotted.second)) {
            plotOverlayLayer(vehicle.timeStamp, vehicle.timeStampEnd, EVENT_TYPE_VEHICLE)
        }

        for (event in eventsList.drop(plotted.third)) {
            plotOverlayLayer(event.timeStamp, event.timeStampEnd, EVENT_TYPE_EVENT)
        }
    }

    /**
     * Missing fields become "" and 0, and the same holds for the two parsers below.
     */
    private fun parseHuman(item: JSONObject): Human {
        val commandId = item.optString("commandId", "")
        val timeStamp = item.optLong("timeStamp", 0L)
        val timeStampEnd = item.optLong("timeStampEnd", 0L)
        return Human(commandId, timeStamp, timeStampEnd)
    }

    private fun parseVehicle(item: JSONObject): Vehicle {
        val commandId = item.optString("commandId", "")
        val timeStamp = item.optLong("timeStamp", 0L)
        val timeStampEnd = item.optLong("timeStampEnd", 0L)
        return Vehicle(commandId, timeStamp, timeStampEnd)
    }

    private fun parseEvent(item: JSONObject): Event {
        val commandId = item.optString("commandId", "")
        val timeStamp = item.optLong("timeStamp", 0L)
        val timeStampEnd = item.optLong("timeStampEnd", 0L)
        return Event(commandId, timeStamp, timeStampEnd)
    }


    /**
     * Removes every callback and message on handler, not only the follow runnable, so delayed
     * restarts posted there are dropped too.
     */
    private fun stopScrollToCurrentTime() {
        handler.removeCallbacksAndMessages(null) // Remove any pending scrolling callbacks
        isHandlerRunning = false
    }


    /**
     * Stops first so at most one follow loop runs, then posts the runnable to run at once.
     */
    private fun startScrollToCurrentTime() {
        // Ensure any previous handler callbacks are removed before starting a new one
        stopScrollToCurrentTime()
        isHandlerRunning = true
        handler.post(scrollToCurrentTimeRunnable) // Start the new scrolling
    }

    /**
     * Offset that centres now on the timeline, in device local time. With minuteItemWidth 120, a
     * 1080 px list and 10:30:30, minutePosition is 630, scrollOffset is 630 × 120 + 30 × 120 / 60
     * = 75660, and the result is 75660 - (540 - 60) = 75180. The seconds term uses integer
     * division.
     */
    private fun calculatePositionFromCurrentTime(): Int {
        val currentTime = Calendar.getInstance()
        val hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY)
        val minute = currentTime.get(Calendar.MINUTE)
        val secondsInMinute = currentTime.get(Calendar.SECOND)

        // Calculate the current minute position
        val minutePosition = hourOfDay * 60 + minute

        // Calculate the scroll offset for the minute list
        val scrollOffset =
            (minutePosition * minuteItemWidth) + (secondsInMinute * minuteItemWidth / 60)

        // Center the current minute in the RecyclerView
        return scrollOffset - ((recyclerView?.width ?: 0) / 2 - minuteItemWidth / 2)
    }

    /**
     * Same arithmetic for any epoch time, read in the device's zone; only the time of day counts,
     * so the same clock time on any day maps to the same offset.
     */
    private fun calculatePositionFromTimestamp(timestampInMillis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestampInMillis

        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val secondsInMinute = calendar.get(Calendar.SECOND)

        // Calculate the current minute position
        val minutePosition = hourOfDay * 60 + minute

        // Calculate the scroll offset for the minute list
        val scrollOffset =
            (minutePosition * minuteItemWidth) + (secondsInMinute * minuteItemWidth / 60)

        // Center the current minute in the RecyclerView
        return scrollOffset - ((recyclerView?.width ?: 0) / 2 - minuteItemWidth / 2)
    }


    /**
     * Needs recyclerView and a LinearLayoutManager and throws without them; it returns -1 when no
     * item is visible or the width is unmeasured.
     */
    fun getScrolledTimeStamp(): Long {
        val recyclerView = this.recyclerView
            ?: throw UninitializedPropertyAccessException("recyclerView")
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            ?: throw IllegalStateException("LayoutManager must be LinearLayoutManager")

        // The first visible position is a minute of the day, because positions match timeList
        // indexes.
        val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (visibleItemPosition == RecyclerView.NO_POSITION) {
            Log.e("ScrolledTime", "No visible item position found $archiveTimeStamp")
            return -1
        }

        // The day the timeline shows: the archive's day, or today while live
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(if (isArchive) Date(archiveTimeStamp) else Date())

        // Get the visible time from the timeList using visibleItemPosition
        val visibleTime = "$currentDate ${timeList[visibleItemPosition]}:00"
        Log.d("ScrolledTime", "Time at scrolled position:  $visibleTime")

        // Parse the date and time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Read in the device's zone, the zone the minutes are drawn in.

        val date = dateFormat.parse(visibleTime)

        // Handle fractional minute scrolling
        val currentOffset = recyclerView.computeHorizontalScrollOffset()
        // Pitch of one minute item including spacing; it turns half the list width into
        // milliseconds as 60,000 per item.
        val itemWidthWithSpacing = minuteItemWidth + spacingInPixels

        // Ensure that the width values are valid
        if (minuteItemWidth == 0 || itemWidthWithSpacing == 0) {
            Log.e(
                "ScrolledTime",
                "Invalid item dimensions: minuteItemWidth=$minuteItemWidth, itemWidthWithSpacing=$itemWidthWithSpacing"
            )
            return -1
        }

        // Calculate fractional part and remaining seconds
        val fractionalPart = (currentOffset % itemWidthWithSpacing)
        // Seconds within the minute come from how far the offset sits into one item. With
        // minuteItemWidth 120 and spacing 0, an offset of 1290 leaves 90 px, giving 90 * 60 / 120
        // = 45 s. The stored result is the visible minute plus those seconds plus the minutes of
        // half the list width, so it is the time under the centre line; the zero-minute term adds
        // nothing. The result is also written to archiveTimeStamp as a side effect.
        val additionalSeconds = (fractionalPart * 60) / minuteItemWidth

        // Calculate full timestamp in milliseconds
        archiveTimeStamp =
            (date?.time ?: 0L) + ((recyclerView.width / 2) * 60_000L / itemWidthWithSpacing + (additionalSeconds * 1000L)) + (0 * 60 * 1000L)
        Log.d("FullTimestamp", "Parsed full timestamp: $archiveTimeStamp")

        return archiveTimeStamp
    }

    /**
     * Acts only when the step has positive dy and the last visible minute, taken on today's date,
     * is after now truncated to the minute; it then stops the scroll and reverses that step with
     * scrollBy(-dx, -dy).
     */
    private fun restrictFutureScrolling(
        recyclerView: RecyclerView,
        adapter: MinuteAdapter,
        dx: Int,
        dy: Int
    ) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Get the current date and time, ignoring seconds and milliseconds
        val currentDateTime = LocalDateTime.now().withSecond(0).withNano(0)

        // Determine the end (last visible item) time
        val lastVisibleTime = adapter.minutes.getOrNull(lastVisibleItemPosition) ?: return

        // Parse the last visible time in HH:mm format
        val formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
        val lastVisibleLocalTime = LocalTime.parse(lastVisibleTime, formatter)

        // Combine current date with the last visible time for comparison, ignoring seconds and milliseconds
        val lastVisibleDateTime = LocalDateTime.of(currentDateTime.toLocalDate(), lastVisibleLocalTime)

        if (lastVisibleDateTime.isAfter(currentDateTime) && dy > 0) {
            // If the last visible time is after the system time, stop the scroll
            recyclerView.stopScroll()
            recyclerView.scrollBy(-dx, -dy)
        }
    }



    /**
     * Switches the UI to archive, asks the timeline for the 30 minutes around the time, then
     * requests the archive start from an IO coroutine in lifecycleScope, which is cancelled with
     * the activity. For 12:00:00 the span window is 11:45:00 to 12:15:00. Unlike
     * callAllTimelineData, this does not empty the span lists first.
     */
    private fun startArchive(archiveTimeStamp: Long) {
        isArchive = true
        surfaceControlsBinding.imgPlayBack.isEnabled = true
        surfaceControlsBinding.imgLive.setImageResource(R.drawable.go_live)
        // 15 minutes is 900,000 ms on each side.
        val start = archiveTimeStamp - 15 * 60_000
        val end = archiveTimeStamp + 15 * 60_000
        println("start and end $start $end")
        // End goes first, since the first argument becomes domainMax.
        sendTimeLineMessage(end, start)

        println("channel id $channelId")
        var payload = mapOf(
            "channelid" to channelId,
            "resolutionheight" to 1080,
            "resolutionwidth" to 1920,
            "withaudio" to true,
            "starttimestamp" to archiveTimeStamp
        )
        println("wejhfvwd $payload")
        lifecycleScope.launch(Dispatchers.IO) {
            val sessionId = "JSESSIONID=${getSessionId()}"
            viewModel.startArchiveApi(
                sessionId, JSONObject(payload).toString()
            )
        }
    }


    /**
     * 24 × 60 = 1440 zero-padded entries from 00:00 to 23:59; the list is also kept in timeList
     * for getScrolledTimeStamp.
     */
    private fun generateMinuteList(): List<String> {
        timeList = mutableListOf()
        for (hour in 0 until 24) {
            for (minute in 0 until 60) {
                timeList.add(String.format("%02d:%02d", hour, minute))
            }
        }
        return timeList // Return the list of times
    }


    /**
     * Covers the part right of the centre line; for an odd width of 1081 px the margin is 540 and
     * the width 541, so both parts add up. The size is applied only when the overlay's params are
     * FrameLayout.LayoutParams.
     */
    private fun handleRightSideOverlay() {
        futureTimeOverlay?.visibility = View.VISIBLE // Ensure the overlay is visible

        val recyclerViewWidth = recyclerView?.width ?: 0
        val recyclerViewHalfWidth = recyclerViewWidth / 2

        // Position the overlay to cover the right side
        futureTimeOverlay?.let { overlay ->
            val layoutParams = overlay.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.let {
                it.width = (recyclerView?.width ?: 0) - recyclerViewHalfWidth // Cover the right half
                it.marginStart = recyclerViewHalfWidth // Start from halfway across
                overlay.layoutParams = it
            }
        }

        // Set a semi-transparent color to indicate restricted area
        futureTimeOverlay?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent_light_grey
            )
        )
    }


    /**
     * Empties all span lists, then asks for the window ending at currentTimeStamp; with no start
     * given it asks for the last 10,000 ms. Marks already drawn stay, since only the lists are
     * emptied, not the adapter.
     */
    private fun callAllTimelineData(currentTimeStamp: Long, startTimeStamp: Long?) {
        humansList.clear()
        vehiclesList.clear()
        eventsList.clear()
        val startTime = startTimeStamp ?: (currentTimeStamp - 10000L)
        sendTimeLineMessage(currentTimeStamp, startTime)

    }

    /**
     * The first argument is written as domainMax and the second as domainMin, and each caller
     * passes the newer time first. The message goes out on the timeline socket held by
     * WebSocketManager, not on the media socket.
     */
    private fun sendTimeLineMessage(start: Long, end: Long) {
        val jsonCommand = JSONObject().apply {
            put("commandId", "mse")
            put("domainMax", start)
            put("domainMin", end)
        }
        println("Timeline payload $jsonCommand")

        val jsonString = jsonCommand.toString()
        WebSocketManager.sendMessage(jsonString)
    }


    /**
     * Marks one span on the minute items it touches, and live mode skips spans that start or end
     * after now. For 10:05:15 to 10:07:30, minute 605 gets 0.25 and 1.0, minute 606 gets 0 and
     * 1.0, and minute 607 gets 0 and 0.5. A span inside one minute, 10:05:15 to 10:05:45, gives
     * minute 605 the values 0.25 and 0.75.
     */
    private fun plotOverlayLayer(
        timeStamp: Long, timeStampEnd: Long, eventType: Int
    ) {
        val currentTimestamp = System.currentTimeMillis()

        // Check if timestamps are in the future
        if (!isArchive && (timeStamp > currentTimestamp || timeStampEnd > currentTimestamp)) {
            Log.d(
                "plotOverlayLayer", "Timestamps are in the future, skipping overlay plotting."
            )
            return
        }
        val calendarStart = Calendar.getInstance()
        val calendarEnd = Calendar.getInstance()

        // Round down to the nearest second and set the milliseconds to zero
        val roundedTimeStamp = (timeStamp / 1000) * 1000
        // A span shorter than a second is widened to one second, so its start and end differ.
        var roundedTimeStampEnd = (timeStampEnd / 1000) * 1000

        // If start and end timestamps are the same, add 1 second to the end timestamp
        if (roundedTimeStampEnd == roundedTimeStamp) {
            roundedTimeStampEnd += 1000
        }

        // Calculate start and end times
        calendarStart.timeInMillis = roundedTimeStamp
        val startMinute = calendarStart.get(Calendar.HOUR_OF_DAY) * 60 + calendarStart.get(
            Calendar.MINUTE
        )
        val startSecond = calendarStart.get(Calendar.SECOND)
        val startFraction = startSecond / 60.0

        calendarEnd.timeInMillis = roundedTimeStampEnd
        val endMinute = calendarEnd.get(Calendar.HOUR_OF_DAY) * 60 + calendarEnd.get(
            Calendar.MINUTE
        )
        val endSecond = calendarEnd.get(Calendar.SECOND)
        val endFraction = endSecond / 60.0

        // Get color for overlay based on event type
        val color = getOverlayColor(eventType)

        // Check if color is null, if so, do not plot the overlay
        if (color == null) {
            Log.e("plotOverlayLayer", "Invalid event type, skipping overlay plotting.")
            return
        }

        // Add overlay data for every minute in the range
        for (minute in minOf(startMinute, endMinute)..maxOf(startMinute, endMinute)) {
            val startX = if (minute == startMinute) startFraction else 0.0
            val widthFraction = if (minute == endMinute) endFraction else 1.0
            // widthFraction holds where the span ends inside this minute, and is 1.0 when the span
            // runs on past it.
            val overlayData = MinuteAdapter.OverlayData(startX, widthFraction, color, eventType)
            minuteAdapter?.addOverlay(minute, overlayData)
        }
    }

    /**
     * Unknown types give null, which makes plotOverlayLayer skip the span.
     */
    private fun getOverlayColor(eventType: Int): Int? {
        return when (eventType) {
            EVENT_TYPE_HUMAN -> ContextCompat.getColor(this, R.color.colorAccent) // Human
            EVENT_TYPE_VEHICLE -> ContextCompat.getColor(this, R.color.colorYellow) // Vehicle
            EVENT_TYPE_EVENT -> ContextCompat.getColor(this, R.color.colorevent) // Event
            else -> null // Return null for invalid types
        }
    }

    private fun calculateIndex(timestamp: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val index = (hour * 60 + minute)
        return index
    }

    /**
     * Builds the control URL for the action on this camera's archive session and calls it on a
     * pool thread; the player changes on the main thread only after the GET answers. An action
     * outside the four gives an empty URL, so URL parsing throws, the exception is printed, and
     * the player is left as it was.
     */
    private fun controlArchive(playType: String, speed: String) {
        val base_url = when (playType) {
            "normalplay" -> {
                "https://$streamingServerAddressPublic/v2/stream/site/$siteId/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/normalplay/speed/$speed"
            }

            "resume" -> {
                "https://$streamingServerAddressPublic/v2/stream/site/$siteId/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/resume"
            }

            "pause" -> {
                "https://$streamingServerAddressPublic/v2/stream/site/$siteId/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/pause"
            }

            "backward" -> {
                "https://$streamingServerAddressPublic/v2/stream/site/$siteId/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/backward/speed/$speed"
            }

            else -> {
                ""
            }
        }
        println("Controlks Api $base_url")


        // A new pool per call; shutdown lets the one submitted task finish and then frees the
        // threads.
        val executor = Executors.newFixedThreadPool(5) // Create a thread pool with 5 threads
        executor.submit {
            try {
                val response = fetchData(base_url)
                println("Result: $response")
                when (playType) {
                    "normalplay" -> {
                        runOnUiThread {
                            stopRewinding()
                            // "0.25" to "8" parse as floats; normalplay also ends any rewind loop.
                            player.playbackParameters = PlaybackParameters(speed.toFloat())
                        }
                    }

                    "resume" -> {
                        runOnUiThread {
                            player.play()
                        }
                    }

                    "pause" -> {
                        runOnUiThread {
                            // Set to play, not playing: a rewind's seeks keep the player buffering.
                            if (player.playWhenReady) {
                                player.pause()
                            }

                        }
                    }

                    "backward" -> {
                        runOnUiThread {
                            // The loop steps back using the player's current speed, which only
                            // normalplay sets, not the speed sent in the backward URL.
                            startRewinding()
                        }
                    }

                    else -> {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        executor.shutdown() // Shutdown the executor
    }

    /**
     * Plain GET returning the body with its line breaks removed; HttpURLConnection throws on error
     * statuses when the stream is opened, and controlArchive catches that.
     */
    fun fetchData(urlString: String): String {
        val response = StringBuilder()
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                response.append(line)
            }
        }
        connection.disconnect()

        return response.toString()
    }


    /**
     * The loop keeps going until stopRewinding clears the flag, which the normalplay path and a
     * new player do; one loop runs at a time, and it seeks only while the archive plays.
     */
    private fun startRewinding() {
        if (isRewinding) return
        isRewinding = true
        val rewindHandler = Handler(Looper.getMainLooper())
        rewindHandler.post(object : Runnable {
            override fun run() {
                if (isRewinding) {
                    val currentPosition = player.currentPosition
                    // At speed 2 each 100 ms tick moves back 2000 ms, about 20 s per second of
                    // wall time; positions stop at 0.
                    val newPosition = (currentPosition - (1000 * player.playbackParameters.speed).toLong()).coerceAtLeast(0)
                    if (playFlag == 1) player.seekTo(newPosition)  // Rewind by one second scaled by the playback speed

                    rewindHandler.postDelayed(this, 100)  // Repeat every 100 ms
                }
            }
        })
    }

    private fun stopRewinding() {
        isRewinding = false
    }

    /**
     * The direction picks the action: forward maps to normalplay, backward to backward.
     */
    override fun onPlaybackSpeedSelected(selectedItem: String, isForward: Boolean) {
        if (isForward) {
            println("Forward speed selected: $selectedItem")
            callPlayBack("normalplay", selectedItem)

            // Perform forward action
        } else {
            println("Backward speed selected: $selectedItem")
            callPlayBack("backward", selectedItem)

            // Perform backward action
        }
    }

    /**
     * Maps the labels 0.25X to 8X onto speed text; an unknown label keeps the previous speed, and
     * the choice is stored for the next PlayBackFragment.
     */
    private fun callPlayBack(playType: String, selectedItem: String) {
        println("Backward speed selected: $playType $selectedItem")
        when (selectedItem) {
            "1X" -> {
                speed = "1"
            }

            "2X" -> {
                speed = "2"
            }

            "4X" -> {
                speed = "4"
            }

            "8X" -> {
                speed = "8"
            }

            "0.5X" -> {
                speed = "0.5"
            }

            "0.25X" -> {
                speed = "0.25"
            }

            "0.75X" -> {
                speed = "0.75"
            }
        }
        this.selectedItem = selectedItem
        this.playType = playType

        controlArchive(playType, speed)
    }

    /**
     * Shows or hides the three count labels; the flag also decides whether each metadata frame
     * writes the counts.
     */
    override fun onCountSwitch(isChecked: Boolean) {
        if (isChecked) {
            isCountChecked = true
            binding.personCount.visibility = View.VISIBLE
            binding.vehicleCount.visibility = View.VISIBLE
            binding.objectCount.visibility = View.VISIBLE
        } else {
            isCountChecked = false
            binding.personCount.visibility = View.GONE
            binding.vehicleCount.visibility = View.GONE
            binding.objectCount.visibility = View.GONE
        }
    }


    /**
     * Throws if the timeline adapter has not been built; the flag is kept for the next
     * OverLaysFragment.
     */
    override fun onPersonSwitch(isChecked: Boolean) {
        isPeopleLineChecked = isChecked
        (minuteAdapter ?: throw UninitializedPropertyAccessException("minuteAdapter")).setShowHumanLine(isChecked)
    }

    override fun onVehicleSwitch(isChecked: Boolean) {
        isVehicleLineChecked = isChecked
        (minuteAdapter ?: throw UninitializedPropertyAccessException("minuteAdapter")).setShowVehicleLine(isChecked)
    }

    override fun onEventsSwitch(isChecked: Boolean) {
        isEventLineChecked = isChecked
        (minuteAdapter ?: throw UninitializedPropertyAccessException("minuteAdapter")).setShowEventLine(isChecked)
    }

    /**
     * Clears the current boxes at once; the following frames draw or clear them by the new flag.
     */
    override fun onBoundingBoxSwitch(isChecked: Boolean) {
        isBoundingBoxChecked = isChecked
        runOnUiThread {
            binding.overlayView.clearOverlay()
        }
    }

    /**
     * Like the drag path: the socket closes now, and 500 ms later all timeline marks are dropped,
     * the player is rebuilt and the archive starts at the picked time.
     */
    override fun onDateSelected(timestamp: Long) {
        println("Selected date portrait : $timestamp")
        this.archiveTimeStamp = timestamp
        hideControlsHandler.removeCallbacksAndMessages(null)
        webSocket?.close(1000, "Activity destroyed")
        webSocket = null

        handler.postDelayed({
            minuteAdapter?.clearOverlays()
            releasePlayer()
            buffer.clear()
            startArchive(timestamp)
        }, 500)
    }

    /**
     * Adds alert names by matching eventType to alerttype; with a duplicate alerttype the last
     * entry wins, as associateBy keeps the last. Unmatched events get "Unknown Event", every event
     * gets the current camera name, and null tags become an empty list.
     */
    private fun combineEventNamesWithEvents(
        eventList: List<EventList>, eventTypeList: List<EventTypeResult>
    ): List<EventList> {
        println("ejydgcd $eventList")
        println("ejydgcd $eventTypeList")

        // Create a map for faster lookup
        val eventTypeMap = eventTypeList.associateBy { it.alerttype }

        // Map EventList to include corresponding alertname
        return eventList.map { eventItem ->
            val matchingEventType = eventTypeMap[eventItem.eventType]
            eventItem.copy(
                eventName = matchingEventType?.alertname ?: "Unknown Event",
                channelName = channelName,
                // Default value if not found
                tags = eventItem.tags ?: ArrayList() // Ensure tags is not null
            )
        }
    }

    /**
     * The events adapter is built before jobId is known, so it starts with "null"; later updates
     * pass the jobId held at that time.
     */
    private fun setupRecyclerView() {
        val sessionId = getSessionId()

        // Initialize the RecyclerView for all events
        binding.allEventsRecyclerview.layoutManager = LinearLayoutManager(this)
        eventsAdapter = EventsAdapter(
            context = this,
            data = emptyList(),
            eventsViewModel = eventsViewModel,
            siteId = siteId,
            IMAGE_URL = IMAGE_URL,
            jobId = jobId.toString(),
            sessionId = "JSESSIONID=$sessionId",
            listener = this
        )
        binding.allEventsRecyclerview.adapter = eventsAdapter


        // Initialize the RecyclerView for all cameras
        binding.allCamerasRecyclerview.layoutManager = GridLayoutManager(this, 2)

    }

    private fun fetchInitialData() {
        // Fetch event types and channels from the ViewModel

        fetchEventTypes()
        fetchChannels()
    }

    /**
     * Builds a query for EVENT items on this camera in the hour before now, with an empty
     * eventType filter; the view model's answer sets jobId through jobIdResponse.
     */
    private fun fetchJobId() {
        val currentTime = LocalDateTime.now()
            val startTimestamp: Long =
                currentTime.minusHours(1).atZone(ZoneId.systemDefault()).toInstant()
                .toEpochMilli() // Subtract 1 hour from the current time
            val endTimestamp: Long = currentTime.atZone(ZoneId.systemDefault()).toInstant()
                .toEpochMilli() // Calculate the current time in milliseconds

            val requestBody = JSONObject()
            val queryList = JSONArray()
            val queryObject = JSONObject()
            val query = JSONObject()
            query.put("siteId", siteId)
            query.put("startTimeStamp", startTimestamp) // Store timestamp as Long
            query.put("endTimeStamp", endTimestamp) // Store timestamp as Long
            query.put("category", "EVENT")
            val channelList = JSONArray()
            channelList.put(channelId) // Add the selected channel ID to this array
            query.put("channelList", channelList)

            val description = JSONObject()
            description.put("eventType", JSONArray()) // Empty JSONArray
            query.put("description", description)

            queryObject.put("query", query)
            queryList.put(queryObject)
            requestBody.put("queryList", queryList)

        val jsonString = requestBody.toString()
        println("dchc  $jsonString")
        val sessionId = getSessionId()
        eventsViewModel.getJobId("JSESSIONID=${sessionId}", jsonString)
    }

    private fun fetchEventTypes() {
        val sessionId = getSessionId()
        eventsViewModel.getEventTypes("JSESSIONID=${sessionId}")
    }

    private fun fetchChannels() {
        val sessionId = getSessionId()
        eventsViewModel.fetchChannels("JSESSIONID=${sessionId}", siteId)
    }


    /**
     * Plays the archive from the event's start, with the same close, wait and rebuild order as the
     * other archive starts.
     */
    override fun onEventClick(event: EventList) {
        println("wejhdvdc ${event.startTimestamp}")
        webSocket?.close(1000, "Activity destroyed")
        webSocket = null
        handler.postDelayed({
            releasePlayer()
            this.archiveTimeStamp = event.startTimestamp

            startArchive(event.startTimestamp)
        }, 500)
    }

    /**
     * Wires every LiveData the screen uses. Event types trigger fetchJobId; events are flattened
     * and named from the latest event types; channels build the camera grid once and only update
     * it after that; scrubber data is only logged.
     */
    private fun setUpObserver() {
        // Observe startLiveResponse
        viewModel.startLiveResponse.observe(this) { response ->
            if (response != null) {
                // Process and handle the response
                handleStreamingResponse(response, isArchive)
            }
        }

        // Observe eventTypeResponse
        eventsViewModel.eventTypeResponse.observe(this) { eventTypeList ->
            if (!eventTypeList.isNullOrEmpty()) {
                println("wdchjdb  $eventTypeList")
                fetchJobId()

            }
        }

        // Observe channelResponse
        eventsViewModel.channelResponse.observe(this) { channelList ->
            if (!channelList.isNullOrEmpty()) {
                // The grid adapter is made on the first non-empty list and updated after that; its
                // clicks go to onChannelSelected.
                if (binding.allCamerasRecyclerview.adapter == null) {
                    val sessionId = "JSESSIONID=${getSessionId()}"
                    // Create and set the adapter
                    val adapter = ChannelsAllAdapter(sessionId, this, channelList, cameraViewModel, siteId) { id, name ->
                        onChannelSelected(id, name)
                    }
                    binding.allCamerasRecyclerview.adapter = adapter
                    binding.allCamerasRecyclerview.layoutManager= GridLayoutManager(this,2)


                } else {
                    (binding.allCamerasRecyclerview.adapter as ChannelsAllAdapter).updateChannels(channelList)
                }


            }
        }

        // Observe jobIdResponse
        eventsViewModel.jobIdResponse.observe(this) { jobIdList ->
            if (!jobIdList.isNullOrEmpty()) {
                // Only the first result's jobId is kept.
                val jobResult = jobIdList.firstOrNull() // Get the first JobIdResult or null if empty
                jobId = jobResult?.jobId // Safely access jobId
                println("JOB ID : $jobId")
            }
        }


        // Observe eventsResponse
        eventsViewModel.eventsResponse.observe(this) { eventsListResult ->
            if (!eventsListResult.isNullOrEmpty()) {
                println("EVENT LIST : $eventsListResult")
                val flattenedEventList = eventsListResult.flatMap { it.eventList }
                // If no types have arrived yet, every event gets "Unknown Event".
                val eventTypeList = eventsViewModel.eventTypeResponse.value ?: emptyList()

                // Call the function to combine event names with events
                if (flattenedEventList.isNotEmpty()) {
                    val combinedEventList = combineEventNamesWithEvents(flattenedEventList, eventTypeList)
                    eventsAdapter.updateData(combinedEventList, jobId.toString())
                } else {
                    // Non-empty results that hold no events show the no-result view.
                    binding.llNoResultFound.visibility = View.VISIBLE
                }
            }
        }


        viewModel.scrubberDataResponse.observe(this) { scrubberDataResult ->
            if (scrubberDataResult != null) {
                // Successfully received data
                println("scrubberDataResult $scrubberDataResult")

                val recordingList = scrubberDataResult.recording

                println("Recording List ${recordingList}")
            } else {
                // Handle error case (e.g., null result)
                Log.e("Scrubber Data Error", "No data received or failed to fetch")
            }
        }
    }


    /**
     * The player needs no isInitialized check here, as onCreate builds it unconditionally. Both
     * the media socket and the shared timeline socket close here, and the 10 s poller is
     * cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideControlsHandler.removeCallbacksAndMessages(null)
        // The timeline's follow, the pending restarts and the rewind loop end with the screen.
        stopScrollToCurrentTime()
        stopRewinding()
        // Release the player and other resources
        player.release()
        stopPeriodicTask()
        webSocket?.close(1000, "Activity destroyed")
        WebSocketManager.closeWebSocket()
    }

}
