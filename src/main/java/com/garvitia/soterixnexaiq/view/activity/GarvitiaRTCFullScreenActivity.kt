/*
 * Plays one camera channel full-screen in landscape, switching between live video and recorded
 * archive video, with a 24-hour minute timeline below it. A start call through CameraViewModel
 * returns server details, and handleStreamingResponse turns them into a media WebSocket URL. That
 * socket's binary frames go into a shared CircularBuffer, which ExoPlayer reads through
 * BufferedDataSource, while its text frames carry counts and bounding boxes and start a 5-second
 * timeline poll. A separate timeline socket, opened through WebSocketManager, returns human,
 * vehicle and event spans that are painted onto the MinuteAdapter rows. Every switch of source
 * follows the same order: close the media socket, wait 500 ms on the main handler, rebuild the
 * player, then call startArchive or startStream.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.MinuteAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivityGarvitiaRtcFullScreenActivityBinding
import com.garvitia.soterixnexaiq.model.Event
import com.garvitia.soterixnexaiq.model.Human
import com.garvitia.soterixnexaiq.model.ObjectList
import com.garvitia.soterixnexaiq.model.Vehicle
import com.garvitia.soterixnexaiq.response.StartLiveResponse
import com.garvitia.soterixnexaiq.util.BufferedDataSource
import com.garvitia.soterixnexaiq.util.CircularBuffer
import com.garvitia.soterixnexaiq.util.WebSocketManager
import com.garvitia.soterixnexaiq.view.fragment.CalendarFragment
import com.garvitia.soterixnexaiq.view.fragment.CalendarFragment.OnDateSelectedListener
import com.garvitia.soterixnexaiq.view.fragment.OverLaysFragment
import com.garvitia.soterixnexaiq.view.fragment.OverLaysFragment.OnOverLaySelectedListener
import com.garvitia.soterixnexaiq.view.fragment.PlayBackFragment
import com.garvitia.soterixnexaiq.view.fragment.PlayBackFragment.OnPlaybackSpeedSelectedListener
import com.garvitia.soterixnexaiq.view.fragment.SettingsFragment
import com.garvitia.soterixnexaiq.viewmodel.CameraViewModel
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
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
 * Hosts the player, the timeline scrubber and the overlay, speed and date dialogs, and receives
 * their choices through the three listener interfaces. All mode state (isArchive, playFlag,
 * archiveTimeStamp, sessionID) lives in fields shared by the socket callbacks, the main handler
 * and the control buttons.
 */
