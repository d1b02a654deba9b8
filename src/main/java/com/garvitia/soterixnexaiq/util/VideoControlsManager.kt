/*
 * Plays a recorded event clip by streaming MP4 video over a WebSocket into a circular buffer that
 * an ExoPlayer reads through a custom data source. setupVideoFrame tears down the previous socket
 * and player, makes a new session id and opens the socket one second later. The socket's "mse"
 * text reply starts a one-second seek bar timer, and binary frames are appended to the buffer
 * under a lock. Tapping the video frame overlays controls whose button moves between the play,
 * pause and replay states kept in playFlag. Pause and resume first call an HTTP endpoint on a
 * background thread and then act on the player; release must be called when the screen goes.
 */
package com.garvitia.soterixnexaiq.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivitySearchResultBinding
import com.garvitia.soterixnexaiq.databinding.EventClipControlsBinding
import com.garvitia.soterixnexaiq.response.EventList

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds one player, one socket and one buffer at a time for the event on screen; view work runs on
 * the main thread, while the socket callbacks run on OkHttp threads and fetchData runs on an
 * executor thread.
 */
class VideoControlsManager(
    private val context: Context,
    private val mainBinding: ActivitySearchResultBinding,
    private val layoutInflater: LayoutInflater
) {

    /**
     * Clip length in seconds; it is the seek bar maximum and the count at which the timer stops.
     */
    private var playbackDuration = 35
    /**
     * Button state read by updatePlayPauseIcon and togglePlayPause: 1 playing, 2 paused, 3 timer
     * ended and waiting for replay.
     */
    private var playFlag = 1
    private var siteId = 0
    private var channelId:Int = -1
    private var dateTime = ""
    /**
     * Seconds counted by updateSeekBar, not read from the player's position.
     */
    private var playbackTime = 0
    /**
     * Gates updateSeekBar, so a tick already queued when this is cleared does nothing.
     */
    private var isPlaying = false
    private var player: ExoPlayer? = null
    /**
     * Shared by the socket thread that writes into it and the player's data source; writes hold
     * its monitor.
     */
    private val buffer = CircularBuffer(256 * 1024)
    private var webSocket: WebSocket? = null
    /**
     * A new value per stream names the WebSocket stream and the pause and resume URLs, so control
     * calls always target the current stream.
     */
    private lateinit var sessionID:String
    /**
     * Carries seek bar ticks, the controls auto-hide and the replay steps; release clears all of
     * them.
     */
    private val handler = Handler(Looper.getMainLooper())
    // Holds only the socket opening still waiting for the event being loaded.
    private val connectHandler = Handler(Looper.getMainLooper())
    private var controlsBinding: EventClipControlsBinding? = null
    /**
     * Kept so that replay can request the same event start again; it is treated as milliseconds
     * when formatted.
     */
    private var startTimeStamp:Long = 0

    fun setupVideoFrame(event: EventList) {
        // Close existing connection
        webSocket?.close(1000, "Switching channel")
        // Cleared so that nothing sends on the closed socket before the new one opens.
        webSocket = null
        // A socket still waiting to open for the previous event is dropped.
        connectHandler.removeCallbacksAndMessages(null)

        // Besides releasing, this builds the new player and attaches the surface, so a player is
        // waiting before any bytes arrive.
        releasePlayer()
        // The new event's clip plays from its start, so the button offers pause.
        playFlag = 1
        controlsBinding?.imgPausePlay?.setImageResource(R.drawable.pause)

        // Get new event details
        startTimeStamp=event.startTimestamp
        siteId=event.siteId
        channelId=event.channelId
        val cameraName=event.channelName
        dateTime=convertTimestampToFormattedDate(startTimeStamp)

        // A fresh id makes the server treat the request as a new stream even for the same event.
        sessionID =UUID.randomUUID().toString()

        // Configure WebSocket URL
        val wsURL =
        "wss://${AppData.STREAMING_URL}/api/ws?" +
                "name=$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID&" +
                "src=garvitia://<garvitiaAddr>/$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID"
        println("WS URL: $wsURL")

        // Show loading UI
        mainBinding.videoFrame.visibility = View.VISIBLE
        mainBinding.progressBar.visibility = View.VISIBLE

        // Initialize components
        connectHandler.postDelayed({
            // Opened through connectHandler so that a later setupVideoFrame or release can cancel
            // it before it runs.
            setupWebSocket(wsURL)
        }, 1000)

        // Replaced on each call so that the overlay shows the camera name and time of the event
        // loaded now.
        mainBinding.videoFrame.setOnClickListener {
            toggleVideoControls( cameraName,dateTime)
        }
    }

    /** Ends the clip for good when the screen goes: timers, socket and player. */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        connectHandler.removeCallbacksAndMessages(null)
        webSocket?.close(1000, "Activity destroyed")
        player?.release()
    }

    /**
     * Stops the ticks and drops the old player, then clears the buffer before building the new
     * player, so its data source starts from empty.
     */
    private fun releasePlayer() {
        handler.removeCallbacks(updateSeekBar)
        player?.apply {
            setVideoSurface(null)
            release()
            clearMediaItems()
        }
        mainBinding.surfaceView.visibility = View.INVISIBLE
        mainBinding.progressBar.visibility = View.VISIBLE
        // The new player must not begin with the previous stream's unread bytes.
        buffer.clear()

        initializePlayer()
        setupSurfaceView()
        showSurfaceView()

    }

    private fun showSurfaceView() {
        mainBinding.surfaceView.visibility = View.VISIBLE
    }


    @SuppressLint("UnsafeOptInUsageError")
    private fun initializePlayer() {
        // Playback starts once two seconds are buffered, and the player keeps between five and
        // fifteen seconds ahead.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                5000, // minBufferMs (5 seconds)
                15000, // maxBufferMs (15 seconds)
                2000, // bufferForPlaybackMs
                2000 // bufferForPlaybackAfterRebufferMs
            )
            .build()

        player = ExoPlayer.Builder(context).setLoadControl(loadControl).build()
        // Media is read from the buffer filled by the WebSocket
        val dataSourceFactory = DataSource.Factory { BufferedDataSource(buffer) }
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.EMPTY))
        player!!.apply {
            setMediaSource(mediaSource)
            prepare()
            // Set so that playback begins by itself once the player reaches STATE_READY.
            playWhenReady = true
        }
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> {
                        // Player is buffering. Show a progress bar if needed.
                        mainBinding.progressBar.visibility = View.VISIBLE
                    }

                    Player.STATE_READY -> {
                        // Player has enough buffer to start playback.
                        mainBinding.progressBar.visibility = View.GONE
                    }


                    Player.STATE_ENDED -> {
                        // Returns to the default position instead of staying in the ended state.
                        player!!.seekToDefaultPosition()
                    }
                }
            }

            // Errors are only logged; no retry or reconnect follows.
            override fun onPlayerError(error: PlaybackException) {
                Log.e("Player", "Error: ${error.message}")
                // Hide progress bar.
                mainBinding.progressBar.visibility = View.GONE
            }
        })
    }


    /**
     * The callbacks read the player field when they fire, so they use whichever player exists at
     * that moment.
     */
    private fun setupSurfaceView() {
        mainBinding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                player!!.setVideoSurface(holder.surface)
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
                player!!.setVideoSurface(null)
            }
        })
    }

    // ==================== WEB SOCKET MANAGEMENT ====================
    private fun setupWebSocket(wsURL: String) {
        // A new OkHttpClient is built for every connection.
        val client = OkHttpClient() // Recreate the client each time
        webSocket = client.newWebSocket(
            Request.Builder()
                .url(wsURL)
                .build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Log.d("WebSocket", "Connected")
                    // The codec offer is sent as soon as the socket opens; the server's "mse"
                    // reply to it starts the timer.
                    sendMSECodecs() // Sending message
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    Log.d("WebSocket", "Message Received: $text")
                    try {
                        val jsonMessage = JSONObject(text)
                        val type = jsonMessage.getString("type")
                        val value = jsonMessage.getString("value")
                        // Only the "mse" type is acted on; a missing "type" or "value" key throws
                        // JSONException, which the catch below logs.
                        when (type) {
                            "mse" -> {
                                // Stream is ready: prepare playback controls and UI
                                (context as? android.app.Activity)?.runOnUiThread {
                                    // Initialize the playback controls now that the clip is ready
                                    initPlaybackControls()
                                    // Reset and start UI updates for the seekbar
                                    playbackTime = 0
                                    startSeekBarUpdates()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("WebSocket", "Error parsing WebSocket message: ${e.message}", e)
                    }
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    Log.d("WebSocket", "Binary data received, size=${bytes.size}")
                    // Locked because the player reads the buffer from another thread while frames
                    // arrive.
                    synchronized(buffer) {
                        buffer.write(bytes.toByteArray())
                    }
                }

                // Failure is only logged, so the progress bar stays visible.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Log.e("WebSocket", "WebSocket failure", t)
                }
            }
        )
    }

    private fun sendMSECodecs() {
        val message = JSONObject().apply {
            put("type", "mse")
            // Offers H.264 video in an MP4 container as the single accepted format.
            put("value", "video/mp4; codecs=\"avc1.640029\"")
        }
        webSocket?.send(message.toString())
    }


    // ==================== PLAYBACK CONTROLS ====================
    @SuppressLint("SetTextI18n")
    private fun initPlaybackControls() {

        // Set initial values
        mainBinding.seekBar.max = playbackDuration
        // playbackTime is 0 when this runs from the "mse" handler, so the bar starts empty.
        mainBinding.seekBar.progress = playbackTime
        mainBinding.tvPlayTime.text = formatTime(playbackTime)
    }

    /**
     * Each run adds one second and reposts itself after 1000 ms until the duration is reached. The
     * first run is immediate, so it shows 1 at once; the 35th run, about 34 s later, shows 35,
     * sets the replay icon and stops.
     */
    private val updateSeekBar = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            if (isPlaying) {
                playbackTime++
                mainBinding.seekBar.progress = playbackTime
                mainBinding.tvPlayTime.text = formatTime(playbackTime)

                // Matches the default playbackDuration of 35; flag 3 makes the next tap replay.
                if (playbackTime == 35) {
                    playFlag = 3
                    controlsBinding?.imgPausePlay?.setImageResource(R.drawable.replay)
                }

                if (playbackTime < playbackDuration) {
                    handler.postDelayed(this, 1000)
                } else {
                    // Reaching the end also sends a pause request to the server through
                    // stopSeekBarUpdates.
                    stopSeekBarUpdates()
                }
            }
        }
    }

    private fun startSeekBarUpdates() {
        isPlaying = true
        handler.post(updateSeekBar)
    }

    private fun stopSeekBarUpdates() {
        isPlaying = false
        // Every stop, whether at the end of the clip or from the pause button, sends a server
        // pause.
        controlArchive("pause","0")
        handler.removeCallbacks(updateSeekBar)
    }

    private fun controlArchive(type:String,value:String)
    {
        // For any other type the URL stays empty, so URL() throws MalformedURLException, which the
        // catch below prints.
        var controlUrl = ""
        if (type.equals("pause")) {
            controlUrl =
                "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/pause"
        }
        else  if (type.equals("resume")) {
            controlUrl =
                "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/resume"
        }

        println("Controlks Api $type $controlUrl")
        // A pool is built per call; shutdown after submit lets the queued task finish and then
        // frees the threads.
        val executor = Executors.newFixedThreadPool(5)
        executor.submit {
            try {
                val result = fetchData(controlUrl)
                println("Result: $result")
                (context as Activity).runOnUiThread {
                    if (type.equals("pause")) {
                        player?.apply {
                            // Inside apply, isPlaying resolves to the player's own property, not
                            // to the manager's timer flag.
                            if (isPlaying) {
                                pause()
                            }
                        }

                    } else if (type.equals("resume")) {
                         player?.play()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        executor.shutdown()


    }

    /**
     * Performs a blocking GET on the calling thread; a status of 400 or above makes inputStream
     * throw IOException.
     */
    fun fetchData(urlString: String): String {
        val result = StringBuilder()
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"

        BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // readLine strips line breaks, so the body comes back joined on one line.
                result.append(line)
            }
        }

        connection.disconnect()
        return result.toString()
    }



    @SuppressLint("SimpleDateFormat")
    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        // Define the desired output format
        val formatter = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)
        // Convert the long timestamp to a Date object and format it
        return formatter.format(Date(timestamp))
    }

    /**
     * Splits whole seconds into minutes and seconds; for example 75 gives 1 and 15, shown as
     * "01:15".
     */
    private fun formatTime(seconds: Int): String {
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    /**
     * Shows the overlay when none is attached and removes it otherwise, finding it by its tag; a
     * shown overlay also removes itself after four seconds.
     */
    private fun toggleVideoControls(cameraName: String, dateTime: String) {
        val videoFrame = mainBinding.videoFrame
        val existingControls = videoFrame.findViewWithTag<View>("video_controls")

        if (existingControls == null) {
            // Show controls
            val controlsView = layoutInflater.inflate(R.layout.event_clip_controls, videoFrame, false)
            // The tag lets the next tap find this view and remove it.
            controlsView.tag = "video_controls"
            videoFrame.addView(controlsView)

            // Set data to controls
            val binding = EventClipControlsBinding.bind(controlsView)
            binding.tvCameraName.text = cameraName
            binding.tvDateTime.text = dateTime

            // Update play/pause icon based on state
            updatePlayPauseIcon(binding)

            // Handle play/pause click
            binding.imgPausePlay.setOnClickListener {
                // The button acts on playFlag as it stands when tapped.
                togglePlayPause()
            }

            // Store the binding for later access
            controlsBinding = binding

            // Hide controls after 4 seconds
            handler.postDelayed({
                videoFrame.removeView(controlsView)
                controlsBinding = null
            }, 4000)

        } else {
            // Hide controls if already visible
            videoFrame.removeView(existingControls)
            controlsBinding = null
        }
    }

    /**
     * Any flag other than 1, 2 or 3 shows the play icon.
     */
    private fun updatePlayPauseIcon(binding: EventClipControlsBinding) {
        val iconRes = when (playFlag) {
            1 -> R.drawable.pause // Currently playing
            2 -> R.drawable.play  // Currently paused
            3 -> R.drawable.replay // Timer ended
            else -> R.drawable.play
        }
        binding.imgPausePlay.setImageResource(iconRes)
    }

    /**
     * Pause and resume keep the timer and the server stream in step. Replay closes the socket and,
     * on handler, rebuilds the player after 100 ms and opens a new socket one second after that.
     */
    private fun togglePlayPause() {
        when (playFlag) {
            1 -> {
                // Currently playing -> Pause
                println("kjfbvf")
                controlsBinding?.imgPausePlay?.setImageResource(R.drawable.play)
                playFlag = 2
                // Stops the timer without resetting playbackTime, so resume continues counting
                // from the same second.
                stopSeekBarUpdates()
                controlArchive("pause","0")

            }
            2 -> {
                // Currently paused -> Play
                controlsBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1
                // Counting restarts from the stored playbackTime, for example from 12 after a
                // pause at 12.
                startSeekBarUpdates()
                controlArchive("resume","0")

            }
            3 -> {
                // Timer ended -> Replay
                controlsBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1
                // close the existing web socket
                webSocket?.close(1000, "Activity destroyed")
                webSocket = null
                // Posted on handler so that release can cancel the rebuild before it runs.
                handler.postDelayed({ // Then create a new connection
                    // Release the old player and resources
                    releasePlayer()

                    // Recomputed from the same startTimeStamp, so the text is unchanged.
                    dateTime=convertTimestampToFormattedDate(startTimeStamp)

                    // A new id makes later pause and resume calls target the replayed stream.
                    sessionID =UUID.randomUUID().toString()
                    // open the new web socket
                    val wsURL =
                        "wss://${AppData.STREAMING_URL}/api/ws?" +
                                "name=$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID&" +
                                "src=garvitia://<garvitiaAddr>/$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID"
                    println("WS URL $wsURL")
                    // Show loading UI
                    mainBinding.progressBar.visibility = View.VISIBLE
                    // Initialize components
                    handler.postDelayed({
                        // Waits one second after the rebuild, as setupVideoFrame does, before
                        // connecting.
                        setupWebSocket(wsURL)
                    }, 1000)
                }, 100)
            }
        }
    }

}
