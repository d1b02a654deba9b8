/*
 * Drives a list of related channels in which each row either plays a live video stream or shows a
 * still snapshot of the channel. A row whose position has a socket URL in `wsUrlsList` gets an
 * ExoPlayer fed by a WebSocket: binary frames are written into a per-position `CircularBuffer`,
 * and the player reads them through `BufferedDataSource`. Rows without a URL fetch a snapshot
 * through Retrofit instead. All per-row state lives in maps keyed by adapter position. When the
 * server answers the socket's "mse" request, a 35-second seek-bar count starts; at the end it
 * sends an HTTP pause request, and once every channel is paused the listener is told.
 * `startStreaming` supplies the URLs, `controlStreams` pauses or resumes all channels, and
 * `stopAllVideos` tears everything down.
 */
package com.garvitia.soterixnexaiq.adapter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.RecyclerView

import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.util.BufferedDataSource
import com.garvitia.soterixnexaiq.util.CircularBuffer

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.Response

import okio.ByteString

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

class RelatedChannelListAdapter(
    private val channelList: List<RelatedChannelList>,
    private val siteId: Int,
    private val jSessionId: String,
    val context: Context,
    private val sessionIdMap: Map<String, String>,
    private val listener: OnAllVideosPausedListener
) : RecyclerView.Adapter<RelatedChannelListAdapter.ChannelViewHolder>() {

    /**
     * One player per adapter position; a bind or `initializePlayer` releases the old one before
     * storing a new one.
     */
    private val players = mutableMapOf<Int, ExoPlayer>()
    private val webSockets = mutableMapOf<Int, WebSocket>()
    private val buffer = CircularBuffer(1024 * 1024)
    /**
     * Entry i is the socket URL for row i; rows at or beyond its size show a snapshot instead of
     * video.
     */
    private var wsUrlsList: List<String> = emptyList()
    private val buffers = mutableMapOf<Int, CircularBuffer>()
    private val handlers = mutableMapOf<Int, Handler>()
    private val updateRunnables = mutableMapOf<Int, Runnable>()
    /**
     * Seconds counted so far per position, kept between 0 and `playbackDuration`; it outlives
     * rebinding, so a row resumes its count when shown again.
     */
    private val playbackTimes = mutableMapOf<Int, Int>()
    /**
     * Seconds a stream runs before the seek-bar loop sends the pause request.
     */
    private val playbackDuration = 35
    /**
     * Positions already paused; being a set, pausing a position twice still counts it once toward
     * the all-paused check.
     */
    private val pausedChannels = mutableSetOf<Int>()

    interface OnAllVideosPausedListener {
        fun onAllVideosPaused()
    }

    /**
     * Position-to-holder map that is public and mutable; the adapter only reads it, in
     * `startStreaming`, `controlStreams` and `stopAllVideos`, so a row is reached there only if a
     * caller has put it in.
     */
    val holderMap = mutableMapOf<Int, ChannelViewHolder>()
    fun getCurrentHolderMap(): Map<Int, ChannelViewHolder> {
        return holderMap
    }

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvChannelName: TextView = itemView.findViewById(R.id.tvChannelName)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val surfaceView: SurfaceView = itemView.findViewById(R.id.surfaceView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val imageViewDefault: ImageView = itemView.findViewById(R.id.imageViewDefault)
        val llVideoStream: LinearLayout = itemView.findViewById(R.id.llVideoStream)
        val seekBar: SeekBar = itemView.findViewById(R.id.seekBar)
        val tvPlayTime: TextView = itemView.findViewById(R.id.tvPlayTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_related_channel, parent, false)
        return ChannelViewHolder(view)
    }

    /**
     * Resets the row to snapshot mode, restores its seek-bar count and creates a fresh player,
     * then switches to streaming only if a URL exists for this position.
     */
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channelList[position]
        holder.tvChannelName.text = channel.channelName
        holder.imageView.visibility = View.VISIBLE
        holder.imageView.setImageDrawable(null)
        holder.surfaceView.visibility = View.GONE
        holder.progressBar.visibility = View.GONE
        // The seek bar's max is not set until `initPlaybackControls` runs, so here the progress is
        // restored against the layout's default max.
        holder.seekBar.progress = playbackTimes[position] ?: 0
        holder.tvPlayTime.text = formatTime(playbackTimes[position] ?: 0)
        initializePlayer(holder, position)
        // For example, with 3 channels and 2 URLs, rows 0 and 1 stream and row 2 loads a snapshot.
        if (position < wsUrlsList.size) {
            val wsURL = wsUrlsList[position]
            // A streaming row takes no snapshot answer from an earlier bind.
            holder.imageView.tag = null
            holder.imageView.visibility = View.GONE
            holder.imageViewDefault.visibility = View.GONE
            holder.surfaceView.visibility = View.VISIBLE
            holder.progressBar.visibility = View.VISIBLE
            holder.llVideoStream.visibility = View.VISIBLE
            setStreamingSource(holder, wsURL, position)
        } else {
            loadChannelImage(holder, channel.channelId)
        }
    }

    private fun setStreamingSource(holder: ChannelViewHolder, wsURL: String, position: Int) {
        try {
            // Returns without a source when `initializePlayer` failed and stored no player.
            val exoPlayer = players[position] ?: return

            // Reset buffer
            val buffer = CircularBuffer(1024 * 1024)
            buffers[position] = buffer

            // Clean up existing WebSocket
            webSockets[position]?.apply {
                // Code 1000 is the WebSocket normal-closure code, so the server sees an orderly
                // close before the replacement connects.
                close(1000, "Creating new connection")
            }
            webSockets.remove(position)

            // Setup new WebSocket connection
            setupWebSocket(holder, wsURL, position)

            // The lambda looks up `buffers[position]` each time the player opens a source, so it
            // gets the buffer `setupWebSocket` stored, which is the one the socket writes into. If
            // the entry has been removed by recycling or `stopAllVideos`, the `!!` throws at that
            // point.
            val dataSourceFactory = DataSource.Factory {
                BufferedDataSource(buffers[position]!!)
            }

            // The media item carries an empty URI; the bytes come from the data source the factory
            // builds.
            val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.EMPTY))

            exoPlayer.apply {
                // The player is stopped and emptied first so the new source starts from a clean
                // state rather than after the previous stream's data.
                stop()
                clearMediaItems()
                setMediaSource(mediaSource)
                prepare()
                playWhenReady = true
            }

            Log.d("VideoPlayback", "Set streaming source for position $position with URL: $wsURL")
        } catch (e: Exception) {
            Log.e("VideoPlayback", "Error setting streaming source: ${e.message}", e)
        }
    }

    /**
     * Sets the seek bar to a 0..35 range and lets the user move the count. The loop reads
     * `playbackTimes` on every tick, so dragging to 20 makes the next tick show 21.
     */
    fun initPlaybackControls(holder: ChannelViewHolder, position: Int) {
        playbackTimes[position] = playbackTimes[position] ?: 0
        holder.seekBar.max = playbackDuration
        holder.seekBar.progress = playbackTimes[position] ?: 0
        holder.tvPlayTime.text = formatTime(playbackTimes[position] ?: 0)

        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    playbackTimes[position] = progress
                    holder.tvPlayTime.text = formatTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        startSeekBarUpdates(holder, position)
    }

    /**
     * Stops any earlier loop for this position first, so each position has at most one tick loop
     * on the main looper.
     */
    private fun startSeekBarUpdates(holder: ChannelViewHolder, position: Int) {
        stopSeekBarUpdates(position, holder)
        val handler = Handler(Looper.getMainLooper())
        handlers[position] = handler
        val updateRunnable = object : Runnable {
            override fun run() {
                // The first run happens at once and shows 1. Run k, at about k-1 seconds, shows k.
                // So run 36, about 35 seconds in, finds 35, which is not below 35, and ends the
                // count.
                val currentTime = playbackTimes[position] ?: 0
                if (currentTime < playbackDuration) {
                    playbackTimes[position] = currentTime + 1
                    holder.seekBar.progress = currentTime + 1
                    holder.tvPlayTime.text = formatTime(currentTime + 1)
                    handler.postDelayed(this, 1000)
                } else {
                    stopSeekBarUpdates(position, holder)
                    holder.seekBar.progress = playbackDuration
                    holder.tvPlayTime.text = formatTime(playbackDuration)
                    // Session IDs are looked up by channel ID as a string. With no session, no
                    // pause request is sent and the position is not marked paused, though the loop
                    // has already stopped.
                    val sessionId = sessionIdMap[channelList[position].channelId.toString()]
                    if (sessionId != null) {
                        val apiUrl = "https://${AppData.STREAMING_URL}/v2/stream/site/$siteId/channel/${channelList[position].channelId}/app/0/archive/sessionid/$sessionId/webrtc/pause"
                        executeStreamControl(apiUrl, "pause", position, holder)
                        pausedChannels.add(position)
                        // Fires when the paused set holds as many positions as the list has
                        // channels, for example all 4 of 4.
                        if (pausedChannels.size == channelList.size) {
                            listener.onAllVideosPaused()
                        }
                    }
                }
            }
        }
        updateRunnables[position] = updateRunnable
        handler.post(updateRunnable)
    }

    /**
     * Cancels the pending tick and forgets the handler without resetting the count; the stored
     * time only gets a default of 0. The holder may be null when no view should be touched.
     */
    private fun stopSeekBarUpdates(position: Int, holder: ChannelViewHolder?) {
        updateRunnables[position]?.let { handlers[position]?.removeCallbacks(it) }
        handlers.remove(position)
        updateRunnables.remove(position)
        playbackTimes[position] = playbackTimes[position] ?: 0
        if (holder != null) {
            holder.seekBar.progress = playbackTimes[position]!!
            holder.tvPlayTime.text = formatTime(playbackTimes[position]!!)
            holder.progressBar.visibility = View.GONE
        }
    }

    /**
     * Splits seconds into minutes and seconds with two digits each: 75 gives "01:15" and 35 gives
     * "00:35".
     */
    private fun formatTime(seconds: Int): String {
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    override fun getItemCount(): Int = channelList.size

    /**
     * Stores the URLs, starts streams for rows found in `holderMap`, then rebinds every row. Each
     * rebind of a position with a URL builds a player and socket again through `onBindViewHolder`.
     */
    fun startStreaming(wsUrls: List<String>) {
        wsUrlsList = wsUrls
        for (position in 0 until itemCount) {
            if (position < wsUrls.size) {
                val holder = getCurrentHolderMap()[position]
                if (holder != null) {
                    // Handle UI updates on the main thread
                    (context as? Activity)?.runOnUiThread {
                        holder.imageView.visibility = View.GONE
                        holder.imageViewDefault.visibility = View.GONE
                        holder.surfaceView.visibility = View.VISIBLE
                        holder.progressBar.visibility = View.VISIBLE
                        holder.llVideoStream.visibility = View.VISIBLE
                    }

                    try {
                        if (players[position] == null) {
                            initializePlayer(holder, position)
                        }
                    } catch (e: Exception) {
                        Log.e("RelatedChannelList", "Error initializing player: ${e.message}", e)
                        // A row whose player cannot be created is skipped, and the remaining rows
                        // still start.
                        continue
                    }
                    setStreamingSource(holder, wsUrls[position], position)
                }
            }
        }
        // Clearing the paused set before rebinding lets the all-paused callback fire again for the
        // new round of streams.
        pausedChannels.clear()
        notifyDataSetChanged()
    }

    /**
     * Fetches the channel's snapshot, falling back to the default image on an HTTP error, a
     * network failure, unparsable JSON, an empty `result` array or bytes that do not decode to a
     * bitmap.
     */
    private fun loadChannelImage(holder: ChannelViewHolder, cId: Int) {
        // The row remembers the channel it asks for; an answer after it was rebound is dropped.
        holder.imageView.tag = cId
        val call = RetrofitClient.apiService.getChannelSnap(jSessionId, siteId, cId)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                if (holder.imageView.tag != cId) return
                if (response.isSuccessful) {
                    val jsonResponse = response.body()?.string()
                    try {
                        val jsonObject = JSONObject(jsonResponse!!)
                        val resultArray = jsonObject.getJSONArray("result")
                        if (resultArray.length() > 0) {
                            val contentArray = resultArray.getJSONObject(0).getJSONArray("content")
                            // Each JSON number becomes one byte by keeping its low 8 bits, so 255
                            // becomes -1, which has the same bit pattern.
                            val byteArray = ByteArray(contentArray.length()) { i -> contentArray.getInt(i).toByte() }
                            val bitmap = android.graphics.BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)

                            if (bitmap != null) {
                                holder.imageViewDefault.visibility = View.GONE
                                holder.imageView.visibility = View.VISIBLE
                                holder.imageView.setImageBitmap(bitmap)
                            } else {
                                showDefaultImage(holder)
                            }
                        } else {
                            showDefaultImage(holder)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showDefaultImage(holder)
                    }
                } else {
                    showDefaultImage(holder)
                }
            }

            // On failure the tag is checked again, so a row that has since been rebound to another
            // channel keeps its current image.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Log.e("RelatedChannelListAdapter", "Error fetching image: ${t.message}")
                if (holder.imageView.tag == cId) showDefaultImage(holder)
            }
        })
    }

    /**
     * Shows the placeholder and hides both the snapshot and the loading spinner.
     */
    fun showDefaultImage(holder: ChannelViewHolder) {
        holder.imageViewDefault.visibility = View.VISIBLE
        holder.imageView.visibility = View.GONE
        holder.progressBar.visibility = View.GONE
    }

    /**
     * Stores a fresh buffer for the position and opens a socket that writes every binary frame
     * into it. The client pings every 15 seconds and times out a read after 30 seconds of silence.
     */
    private fun setupWebSocket(holder: ChannelViewHolder, wsURL: String, position: Int) {
        try {
            Log.d("WebSocket", "Setting up WebSocket for position $position with URL: $wsURL")
            val buffer = CircularBuffer(1024 * 1024)
            buffers[position] = buffer

            val client = OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .pingInterval(15, TimeUnit.SECONDS)
                .build()

            val request = Request.Builder().url(wsURL).build()

            val webSocket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Log.d("WebSocket", "Connected for position $position")
                    // The codec request is sent as soon as the connection opens; the server's
                    // "mse" reply is what starts the seek-bar count.
                    sendMSECodecs(webSocket)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    try {
                        val jsonResponse = JSONObject(text)
                        val type = jsonResponse.getString("type")
                        when (type) {
                            "mse" -> {
                                (context as? Activity)?.runOnUiThread {
                                    // Listener callbacks arrive off the UI thread, so the seek-bar
                                    // setup is posted to the activity; if `context` is not an
                                    // Activity, the count never starts.
                                    initPlaybackControls(holder, position)
                                    Log.d("WebSocket", "MSE received for position $position")
                                }
                            }
                            "error" -> {

                            }
                        }
                    } catch (e: JSONException) {
                        Log.e("WebSocket", "Error parsing WebSocket message: ${e.message}", e)
                    }
                }

                override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                    try {
                        // Writes lock the buffer captured here, the same object stored in
                        // `buffers[position]` when the socket was created.
                        synchronized(buffer) {
                            buffer.write(bytes.toByteArray())
                        }
                    } catch (e: Exception) {
                        Log.e("WebSocket", "Error processing binary message: ${e.message}", e)
                    }
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Log.e("WebSocket", "WebSocket failed for position $position: ${t.message}")
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    Log.d("WebSocket", "WebSocket closed for position $position: $reason")
                }
            })

            webSockets[position] = webSocket
        } catch (e: Exception) {
            Log.e("WebSocket", "Error setting up WebSocket: ${e.message}", e)
        }
    }

    /**
     * Sends a JSON text frame of type "mse" whose value names the MP4 container and codec the
     * player expects.
     */
    fun sendMSECodecs(socket: WebSocket) {
        val jsonObject = JSONObject()
        jsonObject.put("type", "mse")
        jsonObject.put("value", "video/mp4; codecs=\"avc1.640029\"")
        socket.send(jsonObject.toString())
    }

    /**
     * Releases any player already stored for the position, builds a new one, attaches it to the
     * row's surface whenever that surface exists, and mirrors buffering state onto the spinner.
     */
    private fun initializePlayer(holder: ChannelViewHolder, position: Int) {
        try {
            // Clean up any existing player
            players[position]?.release()
            players.remove(position)

            // Create a new player instance
            val context = holder.itemView.context
            val newPlayer = ExoPlayer.Builder(context).build()

            // Store the new player
            players[position] = newPlayer

            // Setup surface
            holder.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
                // The player gets a surface only once the surface is created, and drops it when
                // the surface is destroyed, so it never renders into a dead surface.
                override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
                    newPlayer.setVideoSurface(surfaceHolder.surface)
                }
                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    newPlayer.setVideoSurface(null)
                }
            })

            newPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    (context as? Activity)?.runOnUiThread {
                        when (playbackState) {
                            Player.STATE_READY -> {
                                holder.progressBar.visibility = View.GONE
                                Log.d("VideoPlayback", "Player ready at position $position")
                            }
                            Player.STATE_BUFFERING -> holder.progressBar.visibility = View.VISIBLE
                            Player.STATE_IDLE -> {
                                holder.progressBar.visibility = View.GONE
                            }
                            Player.STATE_ENDED -> {
                                // When the stream ends, the player seeks back to its default
                                // position.
                                newPlayer.seekToDefaultPosition()
                                holder.progressBar.visibility = View.GONE
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            Log.e("VideoPlayback", "Error initializing player: ${e.message}", e)
        }
    }

    /**
     * Releases the player, socket, tick loop and buffer stored under the holder's current adapter
     * position, while keeping the stored seconds.
     */
    override fun onViewRecycled(holder: ChannelViewHolder) {
        val position = holder.adapterPosition
        // Clean up recycled view
        players[position]?.release()
        players.remove(position)

        webSockets[position]?.close(1000, "View Recycled")
        webSockets.remove(position)

        // The seek-bar loop holds this holder; it starts again when the row's stream sends "mse".
        stopSeekBarUpdates(position, null)

        buffers[position]?.clear()
        buffers.remove(position)

        super.onViewRecycled(holder)
    }

    /**
     * Sends the control request on a new single-use thread pool. `shutdown` lets the submitted
     * task finish and then lets the pool's threads end. After a pause, the local player is also
     * paused on the UI thread; a resume only logs the reply.
     */
    private fun executeStreamControl(apiUrl: String, action: String, position: Int, holder: ChannelViewHolder?) {
        val executor = Executors.newFixedThreadPool(5)
        executor.submit {
            try {
                val response = fetchData(apiUrl)
                Log.d("StreamControl", "Action: $action, Response: $response")
                (context as? Activity)?.runOnUiThread {
                    if (action == "pause" && holder != null) {
                        holder.progressBar.visibility = View.GONE
                        players[position]?.playWhenReady = false
                    }
                }
            } catch (e: Exception) {
                Log.e("StreamControl", "Error executing stream control: ${e.message}", e)
            }
        }
        executor.shutdown()
    }

    /**
     * Pauses only on the device, sending no HTTP request, then updates the paused set and the
     * all-paused check the same way the tick loop does.
     */
    private fun pauseVideo(position: Int, holder: ChannelViewHolder) {
        stopSeekBarUpdates(position, holder)
        players[position]?.playWhenReady = false
        holder.progressBar.visibility = View.GONE
        pausedChannels.add(position)
        if (pausedChannels.size == channelList.size) {
            listener.onAllVideosPaused()
        }
    }

    /**
     * Uses the `sessionIdMap` passed in, not the constructor's map. Channels without a session,
     * and any action other than "pause" or "resume", send nothing. A missing holder still sends
     * the request but skips the UI update.
     */
    fun controlStreams(action: String, sessionIdMap: Map<String, String>, customHolderMap: Map<Int, ChannelViewHolder>? = null) {
        val activeHolderMap = customHolderMap ?: getCurrentHolderMap()
        channelList.forEachIndexed { index, channel ->
            val sessionId = sessionIdMap[channel.channelId.toString()]
            Log.d("ControlStreams", "Channel ID: ${channel.channelId}, Session ID: $sessionId")
            sessionId?.let {
                val apiUrl = when (action) {
                    "pause" -> "https://${AppData.STREAMING_URL}/v2/stream/site/$siteId/channel/${channel.channelId}/app/0/archive/sessionid/$it/webrtc/pause"
                    "resume" -> "https://${AppData.STREAMING_URL}/v2/stream/site/$siteId/channel/${channel.channelId}/app/0/archive/sessionid/$it/webrtc/resume"
                    else -> null
                }
                if (!apiUrl.isNullOrEmpty()) {
                    val holder = activeHolderMap[index]
                    executeStreamControl(apiUrl, action, index, holder)
                }
            }
        }
    }

    /**
     * Returns null when no channel has this ID, when `context` is not an Activity, or when the
     * list does not currently show that position.
     */
    private fun findViewHolder(channelId: Int): ChannelViewHolder? {
        val position = channelList.indexOfFirst { it.channelId == channelId }
        return if (position != -1) {
            (context as? Activity)?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(position) as? ChannelViewHolder
        } else null
    }

    /**
     * Plain blocking GET that joins the body's lines with their line breaks removed. An
     * unreachable host or an error status makes the stream read throw `IOException`, which reaches
     * the caller.
     */
    @Throws(IOException::class)
    fun fetchData(urlString: String): String {
        val url = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        val response = StringBuilder()
        BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
            var inputLine: String?
            while (reader.readLine().also { inputLine = it } != null) {
                response.append(inputLine)
            }
        }
        connection.disconnect()
        return response.toString()
    }

    /**
     * Each position is torn down inside its own try, so one failure does not stop the rest. Counts
     * go back to 0, and the paused set is cleared so a later round can report all-paused again.
     */
    fun stopAllVideos() {
        for (position in 0 until itemCount) {
            try {
                players[position]?.let { player ->
                    player.playWhenReady = false // Pause playback
                    player.stop() // Stop the player
                    player.release() // Release resources
                }
                players.remove(position)

                webSockets[position]?.close(1000, "Stopping all videos")
                webSockets.remove(position)

                buffers[position]?.clear()
                buffers.remove(position)

                playbackTimes[position] = 0
                val holder = getCurrentHolderMap()[position]
                if (holder != null) {
                    stopSeekBarUpdates(position, holder)
                    holder.seekBar.progress = 0
                    holder.tvPlayTime.text = formatTime(0)
                }
            } catch (e: Exception) {
                Log.e("VideoPlayback", "Error stopping video at position $position: ${e.message}", e)
            }
        }
        pausedChannels.clear()
    }
}
