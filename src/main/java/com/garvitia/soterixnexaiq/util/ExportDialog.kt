/*
 * Shows a dialog that previews an archived clip for one site's channels and exports the selected
 * channels as MP4 files. For the preview, streamVideo rebuilds the player and creates a fresh
 * session ID, then opens a WebSocket one second later. Binary frames from the socket go into a
 * shared CircularBuffer, and ExoPlayer reads them back through BufferedDataSource. An "mse" text
 * reply starts a once-per-second seek-bar timer capped at playbackDuration. Pause, resume and seek
 * are HTTP GETs to control endpoints keyed by the same session ID. For export, one JSON object per
 * channel is sent, the job's status is polled every two seconds, and the finished file is
 * downloaded into the public Downloads folder. show must run first, because it creates the binding
 * that every other method uses.
 */
package com.garvitia.soterixnexaiq.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.ExportVideoAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.EventClipControlsBinding
import com.garvitia.soterixnexaiq.databinding.ExportDialogBinding
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.view.activity.ArchiveFullScreenStreamingActivity
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * endTimestamp is a var because formatTimestamps, called from show, overwrites it with start plus
 * playbackDuration. After show, exports therefore always cover start to start + 35,000 ms; for
 * example, start 1,700,000,000,000 gives end 1,700,000,035,000, whatever end value was passed in.
 * The context must be an Activity, since several methods cast it.
 */
