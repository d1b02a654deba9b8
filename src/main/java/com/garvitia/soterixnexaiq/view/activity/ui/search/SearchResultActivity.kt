/*
 * Shows the events a search found in a two-column grid and loads them from EventsViewModel one
 * page at a time. onCreate reads the session cookie, the site, the query JSON and the channel
 * list, builds the grid and asks the view model for a job id. The job-id observer stores that id.
 * Each events observer call fills in channel names, appends the page to updatedEventsList and
 * hands the adapter a copy. Scrolling until the last item is fully visible requests the next page,
 * and isLoading blocks repeat requests until that page arrives. A separate streaming path writes
 * WebSocket binary frames into a circular buffer that ExoPlayer reads through BufferedDataSource,
 * while text frames start the seek bar or carry object boxes for the overlay.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.search

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.SearchResultAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivitySearchResultBinding
import com.garvitia.soterixnexaiq.databinding.EventClipControlsBinding
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.ObjectList
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.response.EventsResult
import com.garvitia.soterixnexaiq.response.JobIdResult
import com.garvitia.soterixnexaiq.util.BufferedDataSource
import com.garvitia.soterixnexaiq.util.CircularBuffer
import com.garvitia.soterixnexaiq.util.GridSpacingItemDecoration
import com.garvitia.soterixnexaiq.util.VideoControlsManager
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import com.garvitia.soterixnexaiq.view.fragment.PinnedEventFragment
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as both adapter callbacks: pin changes open the pinned sheet, and event clicks go to
 * VideoControlsManager.
 */