@Suppress("DEPRECATION")
class GarvitiaRTCFullScreenActivity : AppCompatActivity(), OnPlaybackSpeedSelectedListener, OnOverLaySelectedListener,
    OnDateSelectedListener {
    internal lateinit var binding: ActivityGarvitiaRtcFullScreenActivityBinding
    /**
     * True while the screen is locked; dispatchTouchEvent then consumes every touch except those
     * on the lock button.
     */
    private var isLocked = false
    /**
     * 1 means playing and 2 means paused; 3 means paused on leaving live, before any archive has
     * started. It drives the play/pause icon and which control is sent.
     */
    private var playFlag = 1
    /**
     * Speed as text; it goes into the control URL as is and is parsed to a float for
     * PlaybackParameters, so it must stay a plain number such as "0.5".
     */
    private var speed: String = "1"
    /**
     * The last label picked in PlayBackFragment, such as "2X"; it is passed back to the next
     * PlayBackFragment so that dialog can show the current choice.
     */
    private var selectedItem: String = ""
    /**
     * Either "normalplay" or "backward", kept for the same reason as selectedItem.
     */
    private var playType: String = "normalplay"

    /**
     * Chooses the stream name built in handleStreamingResponse, whether the scroll runnable
     * follows the wall clock or archiveTimeStamp, and whether future spans are plotted.
     */
    private var isArchive = false
    private var channelId = -1
    private var channelName = ""
    /**
     * Epoch milliseconds of the archive position. In archive mode the scroll runnable adds 1000 to
     * it on each tick, so it keeps advancing while the timeline follows.
     */
    var archiveTimeStamp = 0L
    /**
     * Interval in milliseconds between ticks of scrollToCurrentTimeRunnable; it matches the 1000
     * ms step added to archiveTimeStamp.
     */
    private var delay = 1000L

    private var stunIp = ""
    private var stunPort = 0
    private var streamingServerAddressPublic = ""
    private var streamingServerPort = 0
    private var rcsAgentId = 0
    private var webrtcURL = ""
    /**
     * A new random value for each activity instance; it ends the archive stream name and appears
     * in every control URL, so pause, resume and speed act on the session this screen started.
     */
    private var sessionID = ""

    private var CLOUD_IP = "<garvitiaAddr>"
    private val viewModel: CameraViewModel by viewModels()
    /**
     * 1 MiB ring buffer shared by the OkHttp thread, which writes into it, and the player's data
     * source, which reads from it. It is cleared whenever the player is rebuilt, so no bytes from
     * the old stream reach the new player.
     */
    private val buffer = CircularBuffer(1024 * 1024)
    private lateinit var player: ExoPlayer
    /**
     * Posts the 3-second hide of the controls; it is separate from handler so that clearing one
     * does not cancel the other.
     */
    private val hideControlsHandler = Handler()
    private var isUserInteracting = false
    var spacingInPixels: Int = 0
    private var webSocket: WebSocket? = null
    private var isUserScrolling = false
    /**
     * Main-thread handler that runs the timeline-follow runnable and the delayed 500 ms restarts.
     * stopScrollToCurrentTime clears all of its callbacks, which also drops any restart still
     * pending.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Set by the start and stop methods for the timeline follow loop.
     */
    private var isHandlerRunning = false

    /**
     * The five overlay flags are handed to OverLaysFragment so it opens with the current state,
     * and the listener methods below write them back.
     */
    private var isPeopleLineChecked = true
    private var isVehicleLineChecked = true
    private var isEventLineChecked = true
    private var isCountChecked = false
    private var isBoundingBoxChecked = false

    /**
     * Periodic timeline poll; isTaskRunning gates both its start and its loop.
     */
    private var periodicJob: Job? = null
    /**
     * Runs on the main dispatcher, so the poll loop sends its timeline requests from the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var isTaskRunning = false

    @Volatile
    private var latestTimeStamp: Long = 0L

    // Scrubber Components
    private var recyclerView: RecyclerView? = null
    private var verticalLine: View? = null
    /**
     * Pixel width of one minute row, measured from the first laid-out child in
     * setupScrubberRecyclerView. All conversions between time and scroll offset divide or multiply
     * by it.
     */
    private var minuteItemWidth = 0
    private var pastTimeOverlay: View? = null
    private var futureTimeOverlay: View? = null
    private var minuteAdapter: MinuteAdapter? = null
    /**
     * These lists gather every span received for the current screen; processData uses their sizes
     * to find which spans are new.
     */
    val humansList = ArrayList<Human>()
    val vehiclesList = ArrayList<Vehicle>()
    val eventsList = ArrayList<Event>()


    /**
     * The media start request is sent before the player exists, but its answer reaches
     * handleStreamingResponse only through the LiveData observer on the main thread. By then
     * initializePlayer has run, so the socket's bytes always have a player to feed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Must come before setContentView, because window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        //Full Screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        binding = ActivityGarvitiaRtcFullScreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only posts the measuring and timeline setup to the RecyclerView, so that work runs after
        // onCreate returns, by when channelId below has been read.
        initializeScrubberViews()
        sessionID = UUID.randomUUID().toString()
        channelId = intent.getIntExtra("channelId", -1)
        // A missing extra becomes the text "null" through toString, and that text is shown as the
        // camera name.
        channelName = intent.getStringExtra("channelName").toString()
        isArchive = intent.getBooleanExtra("isArchive", false)
        // Used only when isArchive is true; 0 stands for no archive position.
        archiveTimeStamp = intent.getLongExtra("archiveTimeStamp", 0L)
        binding.progressBar.visibility = View.VISIBLE
        initializeControlViews()
        binding.surfaceView.setOnClickListener {
            showControls()
        }
        binding.btnLockUnLock.setOnClickListener {
            toggleScreenLock(this)
        }

        // Live and archive starts both answer through the same startLiveResponse observer below.
        if (isArchive.not()) {
            startStream()
        } else {
            startArchive(archiveTimeStamp)
        }

        initializePlayer()
        setupSurfaceView()


// Observe the ViewModel data
        viewModel.startLiveResponse.observe(this) { response ->
            response?.let {
                // isArchive here is the field read when the answer arrives, not its value at
                // onCreate, so an answer for startArchive builds the archive name.
                handleStreamingResponse(response, isArchive)
            }
        }

    }


    /**
     * Only the first entry of result is used; an empty list leaves the server fields as they were
     * and opens no socket. The socket scheme follows BASE_URL, so an https base gives wss and
     * anything else gives ws.
     */
    private fun handleStreamingResponse(response: StartLiveResponse, isArchive: Boolean) {
        val liveResult = response.result.getOrNull(0)
        liveResult?.let {
            stunIp = liveResult.stunserveraddress
            stunPort = liveResult.stunserverport
            streamingServerAddressPublic = liveResult.streamingserveraddresspublic
            streamingServerPort = liveResult.streamingserverport
            rcsAgentId = liveResult.vStreamingDetailsModel.rcsAgentId
            webrtcURL = streamingServerAddressPublic + ":" + streamingServerPort

            val currentUrl = URL(AppData.BASE_URL)
            var wsScheme = "ws"

            if (currentUrl.protocol == "https") {
                wsScheme = "wss"
            }
            val streamingServerURL = "$wsScheme://$streamingServerAddressPublic"

            // Live and archive names share the site and channel prefix. The archive name adds the
            // start time and this screen's sessionID. Example: siteId 7 and channel 3 give
            // "7/3/0/1/0/0/" for live, and "7/3/0/0/0/1700000000000/<sessionID>" for an archive at
            // 1700000000000.
            val finalName = if (isArchive) {
                AppData.siteId.toString() + "/" + channelId + "/0/0/0/$archiveTimeStamp/$sessionID"
            } else {
                AppData.siteId.toString() + "/" + channelId + "/0/1/0/0/"
            }

            // The source URL joins the app's own scheme, CLOUD_IP as host and the same name path.
            val garvitiaURL = "garvitia://$CLOUD_IP/$finalName"

            // Both values are URL-encoded, so the slashes in the name travel as %2F inside the
            // query string.
            val webSocketUrl = streamingServerURL + "/api/ws?name=" + URLEncoder.encode(
                finalName,
                "UTF-8"
            ) + "&src=" + URLEncoder.encode(garvitiaURL, "UTF-8")

            setupWebSocket(webSocketUrl)
        }

    }


    private fun showSurfaceView() {
        binding.surfaceView.visibility = View.VISIBLE
    }


    /**
     * Does nothing until the first player has been built. Otherwise it tears the player down and
     * builds a fresh one over the emptied buffer, and shows the progress bar until the new player
     * reports STATE_READY.
     */
    private fun releasePlayer() {
        if (this::player.isInitialized) {
            println("cleared")
            // A new player starts at normal speed, so no rewind loop seeks it.
            stopRewinding()
            player.clearMediaItems()
            player.setVideoSurface(null)
            player.release()
            binding.surfaceView.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.VISIBLE
            buffer.clear()
            initializePlayer()
            setupSurfaceView()
            showSurfaceView()
        }
    }


    /**
     * PlayBackFragment reports the direction; forward maps to "normalplay" and backward to
     * "backward".
     */
    override fun onPlaybackSpeedSelected(selectedItem: String, isForward: Boolean) {
        if (isForward) {
            println("Forward speed selected: $selectedItem")
            callPlayBack("normalplay", selectedItem)
        } else {
            println("Backward speed selected: $selectedItem")
            callPlayBack("backward", selectedItem)
        }
    }

    /**
     * Maps the dialog label to the numeric speed text, for example "4X" to "4". A label not listed
     * keeps the previous speed, but the label itself is still stored and the control is still
     * sent.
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
     * Shows or hides the three count views together; the socket handler writes the person and
     * vehicle counts only while isCountChecked is true.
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
     * The flag is stored before the adapter call, and a missing adapter throws. That happens only
     * if initializeScrubberViews found no RecyclerView.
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
     * The overlay is cleared at once. New boxes appear only with the next metadata frame, and only
     * if the flag is true then.
     */
    override fun onBoundingBoxSwitch(isChecked: Boolean) {
        isBoundingBoxChecked = isChecked
        runOnUiThread{
            binding.overlayView.clearOverlay()
        }
    }

    /**
     * The media socket is closed first, and the rebuild waits 500 ms on handler. Overlays from the
     * old range are cleared, so only spans from the new timeline request are drawn.
     */
    override fun onDateSelected(timestamp: Long) {
        println("Selected date portrait : $timestamp")
        archiveTimeStamp = timestamp
        hideControlsHandler.removeCallbacksAndMessages(null)
        // Pending hide callbacks are dropped so the controls stay visible while the archive
        // restarts.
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
     * The speed dialog stays disabled in live mode; showControls and the play button enable it
     * once isArchive is true.
     */
    private fun initializeControlViews() {
        binding.imgFullScreen.setImageResource(R.drawable.exit_full_screen)
        binding.tvCameraName.setText(channelName)
        binding.imgPlayBack.isEnabled = false
        binding.imgPlayBack.setColorFilter(
            ContextCompat.getColor(this, R.color.color_disabled), PorterDuff.Mode.SRC_IN
        )

        binding.btnBackward.setOnClickListener { }

        binding.imgFullScreen.setOnClickListener {
            finish()
        }


        // In live mode the first press leaves live and sends a pause; the next press starts the
        // archive. After that the button toggles between pause and resume using playFlag.
        binding.btnPlayPause.setOnClickListener {
            if (!isArchive) {
                isArchive = true
                binding.imgPlayBack.isEnabled = true
                binding.imgPlayBack.colorFilter = null
                webSocket?.let {
                    it.close(1000, "Activity destroyed")
                }
                // The archive is pinned at the moment of the press, as in the live view.
                archiveTimeStamp = System.currentTimeMillis()
                stopScrollToCurrentTime()
                binding.btnPlayPause.setImageResource(R.drawable.play)
                playFlag = 3
                // At this point the archive session has not been started for this sessionID, so
                // this request only pairs with the pause icon.
                controlArchive("pause", speed) // Pause playback

            } else {
                if (playFlag == 1) {
                    binding.btnPlayPause.setImageResource(R.drawable.play)
                    playFlag = 2
                    // The timeline stands still with the paused video.
                    stopScrollToCurrentTime()
                    controlArchive("pause", speed) // Pause playback
                } else if (playFlag == 3) {
                    // The archive starts at the pinned time, on a fresh player as the other
                    // archive starts, so its session exists before any pause is sent to it.
                    binding.btnPlayPause.setImageResource(R.drawable.pause)
                    playFlag = 1
                    releasePlayer()
                    startArchive(archiveTimeStamp)
                } else {
                    binding.btnPlayPause.setImageResource(R.drawable.pause) // Pause icon when playing
                    playFlag = 1
                    startScrollToCurrentTime()
                    controlArchive("resume", speed) // Resume playback
                }
            }
        }

        binding.btnForward.setOnClickListener { }

        binding.imgCalendar.setOnClickListener {
            val calendarFragment = CalendarFragment()
            calendarFragment.show(supportFragmentManager, "CalendarControlFragment")
        }

        binding.imgPlayBack.setOnClickListener {
            val playBackFragment = PlayBackFragment(selectedItem, playType)
            playBackFragment.show(supportFragmentManager, "CalendarControlFragment")
        }

        binding.imgOverLay.setOnClickListener {
            val overLaysFragment = OverLaysFragment(
                isPeopleLineChecked, isVehicleLineChecked, isEventLineChecked, isCountChecked,
                isBoundingBoxChecked
            )
            overLaysFragment.show(supportFragmentManager, "CalendarControlFragment")
        }
        binding.imgSetting.setOnClickListener {
            val settingsFragment = SettingsFragment()
            settingsFragment.show(supportFragmentManager, "CalendarControlFragment")
        }


        // The socket is closed at once, and the switch back to live waits 500 ms on handler.
        // stopPeriodicTask lets the next metadata frame start a fresh poll at the live time.
        binding.imgLive.setOnClickListener {
            webSocket?.let {
                it.close(1000, "Activity destroyed")
                webSocket = null
            }

            handler.postDelayed({
                isArchive = false
                binding.imgLive.setImageResource(R.drawable.live)
                releasePlayer()
                stopPeriodicTask()
                startScrollToCurrentTime()
                startStream()
            }, 500)
        }


    }

    /**
     * Locking fixes the orientation the screen has at that moment, portrait or landscape.
     * Unlocking only changes the flag and the icon and leaves requestedOrientation as it is.
     */
    private fun toggleScreenLock(activity: Activity) {
        if (isLocked) {
            isLocked = false
            binding.btnLockUnLock.setImageResource(R.drawable.lock)
        } else {
            isLocked = true
            binding.btnLockUnLock.setImageResource(R.drawable.lock_open)
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    // Every touch passes here before any view, so a lock holds for the controls and the video too.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isUserInteracting = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isUserInteracting = false
                // Every finger lift shows the controls again. isUserInteracting is cleared just
                // before, so the 3-second hide is always scheduled on a lift.
                showControls()
            }

            MotionEvent.ACTION_MOVE -> {
                isUserInteracting = true
            }
        }
        // While locked, all touches but the lock button's are consumed here. The interaction flags
        // and control display still update.
        val onLockButton = event != null && Rect().also { binding.btnLockUnLock.getGlobalVisibleRect(it) }.contains(event.x.toInt(), event.y.toInt())
        return if (isLocked && !onLockButton) {
            true
        } else {
            super.dispatchTouchEvent(event)
        }
    }


    /**
     * Each call cancels the pending hide, then posts a new one unless a touch is in progress. A
     * tap 2 s after the last one therefore keeps the controls for 3 s more.
     */
    private fun showControls() {
        binding.surfaceControls.visibility = View.VISIBLE
        binding.llScrubber.visibility = View.VISIBLE
        hideControlsHandler.removeCallbacksAndMessages(null)

        if (!isUserInteracting) {
            hideControlsHandler.postDelayed({
                binding.surfaceControls.visibility = View.GONE
                binding.llScrubber.visibility = View.GONE
            }, 3000)
        }

        // The speed button's enabled state and tint are refreshed on every show, so they follow
        // mode changes made by the scrubber or the date picker.
        if (isArchive) {
            binding.imgPlayBack.isEnabled = true
            binding.imgPlayBack.setColorFilter(
                ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.imgPlayBack.isEnabled = false
            binding.imgPlayBack.setColorFilter(
                ContextCompat.getColor(this, R.color.color_disabled), PorterDuff.Mode.SRC_IN
            )
        }
    }

    private fun initializePlayer() {
        // Minimum 5 s and maximum 15 s of media buffered, and 2 s needed to start or to resume
        // after a rebuffer.
        val loadControl =
            DefaultLoadControl.Builder().setBufferDurationsMs(5000, 15000, 2000, 2000).build()

        player = ExoPlayer.Builder(this).setLoadControl(loadControl).build()

        // Every data source the player opens reads from the same shared buffer, so the Uri.EMPTY
        // media item is never fetched from anywhere.
        val dataSourceFactory = DataSource.Factory {
            BufferedDataSource(buffer)
        }

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.EMPTY))

        player.setMediaSource(mediaSource)
        player.prepare()
        // Playback starts as soon as enough bytes arrive; no separate play call is needed after a
        // rebuild.
        player.playWhenReady = true

        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> binding.progressBar.visibility = View.GONE
                    Player.STATE_BUFFERING -> binding.progressBar.visibility = View.VISIBLE
                    // When the player reports the end of the media, it seeks back to the default
                    // position instead of stopping, so the player keeps going as new bytes arrive.
                    Player.STATE_ENDED -> player.seekToDefaultPosition()
                }
            }
        })
    }

    /**
     * The player draws only while the surface exists. It is attached in surfaceCreated and
     * detached in surfaceDestroyed, so a player never renders to a released surface.
     */
    private fun setupSurfaceView() {
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                player.setVideoSurface(holder.surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.d("SurfaceView", "Surface changed - Width: $width, Height: $height")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                player.setVideoSurface(null)
            }
        })

        binding.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                Log.d("SurfaceView", "Width: ${binding.surfaceView.width}, Height: ${binding.surfaceView.height}")
            }
        })


        Log.d(
            "SurfaceView",
            "Initial Width: ${binding.surfaceView.width}, Initial Height: ${binding.surfaceView.height}"
        )
    }

    private fun startStream() {
        println("channel id $channelId")

        // Live asks for 1920x1080 with audio; startArchive sends the same fields plus
        // starttimestamp.
        val liveStreamingApiPayload = mapOf(
            "channelid" to channelId,
            "resolutionheight" to 1080,
            "resolutionwidth" to 1920,
            "withaudio" to true
        )

        println("Live Pay Load: $liveStreamingApiPayload")

        // Asked on the main thread, as the observers: a view model first made on two threads at
        // once can be made twice, and its answer then reaches a copy that nobody observes.
        val sessionID = "JSESSIONID=" + getSessionId()
        // If no session is stored, the cookie text reads "JSESSIONID=null".
        viewModel.callStartLiveApi(sessionID, JSONObject(liveStreamingApiPayload).toString())
    }

    /**
     * Reads the cookie value saved under "JSESSIONID" in the "MyPrefs" preferences; it returns
     * null when none is saved.
     */
    private fun getSessionId(): String? {
        val sharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        return sharedPrefs.getString("JSESSIONID", null)
    }

    /**
     * Each call makes a new OkHttpClient and replaces webSocket. All listener callbacks run on
     * OkHttp's threads, which is why view updates below go through runOnUiThread or the main
     * dispatcher.
     */
    private fun setupWebSocket(wsURL: String) {
        println("websocket url $wsURL")
        val client = OkHttpClient()

        val request = Request.Builder().url(wsURL).build()

        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d("VideoStreamActivity", "WebSocket Connected")
                // The codec message is the first thing sent once the socket opens, before any
                // media bytes are expected.
                sendMSECodecs()
                if (isArchive) {
                    startScrollToCurrentTime()
                }
            }

            // Text frames are metadata. Their "value" field is itself a JSON string and is parsed
            // a second time. Frames of type "error" or "mse" are skipped, and a missing timeStamp,
            // refWidth or refHeight throws and drops the whole frame.
            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val jsonObject = JSONObject(text)
                    val type = jsonObject.getString("type")
                    val value = jsonObject.getString("value")
                    if (type != "error" && type != "mse") {
                        val validJsonObject = JSONObject(value)
                        val timestamp = validJsonObject.getLong("timeStamp")
                        val refWidth = validJsonObject.getInt("refWidth")
                        val refHeight = validJsonObject.getInt("refHeight")
                        val personCount = validJsonObject.optInt("peopleCount", 0)
                        val vehicleCount = validJsonObject.optInt("vehicleCount", 0)
                        val objectListArray = validJsonObject.optJSONArray("objectList")

                        if (isCountChecked) {
                            runOnUiThread {
                                binding.personCount.setText(personCount.toString())
                                binding.vehicleCount.setText(vehicleCount.toString())
                            }
                        }
                        // Each box keeps its x, y, w, h, t, c and i fields as given; the overlay
                        // gets refWidth and refHeight as the reference frame size.
                        if (isBoundingBoxChecked && objectListArray != null) {
                            val objectList = mutableListOf<ObjectList>()
                            for (i in 0 until objectListArray.length()) {
                                val obj = objectListArray.getJSONObject(i)
                                val objectListItem = ObjectList(
                                    x = obj.getInt("x"),
                                    y = obj.getInt("y"),
                                    w = obj.getInt("w"),
                                    h = obj.getInt("h"),
                                    t = obj.getInt("t"),
                                    c = obj.getInt("c"),
                                    i = obj.getInt("i")
                                )
                                objectList.add(objectListItem)
                            }

                            CoroutineScope(Dispatchers.Main).launch {
                                binding.overlayView.updateObjectList(objectList, refWidth, refHeight, refWidth, refHeight)
                            }
                        } else {
                            runOnUiThread {
                                binding.overlayView.clearOverlay()
                            }
                        }
                        // The first metadata frame starts the 5-second timeline poll, and later
                        // frames only move the timestamp that the poll reads.
                        latestTimeStamp = timestamp

                        if (!isTaskRunning) {
                            startPeriodicTask(timestamp)
                        }
                    }
                } catch (e: JSONException) {
                    Log.e("VideoStreamActivity", "Error parsing WebSocket message: ${e.message}", e)
                }
            }

            // Binary frames are raw media; the lock on buffer keeps each write whole with respect
            // to any other code that locks the buffer.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // Write the received bytes to the buffer
                synchronized(buffer) {
                    buffer.write(bytes.toByteArray())
                }
            }

            // Failure and close are only logged; the media does not reconnect until one of the
            // restart paths opens a new socket.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e("VideoStreamActivity", "WebSocket failure", t)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Log.e("VideoStreamActivity", "WebSocket Closed $reason")
            }
        })
    }

    /**
     * Each pass sends a request for the 10 s before latestTimeStamp. With latestTimeStamp at
     * 1700000010000, domainMin is 1700000000000 and domainMax is 1700000010000. The loop also ends
     * when periodicJob is cancelled during delay.
     */
    private fun startPeriodicTask(initialTimestamp: Long) {
        if (!isTaskRunning) {
            isTaskRunning = true
            latestTimeStamp = initialTimestamp

            periodicJob = coroutineScope.launch {
                while (isTaskRunning) {
                    val currentTimestamp = latestTimeStamp
                    callAllTimelineData(currentTimestamp)
                    delay(5000)
                }
            }
        }
    }


    private fun stopPeriodicTask() {
        isTaskRunning = false
        periodicJob?.cancel()
    }


    /**
     * Tells the server which container and codec the player expects before media flows.
     */
    private fun sendMSECodecs() {
        val jsonObject = JSONObject()
        jsonObject.put("type", "mse")
        jsonObject.put("value", "video/mp4; codecs=\"avc1.640029\"")
        sendMessage(jsonObject.toString())
    }

    /**
     * With no open socket, nothing is sent, but the message is still logged.
     */
    private fun sendMessage(jsonString: String) {
        webSocket?.send(jsonString)
        Log.d("VideoStreamActivity", "WebSocket message sent: $jsonString")
    }


    /**
     * The adapter gets 1440 "HH:mm" rows, one per minute of the day, so a row index equals a
     * minute of the day.
     */
    private fun initializeScrubberViews() {
        recyclerView = findViewById(R.id.recyclerView)
        verticalLine = findViewById(R.id.verticalLine)
        futureTimeOverlay = findViewById(R.id.futureTimeOverlay)
        val timeList = generateMinuteList()
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            minuteAdapter = MinuteAdapter(timeList, minuteItemWidth)
            it.adapter = minuteAdapter
        }
        setupScrubberRecyclerView()
    }

    private fun setupScrubberRecyclerView() {
        // Runs after the first layout pass, so the first child has a real width. Without a child,
        // nothing in this block runs, so there is no follow, no timeline socket and no initial
        // request.
        recyclerView?.post {
            recyclerView?.getChildAt(0)?.let { firstChild ->
                minuteItemWidth = firstChild.width

                positionVerticalLineAtCenter()
                startScrollToCurrentTime()
                handleRightSideOverlay()


                val wsURL =
                    "wss://" + AppData.STREAMING_URL + "/ws/timeline/site/" + AppData.siteId + "/channel/" + channelId
                // The timeline socket is separate from the media socket and always uses wss. Its
                // messages go to handleWebSocketMessage on the UI thread.
                val liveWsListener = com.garvitia.soterixnexaiq.util.WebSocketListener(FullScreenScrubberMessageListener(this@GarvitiaRTCFullScreenActivity))
                // Open WebSocket connection
                WebSocketManager.connectWebSocket(wsURL, liveWsListener)
                val currentTimestamp = System.currentTimeMillis()
                // The first timeline request covers the last 1,500,000 ms, which is 25 minutes.
                sendTimeLineMessage(currentTimestamp, (currentTimestamp - 1500000L))
            } ?: run {
                Log.e("MinuteItemWidth", "Failed to measure item width.")
            }
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isDragging = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                minuteAdapter?.let {
                    restrictFutureScrolling(recyclerView, it, dx, dy)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // A drag stops the follow loop, so the user's position is not overwritten
                    // every second.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isUserScrolling = true
                        isDragging = true
                        stopScrollToCurrentTime()
                        handler.removeCallbacks(scrollToCurrentTimeRunnable)
                    }

                    // Only the end of a drag acts; a settled smooth scroll from the follow loop
                    // does nothing here. A time after now snaps back to following, and an earlier
                    // time restarts the archive from the line's position after the same
                    // close-and-wait order used elsewhere.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isDragging) {
                            isUserScrolling = false
                            isDragging = false
                            archiveTimeStamp = getScrolledTimeStamp()
                            val currentTimestamp = System.currentTimeMillis()
                            if (archiveTimeStamp > currentTimestamp) {
                                startScrollToCurrentTime()
                                Log.d(
                                    "ScrollRestriction", "Future time detected. Scroll position reset."
                                )
                            } else {
                                hideControlsHandler.removeCallbacksAndMessages(null)
                                webSocket?.let {
                                    it.close(1000, "Activity destroyed")
                                    webSocket = null
                                }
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
        })
    }

    // To handle incoming WebSocket message

    internal fun handleWebSocketMessage(message: String) {
        // Only "humans", "vehicles" and "events" messages are used, and the array sits under the
        // same key as the type. Example: {"type":"vehicles","vehicles":[...]}. Empty arrays and
        // other types are ignored.
        try {
            val jsonObject = JSONObject(message)
            val type = jsonObject.optString("type", "")

            when (type) {
                "humans", "vehicles", "events" -> {
                    val dataArray = jsonObject.optJSONArray(type)
                    if (dataArray != null && dataArray.length() > 0) {
                        processData(type, dataArray)
                    }
                }
            }
        } catch (e: JSONException) {
            Log.e("Scrubber Data", "Error parsing message: ${e.message}")
        }
    }

    private fun processData(type: String, dataArray: JSONArray) {
        // Spans already in the lists are on the timeline; only this message's are plotted below.
        val plotted = Triple(humansList.size, vehiclesList.size, eventsList.size)
        // An entry that is not an object throws JSONException out to handleWebSocketMessage, which
        // logs it. Spans added before that entry stay in the lists.
        for (i in 0 until dataArray.length()) {
            val item = dataArray.getJSONObject(i)
            when (type) {
                "humans" -> {
                    humansList.add(parseHuman(item))
                }

                "vehicles" -> vehiclesList.add(parseVehicle(item))
                "events" -> {
                    eventsList.add(parseEvent(item))
                }
            }
        }
        Log.d("Scrubber Data", "eventsList: $eventsList")


        // Only this message's spans are drawn; earlier ones are on the timeline already.
        for (human in humansList.drop(plotted.first)) {
            plotOverlayLayer(human.timeStamp, human.timeStampEnd, AppData.EVENT_TYPE_HUMAN)
        }
        for (vehicle in vehiclesList.drop(plotted.second)) {
            plotOverlayLayer(vehicle.timeStamp, vehicle.timeStampEnd, AppData.EVENT_TYPE_VEHICLE)
        }
        for (event in eventsList.drop(plotted.third)) {
            plotOverlayLayer(event.timeStamp, event.timeStampEnd, AppData.EVENT_TYPE_EVENT)
        }

    }

    // Parsing Methods
    private fun parseHuman(item: JSONObject) =
        Human(
            item.optString("commandId", ""),
            item.optLong("timeStamp", 0),
            item.optLong("timeStampEnd", 0)
        )

    private fun parseVehicle(item: JSONObject) = Vehicle(
        item.optString("commandId", ""),
        item.optLong("timeStamp", 0),
        item.optLong("timeStampEnd", 0)
    )

    private fun parseEvent(item: JSONObject) = Event(
        item.optString("commandId", ""),
        item.optLong("timeStamp", 0),
        item.optLong("timeStampEnd", 0)
    )

    // Send message through WebSocket
    private fun sendTimeLineMessage(currentTimestamp: Long, endTimestampInMilliseconds: Long) {
        val message = JSONObject().apply {
            put("commandId", "mse")
            put("domainMax", currentTimestamp)
            put("domainMin", endTimestampInMilliseconds)
        }
        println("Timeline payload $message")
        WebSocketManager.sendMessage(message.toString())
    }

    // Position vertical line at center of RecyclerView
    private fun positionVerticalLineAtCenter() {
        recyclerView?.let { recyclerView ->
            verticalLine?.let { line ->
                line.translationX = recyclerView.width / 2f - line.width / 2f
                Log.d("LinePosition", "Positioned line at center: ${line.translationX}")
            }
        }
    }

    /**
     * Turns the line's position into a time of day, then a timestamp. Example: minuteItemWidth
     * 100, line center 500 and scroll offset 72,050 give scrolledX 72,550, so 725 minutes is
     * 12:05, and the remainder of 50 px is 30 s, giving 12:05:30.
     */
    fun getScrolledTimeStamp(): Long {
        val recyclerView = recyclerView ?: throw UninitializedPropertyAccessException("recyclerView")
        val verticalLine = verticalLine ?: throw UninitializedPropertyAccessException("verticalLine")
        val lineCenterX = verticalLine.translationX + (verticalLine.width / 2f)
        val scrollX = recyclerView.computeHorizontalScrollOffset()
        val scrolledX = lineCenterX + scrollX
        val totalMinutes = (scrolledX / minuteItemWidth).toInt()
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        val seconds = ((scrolledX % minuteItemWidth) * 60 / minuteItemWidth).toInt()
        val formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        Log.d("ScrolledTime", "Calculated time at line position: $formattedTime")
        // The day the timeline shows: the archive's day, or today while live.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(if (isArchive) Date(archiveTimeStamp) else Date())
        val fullTimestamp = "$currentDate $formattedTime" // Combining date and time
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // The time of day is combined with that date and read in the device's zone. A null
        // parse gives 0, and a parse exception gives -1.

        return try {
            val timestampInMillis = sdf.parse(fullTimestamp)?.time ?: 0L
            Log.d("FullTimestamp", "Parsed full timestamp: $timestampInMillis")
            timestampInMillis
        } catch (e: Exception) {
            Log.e("ScrolledTime", "Error parsing date: ${e.message}")
            -1L
        }
    }

    /**
     * Gives the scroll offset that puts the current minute under the centered line. At 12:05:30
     * with rows 100 px wide, positionX is 72,500 + 50 = 72,550. Subtracting half of a 1000 px list
     * gives 72,050, the offset getScrolledTimeStamp turns back into 12:05:30.
     */
    private fun calculatePositionFromCurrentTime(): Int {
        val currentTime = Calendar.getInstance()
        val currentHour = currentTime.get(Calendar.HOUR_OF_DAY)
        val currentMinute = currentTime.get(Calendar.MINUTE)
        val currentSecond = currentTime.get(Calendar.SECOND)
        val totalMinutes = (currentHour * 60 + currentMinute)
        // Seconds are converted with integer division, so with 100 px rows each second moves the
        // line about 1.67 px, rounded down.
        val positionX = totalMinutes * minuteItemWidth + (currentSecond * minuteItemWidth / 60)
        return positionX - (recyclerView?.width ?: 0) / 2
    }

    /**
     * Same conversion as the current-time version, but from an epoch value in the device's time
     * zone; only the time of day is used, so the date is dropped.
     */
    private fun calculatePositionFromTimestamp(timestampInMillis: Long): Int {
        val archiveTime = Calendar.getInstance()
        archiveTime.timeInMillis = timestampInMillis
        val archiveHour = archiveTime.get(Calendar.HOUR_OF_DAY)
        val archiveMinute = archiveTime.get(Calendar.MINUTE)
        val archiveSecond = archiveTime.get(Calendar.SECOND)
        val totalMinutes = (archiveHour * 60 + archiveMinute)
        val positionX = totalMinutes * minuteItemWidth + (archiveSecond * minuteItemWidth / 60)
        return positionX - (recyclerView?.width ?: 0) / 2  // Adjust to center the line at the position
    }

    /**
     * Compares the last visible minute row, placed on today's date, with the current minute. For
     * example, at 14:30 a visible 14:31 row counts as future. The reversal runs only when dy is
     * positive.
     */
    private fun restrictFutureScrolling(
        recyclerView: RecyclerView, adapter: MinuteAdapter, dx: Int, dy: Int
    ) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val currentTime =
            LocalDateTime.now().withSecond(0).withNano(0) // Strip seconds and nanos for comparison

        // Retrieve the index time for the last visible item
        val indexTime =
            adapter.minutes.getOrNull(lastVisibleItemPosition) ?: return
        val formatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
        val parsedTime = LocalTime.parse(indexTime, formatter)
        val indexDateTime = LocalDateTime.of(currentTime.toLocalDate(), parsedTime)

        if (indexDateTime.isAfter(currentTime) && dy > 0) {
            // Scrolling too far into the future, restrict it
            recyclerView.stopScroll()
            recyclerView.scrollBy(-dx, -dy) // Manually reverse the scroll
            return
        }
    }

    /**
     * Switches to archive mode before asking the server, so the answer builds an archive name. The
     * timeline window is 900,000 ms, 15 minutes, on each side: a start at T asks for spans from
     * T−900000 to T+900000.
     */
    private fun startArchive(archiveTimeStamp: Long) {
        isArchive = true
        binding.imgPlayBack.isEnabled = true
        binding.imgLive.setImageResource(R.drawable.go_live)
        val endTime = archiveTimeStamp + 900000L
        val startTime = archiveTimeStamp - 900000L
        println("start and end $startTime $endTime")
        sendTimeLineMessage(endTime, startTime)
        println("channel id $channelId")
        val archivePayload = mapOf(
            "channelid" to channelId,
            "resolutionheight" to 1080,
            "resolutionwidth" to 1920,
            "withaudio" to true,
            "starttimestamp" to archiveTimeStamp
        )
        println("wejhfvwd $archivePayload")

        val sessionID = "JSESSIONID=" + getSessionId()
        viewModel.startArchiveApi(sessionID, JSONObject(archivePayload).toString())
    }

    // Method to generate the minute-wise time list for a full 24 hours
    private lateinit var timeList: MutableList<String>
    /**
     * Builds 24 × 60 = 1440 entries, "00:00" through "23:59", in minute-of-day order.
     */
    private fun generateMinuteList(): MutableList<String> {
        timeList = arrayListOf()
        for (i in (0..23)) {
            for (j in (0..59)) {
                val hour24 = String.format("%02d", i)
                val minute = String.format("%02d", j)
                timeList.add("$hour24:$minute")
            }
        }
        return timeList
    }


    /**
     * Gives pastTimeOverlay half the list's width from the left edge. The color is set in a post,
     * after the new layout params are applied.
     */
    private fun handleRightSideOverlay() {
        val halfWidth = (recyclerView?.width ?: 0) / 2f
        pastTimeOverlay?.apply {
            visibility = View.VISIBLE
            (layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                params.width = halfWidth.toInt()
                params.marginStart = 0
                layoutParams = params
            }

            // Set the background color
            post {
                setBackgroundColor(
                    ContextCompat.getColor(
                        this@GarvitiaRTCFullScreenActivity, R.color.transparent_grey
                    )
                )
            }

        }
    }

    /**
     * Each tick scrolls by the gap between the target offset and the current one, then reposts
     * itself after delay. In archive mode archiveTimeStamp moves 1000 ms per 1000 ms tick, so the
     * line tracks 1x playback. Once the user is scrolling, the tick does not repost, so the loop
     * ends.
     */
    private val scrollToCurrentTimeRunnable = object : Runnable {
        override fun run() {
            if (!isUserScrolling) {
                val scrollPosition: Int = if (!isArchive){
                      calculatePositionFromCurrentTime()
                } else {
                    println("timmee $archiveTimeStamp")
                    archiveTimeStamp += 1000
                    calculatePositionFromTimestamp(archiveTimeStamp)
                }
                recyclerView?.smoothScrollBy(
                    scrollPosition - (recyclerView?.computeHorizontalScrollOffset() ?: 0), 0
                )
                handler.postDelayed(this, delay)
            }
        }
    }

    /**
     * Removes every callback on handler, not just the follow runnable, so a pending 500 ms restart
     * is dropped as well.
     */
    private fun stopScrollToCurrentTime() {
        handler.removeCallbacksAndMessages(null)
        isHandlerRunning = false
    }

    /**
     * Stops first, so only one follow loop runs at a time.
     */
    private fun startScrollToCurrentTime() {
        stopScrollToCurrentTime()
        isHandlerRunning = true
        handler.post(scrollToCurrentTimeRunnable)
    }

    /**
     * Asks for the hour before the given time; for example, 1700003600000 gives a range starting
     * at 1700000000000.
     */
    private fun loadTimelineData(startTimeStamp: Long) {
        val tsEnd = startTimeStamp - (3600L * 1000L)
        callAllTimelineData(startTimeStamp, tsEnd)
    }

    /**
     * Without an end, the range is the 10 s before timestamp.
     */
    private fun callAllTimelineData(timestamp: Long, tsEnd: Long? = null) {
        val tsEnd = tsEnd ?: (timestamp - 10 * 1000L)
        sendTimeLineMessage(timestamp, tsEnd)
    }

    /**
     * Spans are cut to whole seconds and painted as fractions of each minute row they touch.
     * Example: 12:05:30 to 12:07:15 gives row 725 from 0.5 to 1.0, row 726 in full and row 727
     * from 0 to 0.25. A span whose start and end fall in the same second is widened to 1 s so it
     * still shows.
     */
    private fun plotOverlayLayer(startTs: Long, endTs: Long, type: Int) {
        val currentTime = System.currentTimeMillis()
        // In live mode a span starting or ending after now is skipped whole; in archive mode
        // future spans are drawn.
        if (!isArchive && (startTs > currentTime || endTs > currentTime)) {
            Log.d("plotOverlayLayer", "Timestamps are in the future, skipping overlay plotting.")
            return
        }

        val calendar = Calendar.getInstance()

        val adjustedStartTs = (startTs / 1000) * 1000
        val adjustedEndTs = (endTs / 1000) * 1000
        val effectiveEndTs =
            if (adjustedEndTs == adjustedStartTs) {
                adjustedStartTs + 1000
            } else {
                adjustedEndTs
            }
        calendar.timeInMillis = adjustedStartTs
        val startIndex = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        val startSecondsRatio = calendar.get(Calendar.SECOND) / 60.0
        calendar.timeInMillis = effectiveEndTs
        val endIndex = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        val endSecondsRatio = calendar.get(Calendar.SECOND) / 60.0
        val layerColor = getOverlayColor(type)
            ?: run {
                Log.e("plotOverlayLayer", "Invalid event type, skipping overlay plotting.")
                return
            }

        // min and max keep the range ascending, so the loop runs even when the end's minute of the
        // day is smaller than the start's.
        for (index in min(startIndex, endIndex)..max(startIndex, endIndex)) {
            val startRatio = if (index == startIndex) startSecondsRatio else 0.0
            val endRatio = if (index == endIndex) endSecondsRatio else 1.0
            val overlayData = MinuteAdapter.OverlayData(startRatio, endRatio, layerColor, type)
            minuteAdapter?.addOverlay(index, overlayData)
        }
    }

    // Helper to get overlay color based on event type
    private fun getOverlayColor(eventType: Int): Int? {
        return when (eventType) {
            AppData.EVENT_TYPE_HUMAN -> ContextCompat.getColor(this, R.color.colorAccent)
            AppData.EVENT_TYPE_VEHICLE -> ContextCompat.getColor(this, R.color.colorYellow)
            AppData.EVENT_TYPE_EVENT -> ContextCompat.getColor(this, R.color.colorevent)
            else -> null
        }
    }

    // Calculate index based on timestamp
    private fun calculateIndex(timestamp: Long): Int {
        val date = Date(timestamp)
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
    }


    /**
     * Builds one control URL from the server address, site, channel and sessionID, then runs a GET
     * off the main thread. The player is changed on the UI thread only after the GET returns
     * without an exception. Any other type leaves the URL empty, and URL("") throws
     * MalformedURLException, which the catch prints.
     */
    private fun controlArchive(type: String, speed: String) {

        var controlsURL = ""
        when (type) {
            "normalplay" -> {
                controlsURL =
                    "https://" + streamingServerAddressPublic + "/v2/stream/site/" + AppData.siteId + "/channel/" + channelId + "/app/0/archive/sessionid/" + sessionID + "/webrtc/normalplay/speed/" + speed

            }

            "resume" -> controlsURL =
                "https://" + streamingServerAddressPublic + "/v2/stream/site/" + AppData.siteId + "/channel/" + channelId + "/app/0/archive/sessionid/" + sessionID + "/webrtc/resume"

            "pause" -> controlsURL =
                "https://" + streamingServerAddressPublic + "/v2/stream/site/" + AppData.siteId + "/channel/" + channelId + "/app/0/archive/sessionid/" + sessionID + "/webrtc/pause"

            "backward" -> {
                controlsURL =
                    "https://" + streamingServerAddressPublic + "/v2/stream/site/" + AppData.siteId + "/channel/" + channelId + "/app/0/archive/sessionid/" + sessionID + "/webrtc/backward/speed/" + speed

            }
        }
        println("Controlks Api $controlsURL")

        // A new pool is made for each control. shutdown lets the submitted task finish and then
        // lets the pool's threads end.
        val executor = Executors.newFixedThreadPool(5)
        executor.submit {
            try {
                val result = fetchData(controlsURL)
                println("Result: $result")
                when (type) {
                    "normalplay" -> {
                        // Normal play ends any rewind loop first, so the new speed is not followed
                        // by backward seeks.
                        runOnUiThread {
                            stopRewinding()
                            val playbackParameters = PlaybackParameters(speed.toFloat())
                            player.playbackParameters = playbackParameters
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
                            startRewinding()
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
     * Sends a GET and joins the body's lines without line breaks. For a status of 400 or more,
     * HttpURLConnection throws IOException from getInputStream, and the caller's catch handles it.
     */
    @Throws(IOException::class)
    fun fetchData(urlString: String): String {
        val result = StringBuilder()
        val url = URL(urlString)
        val conn = url.openConnection() as HttpURLConnection
        conn.requestMethod = "GET"
        BufferedReader(
            InputStreamReader(
                conn.inputStream
            )
        ).use { reader ->
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                result.append(line)
            }
        }
        conn.disconnect()
        return result.toString()
    }

    private var isRewinding = false
    /**
     * Rewinds on the client by seeking the player back. A second call while a loop is running
     * returns at once.
     */
    private fun startRewinding() {
        if (isRewinding) return
        isRewinding = true
        // The loop reposts itself until isRewinding is false, which the normalplay branch and a
        // new player clear; one loop runs at a time, and it seeks only while playing.
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                if (isRewinding) {
                    val currentPosition = player.currentPosition
                    // Each 100 ms step goes back 1000 × speed ms, clamped at 0. At speed 2 that is
                    // 2000 ms per step, so from 5000 ms the position goes to 3000, 1000, then 0.
                    val newPosition =
                        (currentPosition - (1000 * player.playbackParameters.speed).toLong()).coerceAtLeast(0L)
                    if (playFlag == 1) player.seekTo(newPosition)
                    handler.postDelayed(this, 100) // Adjust interval as needed
                }
            }
        })
    }

    private fun stopRewinding() {
        isRewinding = false
    }

    /**
     * The player is always built in onCreate, so release here does not meet an uninitialized
     * lateinit. Both the media socket and the timeline socket held by WebSocketManager are closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideControlsHandler.removeCallbacksAndMessages(null)
        // The time-follow, the pending restarts and the rewind loop end with the screen.
        stopScrollToCurrentTime()
        stopRewinding()
        player.release()
        stopPeriodicTask()
        webSocket?.close(1000, "Activity destroyed")
        WebSocketManager.closeWebSocket()
    }

    companion object {
        private const val TAG = "VideoStreamActivity"
        private const val MIN_BUFFER_SIZE = 1024 * 512
    }
}
