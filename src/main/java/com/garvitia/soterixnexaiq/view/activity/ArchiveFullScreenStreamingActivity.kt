/*
 * Plays an archived camera clip full screen. It opens a WebSocket for a site, channel and start
 * timestamp, and writes each binary frame into a shared ring buffer that ExoPlayer reads as a
 * progressive stream. JSON text messages carrying object boxes are drawn on an overlay. Once the
 * server answers the "mse" request, a one-second main-thread clock drives a 35-second seek bar. A
 * three-state flag decides whether the play button pauses, resumes or restarts, and pause and
 * resume reach the server as background HTTP GETs before the local player follows.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivityArchiveFullScreenStreamingBinding
import com.garvitia.soterixnexaiq.databinding.EventClipControlsBinding
import com.garvitia.soterixnexaiq.model.ObjectList
import com.garvitia.soterixnexaiq.util.BufferedDataSource
import com.garvitia.soterixnexaiq.util.CircularBuffer
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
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

class ArchiveFullScreenStreamingActivity : AppCompatActivity() {
    private lateinit var binding: ActivityArchiveFullScreenStreamingBinding
    private var newBinding: EventClipControlsBinding? = null
    private var channelId: Int = -1
    private var siteId: Int = 0
    private var channelName: String = ""
    /**
     * Playback state: 1 playing, 2 paused, 3 clip ended. updatePlayPauseIcon and togglePlayPause
     * read it, and the seek-bar clock sets it to 3.
     */
    private var playFlag: Int = 1
    /**
     * Milliseconds since the epoch, because it is passed to Date. It goes into the stream URL and
     * the date label.
     */
    private var startTimeStamp: Long = 0
    /**
     * Length of the seek bar in seconds. The clock stops and sends a pause when playbackTime
     * reaches it.
     */
    private var playbackDuration = 35
    /**
     * A fresh UUID is made for each connection and appears in both the WebSocket URL and the pause
     * and resume URLs, so control calls target the same session.
     */
    private var sessionID: String = ""
    /**
     * Startup delays, reconnects and seek-bar ticks all run on the main thread through this
     * handler, and onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var webSocket: WebSocket? = null
    private lateinit var player: ExoPlayer
    private var dateTime: String = ""
    /**
     * Seconds counted by the clock, not read from the player's position.
     */
    private var playbackTime = 0
    /**
     * Gate for the clock runnable. An already queued tick does nothing once this is false.
     */
    private var isPlaying = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityArchiveFullScreenStreamingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        channelId = intent.getIntExtra("channelId", -1)
        // A missing extra gives -1 here, replacing the field's initial 0.
        siteId = intent.getIntExtra("siteId", -1)
        channelName = intent.getStringExtra("channelName").toString()
        startTimeStamp = intent.getLongExtra("startTimeStamp", 0)
        setupUI()

        binding.llVideoStream.visibility = View.VISIBLE
        binding.videoFrame.visibility = View.VISIBLE
        binding.progressBar.visibility = View.VISIBLE

        // Closes any earlier socket with normal closure code 1000. On first creation it is null,
        // so nothing happens.
        webSocket?.close(1000, "Activity destroyed")
        webSocket = null
        // Startup runs in two stages. After 100 ms the player is rebuilt over an emptied buffer
        // and a URL with a new session ID is built, and only 1000 ms later the socket opens, so
        // stream bytes reach the new player.
        handler.postDelayed({
            releasePlayer()
            dateTime = convertTimestampToFormattedDate(startTimeStamp)
            sessionID = UUID.randomUUID().toString()
            // The name and src parameters carry the same path: site, channel, three zeros, start
            // timestamp, session ID.
            val wsURL =
                "wss://${AppData.STREAMING_URL}/api/ws?name=${siteId}/${channelId}/0/0/0/${startTimeStamp}/${sessionID}" + "&src=garvitia://<garvitiaAddr>/${siteId}/${channelId}/0/0/0/${startTimeStamp}/${sessionID}"
            println("WS URL $wsURL")
            handler.postDelayed({
                setupWebSocket(wsURL)
            }, 1000)
        }, 100)
    }

    private fun setupUI() {
        binding.videoFrame.setOnClickListener { toggleVideoControls() }
        binding.imgCancel.setOnClickListener { cancelPlayback() }
    }


    /**
     * Ring of 256 * 1024 = 262144 bytes shared by both sides. The socket thread writes into it
     * while holding its monitor, and every data source the player opens is built on it.
     */
    private val buffer = CircularBuffer(256 * 1024)
    /**
     * Despite the name, this also rebuilds playback. Clearing the buffer keeps bytes from a
     * previous session out of the new player, and then a fresh player, surface callbacks and a
     * visible surface are set up.
     */
    private fun releasePlayer() {
        if (this::player.isInitialized) {
            player.setVideoSurface(null)
            player.release()
            player.clearMediaItems()
        }
        buffer.clear()
        binding.surfaceView.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        println("Player iniy")
        initializePlayer()
        setupSurfaceView()
        showSurfaceView()
    }

    private fun showSurfaceView() {
        binding.progressBar.visibility = View.VISIBLE
        binding.surfaceView.visibility = View.VISIBLE
    }

    private fun initializePlayer() {
        // Buffers at least 5000 ms and at most 15000 ms, and starts or resumes after a rebuffer
        // once 2000 ms are held.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                5000,
                15000,
                2000,
                2000
            ).build()
        player = ExoPlayer.Builder(this)
            .setLoadControl(loadControl)
            .build()

        // Each data source is constructed only from the shared buffer, with no URI, so the media
        // item's Uri.EMPTY is never fetched.
        val dataSourceFactory = DataSource.Factory {
            BufferedDataSource(buffer)
        }

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.EMPTY))

        // Prepared and set to play immediately, so playback begins as soon as the buffer holds
        // enough data under the load control above.
        player.apply {
            setMediaSource(mediaSource)
            prepare()
            playWhenReady = true
        }
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_IDLE -> binding.progressBar.visibility = View.GONE
                    Player.STATE_BUFFERING -> binding.progressBar.visibility = View.VISIBLE
                    Player.STATE_READY -> binding.progressBar.visibility = View.GONE
                    // At the end, the player seeks to the default position instead of staying
                    // ended, and the spinner is hidden.
                    Player.STATE_ENDED -> {
                        player.seekToDefaultPosition()
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.e("Player", "Error: ${error.message}")
                binding.progressBar.visibility = View.GONE
            }
        })
    }


    private fun setupSurfaceView() {
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            // The player renders only while a surface exists. It is attached here and detached in
            // surfaceDestroyed.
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

        binding.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first, so the size is logged only on the first layout pass.
                binding.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val width = binding.surfaceView.width
                val height = binding.surfaceView.height
                Log.d("SurfaceView", "Width: $width, Height: $height")
            }
        })
    }

    private fun setupWebSocket(wsURL: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(wsURL).build()
        // OkHttp calls these methods on its own thread. That is why view changes go through
        // runOnUiThread and buffer writes are synchronized.
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d("TAG", "WebSocket Connected")
                // The first message after connecting is the codec request. The server's "mse"
                // reply is what starts the clock.
                sendMSECodecs()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val jsonObject = JSONObject(text)
                    val messageType = jsonObject.getString("type")
                    val value = jsonObject.getString("value")
                    // An "error" message is dropped. Every type other than "error" and "mse" is
                    // taken as object metadata whose value is itself a JSON string.
                    if (messageType != "error") {

                        if (messageType == "mse") {
                            // An "mse" reply marks the stream start: the controls are refreshed
                            // and the clock restarts from 0.
                            initPlaybackControls()
                            playbackTime = 0
                            startSeekBarUpdates()
                        }
                        if (messageType != "mse") {
                            // The value must hold refWidth and refHeight, and objectList is
                            // optional. For example,
                            // {"refWidth":1920,"refHeight":1080,"objectList":[{"x":1,"y":2,"w":3,"h":4,"t":5,"c":6,"i":7}]}
                            // yields one ObjectList. A missing key throws JSONException, which is
                            // logged below.
                            val objectMetaDataList = JSONObject(value)
                            val refWidth = objectMetaDataList.getInt("refWidth")
                            val refHeight = objectMetaDataList.getInt("refHeight")

                            val objectListArray = objectMetaDataList.optJSONArray("objectList")

                            if (objectListArray != null) {
                                val objectList = ArrayList<ObjectList>()

                                for (i in 0 until objectListArray.length()) {
                                    val objectObj = objectListArray.getJSONObject(i)
                                    objectList.add(
                                        ObjectList(
                                            objectObj.getInt("x"),
                                            objectObj.getInt("y"),
                                            objectObj.getInt("w"),
                                            objectObj.getInt("h"),
                                            objectObj.getInt("t"),
                                            objectObj.getInt("c"),
                                            objectObj.getInt("i")
                                        )
                                    )
                                }

                                runOnUiThread {
                                    // The same reference size is passed for both pairs of size
                                    // arguments.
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
                    }
                } catch (e: JSONException) {
                    Log.e("TAG", "Error parsing WebSocket message: ${e.message}", e)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // Holds the buffer's monitor so each frame is written as one unit from the socket
                // thread.
                synchronized(buffer) {
                    buffer.write(bytes.toByteArray())
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "WebSocket failure", t)
            }
        })
    }

    private fun sendMSECodecs() {
        // Asks the server for an MP4 stream with this "avc1" codec string.
        val codecs = "video/mp4; codecs=\"avc1.640029\""
        val jsonObject = JSONObject().apply {
            put("type", "mse")
            put("value", codecs)
        }
        sendMessage(jsonObject.toString())
    }

    private fun sendMessage(jsonString: String) {
        // When the socket is null nothing is sent, but the log line still prints.
        webSocket?.send(jsonString)
        Log.d(TAG, "WebSocket message sent: $jsonString")
    }

    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        // Formats the time in a 12-hour clock with AM/PM, followed by the abbreviated month, day
        // and year. Month names are always English, and the device's default time zone is used.
        val simpleDateFormat = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)
        return simpleDateFormat.format(Date(timestamp))
    }

    private fun initPlaybackControls() {
        runOnUiThread {
            // The maximum is in seconds, so one clock tick moves the bar one step.
            binding.seekBar.max = playbackDuration
            binding.seekBar.progress = playbackTime
            binding.tvPlayTime.text = formatTime(playbackTime)
        }
    }

    private fun startSeekBarUpdates() {
        isPlaying = true
        handler.post(updateSeekBar)
    }

    /**
     * Each run adds one second and reposts itself after 1000 ms. After an "mse" reply, the first
     * post has no delay and shows 00:01. The 35th run shows 00:35, sets the replay state and then
     * calls stopSeekBarUpdates instead of reposting.
     */
    private val updateSeekBar: Runnable by lazy {
        Runnable {
            if (isPlaying) {
                playbackTime++
                binding.seekBar.progress = playbackTime
                binding.tvPlayTime.text = formatTime(playbackTime)
                // At playbackDuration the state becomes 3 so the next tap on the button starts a
                // replay instead of a resume.
                if (playbackTime == playbackDuration) {
                    playFlag = 3
                    newBinding?.imgPausePlay?.setImageResource(R.drawable.replay)
                }

                if (playbackTime < playbackDuration) {
                    handler.postDelayed(updateSeekBar, 1000)
                } else {
                    stopSeekBarUpdates()
                }
            }
        }
    }

    /**
     * Stops the clock at the current second and asks the server to pause. playbackTime is kept, so
     * a resume continues from the same count.
     */
    private fun stopSeekBarUpdates() {
        isPlaying = false
        controlArchive("pause", "0")
        handler.removeCallbacks(updateSeekBar)
    }

    /**
     * Splits seconds into zero-padded minutes and seconds. For example, 35 gives "00:35" and 75
     * gives "01:15".
     */
    private fun formatTime(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return "%02d:%02d".format(minutes, remainingSeconds)
    }

    private fun toggleVideoControls() {
        val videoFrame = binding.videoFrame
        // Tapping the frame toggles the controls. The overlay is found by its tag, so a second tap
        // removes it.
        val existingOverlay = videoFrame.findViewWithTag<View>("video_controls")

        if (existingOverlay == null) {
            val overlayView =
                layoutInflater.inflate(R.layout.event_clip_controls, videoFrame, false)
            overlayView.tag = "video_controls"
            videoFrame.addView(overlayView)

            val controlsBinding = EventClipControlsBinding.bind(overlayView)
            // Kept after the overlay is removed, so the clock and the play button can still set
            // the icon through the last binding.
            newBinding = controlsBinding
            controlsBinding.imgFullScreen.setImageResource(R.drawable.exit_full_screen)
            controlsBinding.tvCameraName.text = channelName
            controlsBinding.tvDateTime.text = dateTime

            // A newly shown overlay takes its icon from the current playFlag.
            updatePlayPauseIcon(controlsBinding)

            controlsBinding.imgPausePlay.setOnClickListener { togglePlayPause() }
            // In this screen the full-screen button closes the activity.
            controlsBinding.imgFullScreen.setOnClickListener { finish() }

            // The overlay hides itself after 4000 ms if it was not tapped away first.
            Handler(Looper.getMainLooper()).postDelayed({
                videoFrame.removeView(overlayView)
            }, 4000)

        } else {
            videoFrame.removeView(existingOverlay)
        }
    }

    private fun updatePlayPauseIcon(newBinding: EventClipControlsBinding) {
        val iconRes = when (playFlag) {
            1 -> R.drawable.pause // Playing
            2 -> R.drawable.play  // Paused
            3 -> R.drawable.replay // End of event
            else -> R.drawable.play
        }
        newBinding.imgPausePlay.setImageResource(iconRes)
    }

    private fun togglePlayPause() {
        // The button moves between the states: playing pauses, paused resumes, and ended restarts
        // the stream.
        when (playFlag) {
            1 -> {
                // Currently Playing -> Pause
                newBinding?.imgPausePlay?.setImageResource(R.drawable.play)
                playFlag = 2
                stopSeekBarUpdates()
                controlArchive("pause", "0")
            }

            2 -> {
                // Currently Paused -> Play
                newBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1
                startSeekBarUpdates()
                controlArchive("resume", "0")
            }

            // Restart repeats the onCreate sequence with a new session ID. The clock resets only
            // when the new "mse" reply arrives.
            3 -> {
                // End of Event -> Restart (Play again)
                newBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1

                webSocket?.close(1000, "Activity destroyed")
                webSocket = null
                handler.postDelayed({
                    releasePlayer()
                    dateTime = convertTimestampToFormattedDate(startTimeStamp)
                    sessionID = UUID.randomUUID().toString()
                    val wsURL =
                        "wss://${AppData.STREAMING_URL}/api/ws?name=${siteId}/${channelId}/0/0/0/${startTimeStamp}/${sessionID}" + "&src=garvitia://<garvitiaAddr>/${siteId}/${channelId}/0/0/0/${startTimeStamp}/${sessionID}"
                    println("WS URL $wsURL")
                    binding.progressBar.visibility = View.VISIBLE
                    handler.postDelayed({
                        setupWebSocket(wsURL)
                    }, 1000)
                }, 100)
            }
        }
    }

    /**
     * The URL uses the siteId from the intent. Any type other than "pause" or
     * "resume" leaves controlURL empty, so URL("") throws inside the task and the exception is
     * only printed.
     */
    private fun controlArchive(type: String, speed: String) {
        // Only "pause" and "resume" map to a control endpoint on the same session.
        var controlURL = ""
        if (type == "pause") {
            controlURL =
                "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/${channelId}/app/0/archive/sessionid/${sessionID}/webrtc/pause"
        } else if (type == "resume") {
            controlURL =
                "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/${channelId}/app/0/archive/sessionid/${sessionID}/webrtc/resume"
        }
        println("Controlks Api $type $controlURL")

        // Each call creates a pool and runs one task. shutdown lets that task finish and then ends
        // the threads.
        val executorService = Executors.newFixedThreadPool(5)
        executorService.submit {
            try {
                val result = fetchData(controlURL)
                println("Result: $result")

                // The local player follows only after the GET returns without an exception. A
                // failed request leaves it unchanged, and the error is only printed.
                if (type == "pause") {
                    runOnUiThread {
                        if (player.isPlaying) player.pause()
                    }
                } else if (type == "resume") {
                    runOnUiThread {
                        player.play()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        executorService.shutdown()
    }

    @Throws(IOException::class)
    fun fetchData(urlString: String): String {
        val response = StringBuilder()
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection

        connection.requestMethod = "GET"

        val reader = BufferedReader(InputStreamReader(connection.inputStream))
        reader.use { br ->
            var line: String?
            while (br.readLine().also { line = it } != null) {
                response.append(line)
            }
        }

        connection.disconnect()
        return response.toString()
    }

    /**
     * Hides the stream views only. The socket, player and clock keep running.
     */
    private fun cancelPlayback() {
        binding.llVideoStream.visibility = View.GONE
        binding.videoFrame.visibility = View.GONE
        binding.imgCancel.visibility = View.GONE
    }

    override fun onDestroy() {
        // The clock, the pending reconnects, the clip socket and the player end with the screen.
        handler.removeCallbacksAndMessages(null)
        // cancel drops the connection at once, without the closing handshake that close performs.
        webSocket?.cancel()
        if (this::player.isInitialized) player.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Used by some log calls; others use the literal "TAG".
         */
        private const val TAG = "Archive Fragment"
    }
}