class SearchResultActivity : AppCompatActivity(),
    SearchResultAdapter.OnPinnedItemChangeListener, SearchResultAdapter.OnEventClickListener {

    private lateinit var videoControlsManager: VideoControlsManager
    /**
     * Binding of the controls overlay most recently inflated by toggleVideoControls; it stays null
     * until the first tap on the video frame, hence the safe calls on it.
     */
    private var newBinding: EventClipControlsBinding? = null
    private var isLoading = false
    private var lastVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Play state shared by the icon and the control requests: 1 means playing (pause icon shown),
     * and any other value means paused (play icon shown).
     */
    private var playFlag = 1

    private var totalCount = 0
    private lateinit var searchResultAdapter: SearchResultAdapter
    private var totalPercentage = 0.0
    private var totalEvents = 0
    private lateinit var binding: ActivitySearchResultBinding
    private val eventsViewModel: EventsViewModel by viewModels()
    private var startTimeStamp: Long = 0
    private var isEglBaseReleased = false
    private var webSocket: WebSocket? = null

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Replaced wholesale by onPinnedItemChanged and passed to PinnedEventFragment when the pinned
     * label is tapped.
     */
    private var pinnedItems: List<EventList> = mutableListOf()
    /**
     * Holds every page received so far; it is only appended to, so the adapter always gets the
     * full list in arrival order.
     */
    private val updatedEventsList: MutableList<EventList> = mutableListOf()
    private var channelList: ArrayList<Channel> = ArrayList()
    private var isPlaying = false
    private var playbackDuration = 30 // 30 seconds
    private var playbackTime = 0
    private var sessionID : String=""

    /**
     * Ticks once a second on the main looper while isPlaying is true. With playbackDuration 30,
     * progress runs 1, 2 … 30, and at 30 the icon flips to play and the ticks stop.
     */
    private val updateSeekBar = object : Runnable {
        override fun run() {
            if (isPlaying) {
                playbackTime++
                binding.seekBar.progress = playbackTime
                // The play icon is set on the tick that reaches the limit, before the stop below,
                // so the overlay shows the clip as finished.
                if (playbackTime == playbackDuration) {
                    playFlag = 2
                    newBinding?.imgPausePlay?.setImageResource(R.drawable.play)
                }
                if (playbackTime < playbackDuration) {
                    handler.postDelayed(this, 1000)
                } else {
                    stopSeekBarUpdates()
                }
            }
        }
    }

    /**
     * Ring buffer of 256 * 1024 = 262144 bytes; the socket thread writes into it and the player's
     * data source reads from it.
     */
    private val buffer = CircularBuffer(256 * 1024)
    private lateinit var player: ExoPlayer

    /**
     * Stays -1 in this code; it is placed into the pause/resume URLs as the channel segment.
     */
    private var channelId: Int = -1
    private var channelName = ""
    private var dateTime = ""
    private var jsonString = ""
    private var jsession: String = ""
    /**
     * Remains "0" until handleJobIdResponse runs; every page request and pinned sheet uses
     * whatever value it has at that moment.
     */
    private var jobId: String = "0"
    private var playSpeed: String = "1X"

    private var stunIp: String = ""
    private var streamingServerAddressPublic: String = ""
    private var webrtcURL: String = ""

    private var siteId = 0
    private var visibleThreshold = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no stored cookie this returns null, and the template below then produces the text
        // JSESSIONID=null.
        val sessionId = getSessionId()
        jsession = "JSESSIONID=$sessionId"
        // The site is read before the adapter is built, so the adapter gets the search's siteId.
        // It receives jobId "0"; the jobId reaches it later through updateData.
        this.siteId = intent.getIntExtra("siteId", 0)
        setupRecyclerView()
        setupUI()
        this.jsonString = intent.getStringExtra("jsonString") ?: ""
        this.channelName = intent.getStringExtra("searchType") ?: ""
        channelList = intent.getParcelableArrayListExtra<Channel>("channelList") ?:ArrayList()
        println("Channel List : $channelList")
        binding.tvSearchType.text = channelName
        videoControlsManager = VideoControlsManager(this, binding, layoutInflater)

        setupObservers()
        fetchInitialData()
    }

    /**
     * Builds a player whose only source is the shared buffer, so playback waits for socket bytes.
     * The four load-control values are ExoPlayer's min buffer, max buffer, buffer for playback and
     * buffer after rebuffer, all in milliseconds.
     */
    private fun initializePlayer() {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(5000, 15000, 2000, 2000)
            .build()

        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()

        // A fresh BufferedDataSource is created per request, and all of them read the same buffer.
        val dataSourceFactory = DataSource.Factory {
            BufferedDataSource(buffer)
        }

        // The item URI is Uri.EMPTY; the bytes come from the factory above, not from a location.
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.EMPTY))

        player.apply {
            setMediaSource(mediaSource)
            prepare()
            playWhenReady = true
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        Player.STATE_BUFFERING -> binding.progressBar.visibility = View.VISIBLE
                        Player.STATE_READY -> binding.progressBar.visibility = View.GONE
                        // On end the player jumps back to the default position instead of staying
                        // ended, so later bytes can still be played.
                        Player.STATE_ENDED -> player.seekToDefaultPosition()
                    }
                }
            })
        }
    }

    /**
     * Attaches the player to the surface while the surface exists and detaches it when destroyed,
     * because rendering into a released surface is not allowed. The layout listener removes
     * itself, so it logs the laid-out size only once.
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

        // Listen for layout changes to get the new size of the SurfaceView
        binding.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener to prevent multiple calls
                binding.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Get the new size of the SurfaceView
                val width = binding.surfaceView.width
                val height = binding.surfaceView.height
                Log.d("SurfaceView", "Width: $width, Height: $height")
            }
        })

        val width = binding.surfaceView.width
        val height = binding.surfaceView.height
        Log.d("SurfaceView", "Initial Width: $width, Initial Height: $height")
    }

    /**
     * Reads the cookie value saved in the private MyPrefs preferences; it is null if nothing was
     * stored under JSESSIONID.
     */
    private fun getSessionId(): String? {
        val sharedPref = getSharedPreferences("MyPrefs", MODE_PRIVATE)
        return sharedPref.getString("JSESSIONID", null)
    }

    /**
     * Sets up a 2-span grid with spacing, a 500-view item cache and a pool of up to 50 recycled
     * views of type 0. Then it attaches the paging scroll listener and the adapter.
     */
    private fun setupRecyclerView() {
        val spaceInPixels = resources.getDimensionPixelSize(R.dimen.spacing)
        val spanCount =
            2 // Number of columns in the grid
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount, spaceInPixels, true
            )
        )
        binding.recyclerView.setItemViewCacheSize(500)
        val recycledViewPool = RecyclerView.RecycledViewPool()
        // Set a maximum number of views to be stored in the pool
        recycledViewPool.setMaxRecycledViews(0, 50)
        binding.recyclerView.setRecycledViewPool(recycledViewPool)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // getEvents sets isLoading, so no further request is made from this listener until
                // the requested page has arrived.
                if (!isLoading) {
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // The last index; the next page starts at the count, e.g. offset 50 after 50.
                    val adapterItemCount = searchResultAdapter.itemCount -1 // Subtract 1 to check the last complete item
                    // With an empty list, adapterItemCount is -1, which matches the NO_POSITION
                    // value returned when nothing is visible, so a scroll then asks for offset 0.
                    // With 50 items it matches at position 49 and asks for offset 50.
                    if (lastCompletelyVisibleItemPosition == adapterItemCount) {
                        // The last item in the adapter is fully visible
                        println("API")
                        binding.progressBar2.visibility = View.VISIBLE
                        // Uses the jobId field as it is right now, so a scroll before the job id
                        // arrives requests with "0".
                        getEvents(adapterItemCount + 1,jobId)
                    }else{
                        binding.progressBar2.visibility = View.GONE
                    }
                }
            }
        })
        // The adapter is built with an empty list and the initial jobId; data and the real jobId
        // reach it through updateData.
        searchResultAdapter = SearchResultAdapter(this, emptyList(),eventsViewModel, siteId,
            AppData.IMAGE_URL, jobId, jsession,this,this)
        binding.recyclerView.adapter = searchResultAdapter

    }

    private fun setupUI() {
        binding.videoFrame.setOnClickListener { toggleVideoControls() }
        // Clears pending main-handler posts and closes the socket before finishing, the same
        // cleanup onDestroy does.
        binding.imgBack.setOnClickListener {
            handler.removeCallbacksAndMessages(null)
            webSocket?.close(1000, "Activity destroyed")
            finish()
        }
        binding.tvShowPinned.setOnClickListener { showPinnedItems() }
        binding.imgCancel.setOnClickListener { cancelPlayback() }
    }

    /**
     * Both observers are tied to this activity's lifecycle, so their callbacks arrive on the main
     * thread only while it is started.
     */
    private fun setupObservers() {
        eventsViewModel.jobIdResponse.observe(this) { jobIdResults ->
            handleJobIdResponse(jobIdResults)
        }

        eventsViewModel.eventsResponse.observe(this) { eventsResults ->
            handleEventsResponse(eventsResults)
        }


    }

    /**
     * Gives each event the name of the first channel with the same channelId and this screen's
     * siteId. Events without a match keep their existing name. A null result adds nothing but
     * still clears isLoading and hides the paging spinner.
     */
    private fun handleEventsResponse(eventsResults: List<EventsResult>?) {
        println("Channel list SIIIte id $siteId $channelList")
        eventsResults?.forEach { eventsResult ->
            eventsResult.eventList
                .forEach { event ->
                    // Find the matching channel by channel ID
                    val matchingChannel: Channel? = channelList.firstOrNull { it.channelId ==event.channelId && it.siteId==siteId }
                    if (matchingChannel != null) {
                    // Update the event with the matching channel name
                    event.channelName = matchingChannel.channelName
                }
                }

        }
        // Concatenate all EventList objects from eventsResults into a single list
        val allEvents = eventsResults?.flatMap { it.eventList } ?: listOf<EventList>()
        println("All Event List: $allEvents")
        // Append the page to the events shown so far
        updatedEventsList.addAll(allEvents)
        // toList hands the adapter a snapshot, so later appends to updatedEventsList do not change
        // the list it already holds.
        searchResultAdapter.updateData(updatedEventsList.toList(),jobId)
        isLoading = false
        binding.progressBar2.visibility = View.GONE
    }

    /**
     * Only the first result is used. For a null or empty list, toString on the null jobId stores
     * the text "null".
     */
    private fun handleJobIdResponse(jobIdResults: List<JobIdResult>?) {
        val firstJobIdResult = jobIdResults?.firstOrNull()
        jobId = firstJobIdResult?.jobId.toString()
    }

    private fun fetchInitialData() {
        // getJobId is launched in the lifecycle scope so the call is cancelled with the activity;
        // its result arrives through the jobIdResponse observer.
        lifecycleScope.launch {
            eventsViewModel.getJobId(jsession, jsonString)
        }
    }

    /**
     * Toggles the tagged overlay: the first tap inflates it into the frame and schedules its
     * removal after 4000 ms, and a tap while it is present removes it at once. The delayed removal
     * goes through its own Handler, so clearing handler does not cancel it.
     */
    private fun toggleVideoControls() {
        val videoFrame = binding.videoFrame
        val existingControls = videoFrame.findViewWithTag<View>("video_controls")

        if (existingControls == null) {
            val controlsView = layoutInflater.inflate(
                R.layout.event_clip_controls,
                videoFrame,
                false
            ).apply {
                tag = "video_controls"
            }

            videoFrame.addView(controlsView)
            newBinding = EventClipControlsBinding.bind(controlsView).apply {
                tvCameraName.text = channelName
                tvDateTime.text = dateTime
                // The icon is chosen from playFlag so a new overlay matches the current play
                // state.
                updatePlayPauseIcon(this)

                imgPausePlay.setOnClickListener {
                    togglePlayPause()
                }
            }


            Handler(Looper.getMainLooper())
                .postDelayed({ videoFrame.removeView(controlsView) }, 4000)
        } else {
            videoFrame.removeView(existingControls)
        }
    }

    private fun updatePlayPauseIcon(binding: EventClipControlsBinding) {
        val iconRes = when (playFlag) {
            1 -> R.drawable.pause
            2 -> R.drawable.play
            else -> R.drawable.play
        }
        binding.imgPausePlay.setImageResource(iconRes)
    }

    /**
     * Flips the flag and icon at once, then asks the server to pause or resume. The local player
     * changes only if that request returns without an exception.
     */
    private fun togglePlayPause() {
        if (playFlag == 1) {
            playFlag = 2
            newBinding?.imgPausePlay?.setImageResource(R.drawable.play)
            controlArchive("pause","0")
        } else {
            playFlag = 1
            newBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
            controlArchive("resume","0")
        }
    }
    /**
     * For any requestType other than pause or resume, controlURL stays empty and URL("") throws
     * inside the task, where the catch block logs it.
     */
    private fun controlArchive(requestType: String,speed:String){
        // The URL uses AppData.siteId rather than this screen's siteId, plus channelId and
        // sessionID as they are right now.
        var controlURL = ""
        if(requestType=="pause"){
            controlURL= "https://stream1.example/v2/stream/site/${AppData.siteId}/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/pause"
        }else if(requestType=="resume"){
            controlURL ="https://stream1.example/v2/stream/site/${AppData.siteId}/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/resume"
        }
        println("Controlks Api $requestType $controlURL")

        // A new pool is created for each call; shutdown right after submit lets the single task
        // finish and then lets the threads end.
        val executorService: ExecutorService = Executors.newFixedThreadPool(5);
        executorService.submit(Runnable {
            try {
                val result: String = fetchData(controlURL)
                println("Result: $result")
                if (requestType == "pause") {
                    // Player calls are posted to the UI thread because the player was built on the
                    // main looper and must be used from that thread. Pause is only sent to a
                    // player that is playing.
                    runOnUiThread {
                        if (::player.isInitialized && player.isPlaying) {
                            player.pause()
                        }
                    }
                } else if (requestType == "resume") {
                    runOnUiThread {
                        if (::player.isInitialized) player.play()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        executorService.shutdown()
    }

    @Throws(IOException::class)
    fun fetchData(urlString: String): String {
        val result = StringBuilder()
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        connection.setRequestMethod("GET")
        BufferedReader(InputStreamReader(connection.getInputStream())).use { reader ->
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                result.append(line)
            }
        }
        connection.disconnect()
        return result.toString()
    }

    /**
     * Only hides the frame and its close button; the player, socket and seek-bar ticks are left
     * running.
     */
    private fun cancelPlayback() {
        binding.videoFrame.visibility = View.GONE
        binding.imgCancel.visibility = View.GONE
    }

    private fun showPinnedItems() {
        val bottomSheetFragment = PinnedEventFragment(pinnedItems, jobId, siteId, jsession)
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
    }

    @Throws(JSONException::class)
    private fun getEvents(offset: Int, jobId: String) {
        isLoading = true
        eventsViewModel.getEvents(jsession, jobId, offset)
    }

    override fun onEventClick(event: EventList) {

        videoControlsManager.setupVideoFrame(event)
    }

    private fun showSurfaceView() {
        binding.surfaceView.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the player: it releases and detaches the old one and clears the buffer so the new
     * player only sees bytes written afterwards. It then creates a new player, registers surface
     * callbacks for it and shows the surface. It does nothing if no player was ever created.
     */
    private fun releasePlayer() {
        if (::player.isInitialized) {
            println("clearerrd ")
            player.setVideoSurface(null)
            player.release() // Make sure the player is released
            player.clearMediaItems()
            binding.surfaceView.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.VISIBLE
            buffer.clear()
            initializePlayer()
            setupSurfaceView()
            showSurfaceView()
        }
    }

    /**
     * Callbacks run on OkHttp's threads, which is why UI and player work inside them goes through
     * runOnUiThread or the main handler.
     */
    private fun setupWebSocket(wsURL: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(wsURL).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d("TAG", "WebSocket Connected")
                // The codec announcement is sent as soon as the connection opens, before any other
                // message from this side.
                sendMSECodecs()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d("TAG", "WebSocket Message Received: $text")
                try {
                    val jsonObject = JSONObject(text)
                    // getString throws if type or value is missing, and that lands in the
                    // JSONException catch below.
                    val msgType = jsonObject.getString("type")
                    val msgValue = jsonObject.getString("value")
                    when (msgType) {
                        "mse" -> {
                            initPlaybackControls()
                            startSeekBarUpdates()
                        }
                    }
                    // Any type other than mse or error must carry JSON with integer refWidth and
                    // refHeight. Its objectList is optional, and a message without one changes
                    // nothing.
                    if (msgType != "mse" && msgType != "error") {
                        val msgValueObj = JSONObject(msgValue)
                        val refWidth = msgValueObj.getInt("refWidth")
                        val refHeight = msgValueObj.getInt("refHeight")
                        val objectListArray = msgValueObj.optJSONArray("objectList")
                        if (objectListArray != null) {
                            val objectList = mutableListOf<ObjectList>()
                            // Each entry needs all seven integer keys; one missing key aborts the
                            // whole message through the catch, so the overlay keeps its previous
                            // boxes.
                            for (i in 0 until objectListArray.length()) {
                                val obj = objectListArray.getJSONObject(i)
                                objectList.add(
                                    ObjectList(
                                        obj.getInt("x"),
                                        obj.getInt("y"),
                                        obj.getInt("w"),
                                        obj.getInt("h"),
                                        obj.getInt("t"),
                                        obj.getInt("c"),
                                        obj.getInt("i")
                                    )
                                )
                            }
                            runOnUiThread {
                                // The reference size is passed for both size argument pairs, so
                                // the boxes are scaled against the sender's frame size.
                                binding.overlayView.updateObjectList(
                                    objectList,
                                    refWidth,
                                    refHeight,
                                    refWidth,
                                    refHeight
                                )
                            }
                        }
                    }
                } catch (e: JSONException) {
                    Log.e("TAG", "Error parsing WebSocket message: ${e.message}", e)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Log.d("VideoStreamActivity", "Binary data received, size=${bytes.size}")
                // The write is done under a lock on buffer so it does not interleave with other
                // code that locks the same object.
                synchronized(buffer) {
                    buffer.write(bytes.toByteArray()) // Efficient buffer writing
                }
            }

            // A failure is only logged; the socket is not reopened here.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e("VideoStreamActivity", "WebSocket failure", t)
            }
        })
    }

    @Throws(JSONException::class)
    private fun sendMSECodecs() {
        // Builds the message {"type":"mse","value":<MIME type with codecs>} that opens the
        // exchange in onOpen.
        val message = JSONObject().apply {
            put("type", "mse")
            put("value", "video/mp4; codecs=\"avc1.640029\"")
        }
        sendMessage(message.toString())
    }

    private fun sendMessage(jsonString: String) {
        // With no open socket the send is skipped, but the log line still claims it was sent.
        webSocket?.send(jsonString)
        Log.d("VideoStreamActivity", "WebSocket message sent: $jsonString")
    }

    /**
     * Takes milliseconds since the epoch and formats them in the default time zone with a 12-hour
     * clock and AM/PM, followed by the abbreviated month, day and year.
     */
    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        val inputDateFormatOut = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)
        return inputDateFormatOut.format(Date(timestamp))
    }

    private fun initPlaybackControls() {
        // Posted to the UI thread because it is called from the socket listener; it sets the seek
        // bar's max to 30 and shows the current time.
        runOnUiThread {
            // Initialize seekbar and TextViews
            binding.seekBar.max = playbackDuration
            binding.seekBar.progress = playbackTime
            binding.tvPlayTime.text = formatTime(playbackTime)
        }
    }

    /**
     * Resets the time to 0 and posts the ticker to the main handler; each mse message restarts the
     * count.
     */
    private fun startSeekBarUpdates() {
        isPlaying = true
        playbackTime = 0
        handler.post(updateSeekBar)
    }

    private fun stopSeekBarUpdates() {
        isPlaying = false
        handler.removeCallbacks(updateSeekBar)
    }

    private fun formatTime(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        // Splits seconds into minutes and remainder, so 75 becomes "01:15"; numbers use the
        // default locale.
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every post on handler, which stops the seek-bar ticker; the overlay removal
        // posted on a separate Handler is unaffected.
        handler.removeCallbacksAndMessages(null)
        // The socket is closed with the normal code so the server ends the stream when the screen
        // goes away; the clip being played is VideoControlsManager's.
        webSocket?.close(1000, "Activity destroyed")
        videoControlsManager.release()
    }

    /**
     * Stores the adapter's latest pinned list and opens a new bottom sheet on every change, using
     * the jobId known at that moment.
     */
    override fun onPinnedItemChanged(pinnedItems: List<EventList>) {
        this.pinnedItems = pinnedItems

        // Show the pinned items in a fragment
        val bottomSheetFragment = PinnedEventFragment(pinnedItems, jobId, siteId, jsession)
        bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)

        println("Pinned items count: ${pinnedItems.size}") // Debugging statement
    }

    companion object {
        private const val TAG = "VideoStreamActivity"
    }
}