class ExportDialog(
    private val context: Context,
    private val newChannelList: List<RelatedChannelList>,
    internal val jSessionId: String,
    private val siteId: Int,
    private val startTimeStamp: Long,
    private var endTimestamp: Long,
    internal val eventViewModel: EventsViewModel, private val parentScope: CoroutineScope
    ) {

    /**
     * Assigned only in show; any method that touches views before show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ExportDialogBinding
    private lateinit var dialog: AlertDialog
    private var exportVideoAdapter: ExportVideoAdapter? = null

    /**
     * Replaced by a new instance on every releasePlayer call, and released on dismiss.
     */
    private var player: ExoPlayer? = null
    /**
     * Binding of the most recently inflated controls overlay. It stays set after the overlay view
     * is removed, so icon updates through it may target a detached view.
     */
    private var newBinding: EventClipControlsBinding? = null
    private var controlsBinding: EventClipControlsBinding? = null

    private var webSocket: WebSocket? = null
    /**
     * Gates both the seek-bar tick and the restart of ticking after a seek response.
     */
    private var isPlaying = false
    /**
     * Play-button state: 1 means the clip is playing (button shows pause), 2 means paused (button
     * shows play), 3 means replay. Any other value shows play.
     */
    private var playFlag = 1
    /**
     * Seconds since the clip start; it drives the seek bar and the mm:ss label.
     */
    private var playbackTime = 0
    /**
     * Runs the seek-bar tick and the replay delays. Dismissal clears everything queued on it.
     */
    private var handler = Handler(Looper.getMainLooper())
    // Holds only the socket opening still waiting for the channel being streamed.
    private val connectHandler = Handler(Looper.getMainLooper())
    /**
     * Preview length in seconds. It is used as the seek-bar maximum and as the offset for the end
     * time shown and exported.
     */
    private val playbackDuration = 35
    /**
     * Seek target in epoch milliseconds, set to start + progress × 1000 when the user releases the
     * seek bar.
     */
    private var newTimestamp: Long = 0L
    /**
     * Regenerated for every stream start. It ties the WebSocket URL to the pause, resume and seek
     * endpoints, so control requests only affect the current stream.
     */
    private var sessionID = ""
    private var channelId = -1
    private var channelName = ""
    /**
     * Holds 1024 × 1024 = 1,048,576 bytes. The socket thread writes into it while holding its
     * lock, and the player's data source reads from it.
     */
    private val buffer = CircularBuffer(1024 * 1024)
    /**
     * Formatted clip start time, copied into each new controls overlay.
     */
    private var dateTime = ""

    /**
     * Runs on the main looper once per second while isPlaying is true. At 34 s, for example, it
     * shows "00:35"; since 35 is not below playbackDuration, it then calls stopSeekBarUpdates,
     * which also sends a pause request to the archive.
     */
    private val updateSeekBar = object : Runnable {
        override fun run() {
            if (isPlaying) {
                playbackTime++
                binding.seekBar.progress = playbackTime
                val timeString = String.format("%02d:%02d", playbackTime / 60, playbackTime % 60)
                binding.tvPlayTime.text = timeString
                if (playbackTime < playbackDuration) {
                    handler.postDelayed(this, 1000)
                } else {
                    stopSeekBarUpdates()
                }
            }
        }
    }

    /**
     * Builds and shows the dialog. A null or empty selection falls back to the first channel of
     * newChannelList; if that list is empty too, nothing is selected and the export sends an empty
     * array.
     */
    fun show(selectedItems: List<RelatedChannelList>?) {
        println("new channel lis "+newChannelList)
        println("new selectedItems channel lis "+selectedItems)
        // Ensure selectedItems is not null (use provided items or default to first channel)
        val updatedSelectedItems = selectedItems?.toMutableList() ?: mutableListOf()
        if (selectedItems == null || selectedItems.isEmpty()) {
            // If no items are selected, add the first item in the list
            if (newChannelList.isNotEmpty()) {
                updatedSelectedItems.add(newChannelList[0])
            }
            println("Updated selectedItems: $updatedSelectedItems")
        }

        // Must come before every other step in show, because each later step reads the binding.
        binding = ExportDialogBinding.inflate(LayoutInflater.from(context))
        dialog = AlertDialog.Builder(context).setView(binding.root).create()
        // The tiles show the channels that will be exported.
        setupRecyclerView(binding.exportVideoRecyclerView, updatedSelectedItems)
        // Initialize the dialog and set up views
        val (startTime, endTime) = formatTimestamps(startTimeStamp, playbackDuration)
        binding.tvStartDataTime.text = startTime
        binding.tvEndDataTime.text = endTime

        // Setup button listeners
        binding.btnExportVideos.setOnClickListener {
            // Stays disabled until the export coroutine finishes, so repeated taps cannot start
            // duplicate export jobs.
            binding.btnExportVideos.isEnabled = false
            // Also sends a pause request for the preview stream.
            stopSeekBarUpdates()
            // Field values are read at click time, so edits made before the tap are included.
            val fileName = binding.etFileName.text
            val fileNotes = binding.etNotes.text
            val saveToMedia = binding.chkSaveToMedia.isChecked
            exportVideos(updatedSelectedItems, fileName, fileNotes, saveToMedia)
        }

        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        binding.imgCancel.setOnClickListener {
            dialog.dismiss()
        }
        // However the dialog closes, the preview's timers, socket and player end with it.
        dialog.setOnDismissListener {
            // Clears the seek-bar tick and any pending replay steps.
            handler.removeCallbacksAndMessages(null)
            // Cancels a socket opening that is still waiting, so no stream starts after the dialog
            // closes.
            connectHandler.removeCallbacksAndMessages(null)
            // 1000 is the WebSocket normal-closure code.
            webSocket?.close(1000, "Dialog closed")
            player?.release()
        }
        binding.videoFrame.setOnClickListener {
            toggleVideoControls()
        }

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        // Start streaming the first channel in the list
        newChannelList.firstOrNull()?.let {
            streamVideo(it)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Only user drags update the label here. Timer-driven progress changes are labelled by
            // updateSeekBar itself.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Update the time display as the user drags the SeekBar
                    playbackTime = progress
                    val time = String.format("%02d:%02d", playbackTime / 60, playbackTime % 60)
                    binding.tvPlayTime.text = time
                }
            }

            // isPlaying stays true while dragging, so the seek response can restart ticking.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Pause the playback progress updates while the user is seeking
                handler.removeCallbacks(updateSeekBar)
            }

            // Example: releasing at 20 sets newTimestamp to start + 20,000 ms. Once the seek
            // request succeeds, ticking resumes from 20 if isPlaying is still true.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Request a seek of the archive stream to the new progress value when the user releases the SeekBar
                playbackTime = seekBar?.progress ?: 0
                newTimestamp = startTimeStamp + (playbackTime * 1000)
                controlArchive("seek", "0")
            }
        })
    }

    /**
     * Finds the overlay by its tag. If none is present, it inflates and wires a new one; if one is
     * present, the tap removes it.
     */
    private fun toggleVideoControls() {
        val videoFrame = binding.videoFrame
        val existingControls = videoFrame.findViewWithTag<View>("video_controls")

        if (existingControls == null) {
            val controlsView = LayoutInflater.from(context).inflate(R.layout.event_clip_controls, videoFrame, false)
            val controlsBinding = EventClipControlsBinding.bind(controlsView)

                // The stored binding lets togglePlayPause and streamVideo update the icon later.
                this.newBinding = controlsBinding // Assign the new binding to the global reference

            controlsView.tag = "video_controls"

            // Add the view to the frame
            videoFrame.addView(controlsView)
            // The icon reflects playFlag at the moment the overlay is inflated.
            updatePlayPauseIcon(controlsBinding)
            controlsBinding.tvDateTime.text=dateTime
            // Handle play/pause button click
            controlsBinding.imgPausePlay.setOnClickListener {
                println("qejhcqv")
                togglePlayPause()
            }

            // Handle full-screen button click
            controlsBinding.imgFullScreen.setOnClickListener {
                // Full screen is passed the channel, site and clip start. The dialog's own stream
                // keeps running behind it.
                val intent = Intent(context, ArchiveFullScreenStreamingActivity::class.java)
                intent.apply {
                    putExtra("channelId", channelId)
                    putExtra("channelName", channelName)
                    putExtra("startTimeStamp", startTimeStamp)
                    putExtra("siteId", siteId)
                }

                context.startActivity(intent)
            }

            // Auto-dismiss controls after 4 seconds
            Handler(Looper.getMainLooper()).postDelayed({
                // Removes the overlay 4 s after it appears, whether or not the user has interacted
                // with it. This Handler is separate from handler, so dismissal does not cancel it.
                videoFrame.removeView(controlsView)
            }, 4000)
        } else {
            // If controls exist, remove them immediately on second click
            videoFrame.removeView(existingControls)
        }
    }

    /**
     * Maps playFlag to the icon that shows the action the next tap will perform.
     */
    private fun updatePlayPauseIcon(controlsBinding: EventClipControlsBinding) {
        when (playFlag) {
            1 -> controlsBinding.imgPausePlay.setImageResource(R.drawable.pause)
            2 -> controlsBinding.imgPausePlay.setImageResource(R.drawable.play)
            3 -> controlsBinding.imgPausePlay.setImageResource(R.drawable.replay)
            else -> controlsBinding.imgPausePlay.setImageResource(R.drawable.play)
        }
    }

    /**
     * Acts on playFlag: 1 pauses locally and on the server, 2 resumes both, and 3 restarts the
     * clip from startTimeStamp on a new session.
     */
    private fun togglePlayPause() {
        val controlsBinding = this.newBinding

        when (playFlag) {
            1 -> {
                // Pause the stream
                println("kjfbvf")
                controlsBinding?.imgPausePlay?.setImageResource(R.drawable.play)
                playFlag = 2
                stopSeekBarUpdates() // Stop the SeekBar updates when paused
                // stopSeekBarUpdates on the line above already sends a pause request as well.
                controlArchive("pause", "0")
            }
            2 -> {
                // Resume the stream
                controlsBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1
                startSeekBarUpdates() // Start the SeekBar updates when playing
                controlArchive("resume", "0")
            }
            // Restart sequence: close the socket, then after 100 ms rebuild the player and
            // session, then after another 1000 ms open the socket. Both steps are posted on
            // handler, so dismissal cancels them.
            3 -> {
                // Restart the stream
                controlsBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1
                // Close WebSocket to stop any ongoing streams
                webSocket?.let {
                    it.close(1000, "Activity destroyed")
                    webSocket = null
                }
                handler.postDelayed({

                    // Rebuilding the player also stops the seek-bar tick and shows the spinner.
                    releasePlayer() // Releases and re-creates the player
                    dateTime = convertTimestampToFormattedDate(startTimeStamp)
                    sessionID = UUID.randomUUID().toString()
                    // Prepare new WebSocket connection URL
                    val wsURL = buildString {
                        append("wss://")
                        append(AppData.STREAMING_URL)
                        append("/api/ws?name=")
                        append(siteId)
                        append("/")
                        append(channelId)
                        append("/0/0/0/")
                        append(startTimeStamp)
                        append("/")
                        append(sessionID)
                        append("&src=garvitia://<garvitiaAddr>/")
                        append(siteId)
                        append("/")
                        append(channelId)
                        append("/0/0/0/")
                        append(startTimeStamp)
                        append("/")
                        append(sessionID)
                    }
                    println("WS URL $wsURL")
                    binding.progressBar.visibility = View.VISIBLE

                    // Open the WebSocket with delay
                    handler.postDelayed({ setupWebSocket(wsURL) }, 1000)
                }, 100)
            }
        }
    }


    /**
     * Lays out every channel in newChannelList as a horizontal row of tiles, with the selection
     * passed to the adapter. Tapping a tile previews that channel; it does not change which
     * channels are exported.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView, selectedItems: List<RelatedChannelList>?) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The context is cast to Activity here, so a non-Activity context throws
        // ClassCastException.
        exportVideoAdapter = ExportVideoAdapter(newChannelList, selectedItems, (context as Activity), jSessionId, siteId, object : ExportVideoAdapter.OnChannelClickListener {
            override fun onChannelClick(channel: RelatedChannelList) {
                println("Channel clicked: ${channel.channelId}")
                streamVideo(channel)
            }
        })
        recyclerView.adapter = exportVideoAdapter
    }

    /**
     * Switches the preview to a channel. The order matters: closing the old socket stops new bytes
     * arriving, cancelling connectHandler stops an earlier channel's socket from opening after
     * this one, and only then is the player rebuilt.
     */
    private fun streamVideo(channel: RelatedChannelList) {
        // Close any existing WebSocket, and drop one still waiting to open for another channel
        webSocket?.close(1000, "Dialog closed")
        webSocket = null
        connectHandler.removeCallbacksAndMessages(null)
        releasePlayer()
        // The new channel's clip plays from its start, so the button offers pause.
        playFlag = 1
        newBinding?.imgPausePlay?.setImageResource(R.drawable.pause)

        channelId = channel.channelId
        channelName = channel.channelName
        dateTime = convertTimestampToFormattedDate(startTimeStamp)
        // A new session ID for each channel switch, so control requests target only this stream.
        sessionID = UUID.randomUUID().toString()

        // Prepare new WebSocket connection
        val wsURL = buildString {
            append("wss://")
            append(AppData.STREAMING_URL)
            append("/api/ws?name=")
            append(siteId)
            append("/")
            append(channelId)
            append("/0/0/0/")
            append(startTimeStamp)
            append("/")
            append(sessionID)
            append("&src=garvitia://<garvitiaAddr>/")
            append(siteId)
            append("/")
            append(channelId)
            append("/0/0/0/")
            append(startTimeStamp)
            append("/")
            append(sessionID)
        }
        println("WS URL $wsURL")
        binding.progressBar.visibility = View.VISIBLE

        // Open the WebSocket after a short delay
        connectHandler.postDelayed({ setupWebSocket(wsURL) }, 1000)
    }

    /**
     * The overlay absorbs taps inside the dialog. The flag makes the host activity's window ignore
     * touches until hideLoader clears it.
     */
    private fun showLoader() {
        // Show the overlay and the ProgressBar
        binding.centerProgressLayout.visibility = View.VISIBLE
        binding.centerProgressLayout.isClickable = true
        binding.centerProgressLayout.isFocusable = true
        (context as Activity).window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

    }

    /**
     * exportVideos calls this after every export attempt, and saveFileToDevice calls it after a
     * successful save.
     */
    private fun hideLoader() {
        // Hide the overlay and ProgressBar
        binding.centerProgressLayout.visibility = View.GONE
        (context as Activity).window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

    }

    // Function to update progress bar and percentage
    private fun updateProgress(progress: Int) {
        binding.progressBar.progress = progress
        binding.progressPercentage.text = "$progress%"
    }

    /**
     * Sends one object per selected channel. Every object has the same start, end, filename and
     * notes, so two channels produce two objects that differ only in channelId. A null list still
     * sends an empty array.
     */
    fun exportVideos(
        selectedItems: List<RelatedChannelList>?,
        fileName: CharSequence,
        fileNotes: CharSequence,
        saveToMedia: Boolean
    ) {
        val jsonArray = JSONArray()

        selectedItems?.forEach { channel ->
            val jsonObject = JSONObject().apply {
                put("siteId", siteId)
                put("channelId", channel.channelId)
                put("startTimestamp", startTimeStamp)
                put("endTimestamp", endTimestamp)
                put("format", "MP4")
                put("filename", fileName)
                put("includeAudio", true)
                put("notes", fileNotes)
                put("copyToMedia", saveToMedia)
            }
            jsonArray.put(jsonObject)
        }

        // parentScope must dispatch on the main thread, because this coroutine updates views
        // between its IO calls.
        parentScope.launch {
            try {
                exportStart(jsonArray)
            } catch (e: IOException) {
                // A lost connection (the download is the one call not turned into a response)
                // ends the export like any other failure.
                e.printStackTrace()
            }
            // Whatever the outcome, the host screen takes touches again and the export can be
            // tried again.
            hideLoader()
            binding.btnExportVideos.isEnabled = true
        }
    }
    /**
     * Shows the loader, then starts the export through the view model on Dispatchers.IO. Only the
     * first result's downloadKey is followed. A missing key or an unsuccessful response ends the
     * export without a download.
     */
    private suspend fun exportStart(jsonArray: JSONArray) {



        showLoader()
        println("Export Json Array $jsonArray")
        val exportResponse = withContext(Dispatchers.IO) {
            eventViewModel.exportStart(jSessionId, jsonArray.toString())
        }

        if (exportResponse.isSuccessful) {
            val downloadKey = exportResponse.body()?.result?.firstOrNull()?.downloadKey
            downloadKey?.let { pollStatus(it) }
        } else {
            println("Export failed: ${exportResponse.message()}")
        }
    }

    /**
     * Polls while the HTTP response is successful and updates the progress on each round.
     * INPROGRESS waits 2 s and asks again, COMPLETED downloads the file, and any other status, or
     * no result, stops. Example: INPROGRESS 30, INPROGRESS 80, COMPLETED 100 takes three requests
     * and about 4 s of waiting.
     */
    private suspend fun pollStatus(downloadKey: String) {

        var statusResponse = withContext(Dispatchers.IO) {
            eventViewModel.getExportStatus(jSessionId, JSONObject(mapOf("downloadKey" to downloadKey)).toString())
        }

        while (statusResponse.isSuccessful) {
            val exportResult = statusResponse.body()?.result?.firstOrNull()
            exportResult?.let {
                updateProgress(it.percentage)
            }

            if (exportResult?.status == "INPROGRESS") {
                delay(2000) // Wait before polling again
                statusResponse = withContext(Dispatchers.IO) {
                    eventViewModel.getExportStatus(jSessionId, JSONObject(mapOf("downloadKey" to downloadKey)).toString())
                }
            } else if (exportResult?.status == "COMPLETED") {
                downloadFile(downloadKey)
                break // Stop polling
            } else {
                break // Stop polling if there's an unexpected status
            }
        }
    }

    /**
     * Takes the file name from Content-Disposition. For example, attachment; filename="clip.mp4"
     * splits into two parts, and the second becomes clip.mp4 once the quotes are removed. With no
     * header, or no filename= in it, the name is downloaded_file. An unsuccessful response or an
     * empty body saves nothing.
     */
    private suspend fun downloadFile(downloadKey: String) {
        val response = withContext(Dispatchers.IO) {
            RetrofitClient.apiService.downloadFile(jSessionId, downloadKey)
        }

        if (response.isSuccessful) {
            response.body()?.let { responseBody ->
                println("Clip Response $responseBody.")

                val contentDisposition = response.headers()["Content-Disposition"]
                val fileName = contentDisposition?.split("filename=")?.getOrNull(1)?.replace("\"", "") ?: "downloaded_file"
                saveFileToDevice(responseBody, createFile(fileName))
            }
        }
    }

    /**
     * Places the file in the public Downloads folder. "../x/clip.mp4" becomes clip.mp4, while an
     * empty name, ".", or ".." becomes downloaded_file. If the canonical parent still differs from
     * the folder, the default name is used. An existing file with the same name is truncated by
     * the later FileOutputStream.
     */
    private fun createFile(fileName: String): File {
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        // Create directory if it does not exist
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // Create file in the directory, keeping only the last path component of the name
        val baseName = File(fileName).name.trim()
        val safeName = if (baseName.isEmpty() || baseName == "." || baseName == "..") "downloaded_file" else baseName
        val file = File(directory, safeName)
        if (file.canonicalFile.parentFile != directory.canonicalFile) {
            return File(directory, "downloaded_file")
        }
        return file
    }

    /**
     * Copies the body to the file, hides the loader and shows a Snackbar, then closes the dialog.
     * On failure the dialog stays open and a toast is shown.
     */
    private fun saveFileToDevice(responseBody: ResponseBody, file: File) {
        try {
            // Both streams are closed by use even if the copy throws. A failure is printed and
            // told to the user.
            responseBody.byteStream().use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            hideLoader()

            // Show Snackbar with an action
            val filePath = file.absolutePath
            // The Snackbar is attached to the activity's content view, so it remains after the
            // dialog is dismissed.
            Snackbar.make(
                (context as Activity).findViewById(android.R.id.content),
                "File saved at: $filePath",
                Snackbar.LENGTH_LONG
            )
                .setAction("Open") {
                    try {
                        // The authority must match a FileProvider declared by the app with a path
                        // that covers Downloads; getUriForFile throws IllegalArgumentException
                        // otherwise.
                        val uri: Uri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.fileprovider", // Use dynamic authority
                            file
                        )

                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "application/*")
                        // The read grant lets the viewing app open the content URI without storage
                        // permission.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK // Ensure app opens in a new task
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // Grant permission for external apps

                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show()
                    }
                }.show()

            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Could not save the file", Toast.LENGTH_SHORT).show()
        }
    }

    // Format timestamps into human-readable strings
    fun formatTimestamps(startTimestamp: Long, durationInSeconds: Int): Pair<String, String> {
        val sdf = SimpleDateFormat("MMM dd, yyyy, HH:mm:ss", Locale.ENGLISH)

        // Format start timestamp
        val startDate = Date(startTimestamp)
        val formattedStartTimestamp = sdf.format(startDate)

        // Calculate end timestamp (start timestamp + duration)
        endTimestamp = startTimestamp + (durationInSeconds * 1000)
        val endDate = Date(endTimestamp)
        val formattedEndTimestamp = sdf.format(endDate)



        return Pair(formattedStartTimestamp, formattedEndTimestamp)
    }
    /**
     * Stops the tick, detaches the surface and releases the old player, then builds a new one.
     * Every call adds another holder callback, but each callback reads the player field, so all of
     * them target the current player.
     */
    private fun releasePlayer() {
        handler.removeCallbacks(updateSeekBar)
        player?.apply {
            setVideoSurface(null) // Clear the surface
            release() // Release decoder resources
            clearMediaItems() // Remove any queued media items
        }
        binding.surfaceView.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        initializePlayer()
        setupSurfaceView()
        showSurfaceView()
    }

    private fun showSurfaceView() {

        binding.progressBar.visibility = View.VISIBLE
        binding.surfaceView.visibility = View.VISIBLE
    }
    /**
     * Buffer settings: minimum 5 s, maximum 15 s, 2 s buffered before playback starts, and 2 s
     * after a rebuffer. The media item's URI is empty; data comes from the factory's
     * BufferedDataSource over the shared buffer. playWhenReady starts playback as soon as enough
     * data is buffered.
     */
    private fun initializePlayer() {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(5000, 15000, 2000, 2000)
            .build()

        player = ExoPlayer.Builder(context).setLoadControl(loadControl).build().apply {
            val mediaSourceFactory = ProgressiveMediaSource.Factory {
                BufferedDataSource(buffer)
            }
            val mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(Uri.EMPTY))

            setMediaSource(mediaSource)
            prepare()
            playWhenReady = true

            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        Player.STATE_BUFFERING -> {
                            binding.progressBar.visibility = View.VISIBLE}
                        Player.STATE_READY -> binding.progressBar.visibility = View.GONE
                        // With playWhenReady still true, seeking to the default position plays the
                        // stream again instead of leaving it ended.
                        Player.STATE_ENDED -> player?.seekToDefaultPosition()
                    }
                }

                // An error only hides the spinner; the player is not retried until the next
                // channel switch or restart.
                override fun onPlayerError(error: PlaybackException) {
                    Log.e("Player", "Error: ${error.message}")
                    binding.progressBar.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Hands the surface to the player when it is created, and takes it back when it is destroyed.
     */
    private fun setupSurfaceView() {
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                player?.setVideoSurface(holder.surface)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.d("SurfaceView", "Surface changed - Width: $width, Height: $height")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                player?.setVideoSurface(null)
            }
        })
    }

    /**
     * Creates a new OkHttpClient for each connection. Listener callbacks run on OkHttp's threads,
     * so "mse" handling is moved to the UI thread, and binary frames are appended while holding
     * the buffer's lock.
     */
    private fun setupWebSocket(wsURL: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(wsURL).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                Log.d("WebSocket", "Connected")
                sendMSECodecs()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d("WebSocket", "Message Received: $text")
                try {
                    val jsonObject = JSONObject(text)
                    val dataType = jsonObject.getString("type")
                    // A message without "value" throws JSONException here, so it is logged and
                    // ignored.
                    jsonObject.getString("value")
                    when (dataType) {
                        "error" -> { }
                        "mse" -> (this@ExportDialog.context as? Activity)?.runOnUiThread {
                            initPlaybackControls()
                            playbackTime = 0
                            startSeekBarUpdates()
                        }
                    }
                } catch (e: JSONException) {
                    Log.e("WebSocket", "Error parsing WebSocket message: ${e.message}", e)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                Log.d("WebSocket", "Binary data received, size=${bytes.size}")
                synchronized(buffer) {
                    buffer.write(bytes.toByteArray())
                }
            }

            // A failure is only logged; the spinner stays visible until another stream starts.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
                Log.e("WebSocket", "WebSocket failure", t)
            }
        })
    }

    /**
     * Sent once the socket opens. It sends {"type":"mse","value":<codec string>}, and the server
     * answers with the "mse" message that starts the timer.
     */
    private fun sendMSECodecs() {
        val message = JSONObject().apply {
            put("type", "mse")
            put("value", "video/mp4; codecs=\"avc1.640029\"")
        }.toString()
        webSocket?.send(message)
    }
    /**
     * Sets the seek-bar range to 0..35 and syncs its position and label with playbackTime.
     */
    private fun initPlaybackControls() {
        binding.seekBar.max = playbackDuration
        binding.seekBar.progress = playbackTime
        binding.tvPlayTime.text = formatTime(playbackTime)
    }

    /**
     * The first tick is posted immediately, so the label shows 00:01 right after a start from 0.
     */
    private fun startSeekBarUpdates() {
        isPlaying = true
        handler.post(updateSeekBar)
    }

    /**
     * Besides stopping the tick, this sends a pause request. Reaching 35 s, tapping export and
     * pausing all pause the server stream.
     */
    private fun stopSeekBarUpdates() {
        isPlaying = false
        controlArchive("pause","0")
        handler.removeCallbacks(updateSeekBar)
    }

    /**
     * Chooses the endpoint from type. An unknown type leaves the URL empty; the resulting
     * exception is caught and printed in the worker. The GET runs on a background thread from a
     * single-use executor, and shutdown still lets the submitted task finish. Local player changes
     * happen only after a successful response: pause only if the player is playing, resume always
     * plays, and seek restarts the tick if isPlaying is true.
     */
    private fun controlArchive(type: String, speed: String) {
        var liveApi = ""
        when (type) {
            "resume" -> {
                liveApi =
                "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/resume"
            }

            "seek" -> {
                println("plyback time ${newTimestamp}")
                liveApi =
                    "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/seek/$newTimestamp"
            }

            "pause" -> {
                liveApi =
                "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/$channelId/app/0/archive/sessionid/$sessionID/webrtc/pause"
            }
        }
        println("Controlks Api $type $liveApi")
        val executor: ExecutorService = Executors.newFixedThreadPool(5)
        executor.submit {
            try {

                val result = fetchData(liveApi)
                println("Result: $result")

                (context as Activity).runOnUiThread {
                    when (type) {
                        "pause" -> {
                            player?.takeIf { it.isPlaying }?.pause()
                        }

                        "resume" -> {
                            player?.play()
                        }

                        "seek" -> {
                            if (isPlaying) {
                                startSeekBarUpdates() // Reinitialize the playback timer
                            }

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
     * Issues a blocking GET and must run off the main thread. Lines are joined without separators,
     * so "a\nb" returns "ab". A non-2xx status makes inputStream throw IOException.
     */
    fun fetchData(urlString: String): String {
        val result = StringBuilder()
        val url = URL(urlString)
        val urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.requestMethod = "GET"

        BufferedReader(InputStreamReader(urlConnection.inputStream)).use { br ->
            var line: String?
            while (br.readLine().also { line = it } != null) {
                result.append(line)
            }
        }
        urlConnection.disconnect()
        return result.toString()
    }

    /**
     * Uses a 12-hour clock with an AM/PM marker, followed by the date, in the device's default
     * time zone.
     */
    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        val format = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)
        return format.format(Date(timestamp))
    }

    /**
     * Minutes are not capped at 59, so 75 gives "01:15" and 3600 gives "60:00".
     */
    private fun formatTime(seconds: Int): String {
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

}
