/*
 * Shows one recorded event in a bottom sheet: its details and tags, a floor map with related
 * cameras drawn on it, a grid of related channels, and a short archive clip from the event's
 * channel. The clip arrives over a WebSocket as binary frames. These frames are written into a
 * shared circular buffer, which ExoPlayer reads through a buffered data source and renders on a
 * SurfaceView. Pause, resume and seek go to the streaming server as HTTP GET calls on a background
 * thread, keyed by the session id made when the socket URL is built. A one-second main-thread tick
 * drives the seek bar and the 35-second clip clock. playFlag (1 playing, 2 paused, 3 ended) picks
 * the overlay icon and what a tap on it does.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.RelatedVideoAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.BottomsheetEventViewDetailLayoutBinding
import com.garvitia.soterixnexaiq.databinding.EventClipControlsBinding
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.response.Channellist
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.response.Vmap
import com.garvitia.soterixnexaiq.util.BufferedDataSource
import com.garvitia.soterixnexaiq.util.CircularBuffer
import com.garvitia.soterixnexaiq.util.ExportDialog
import com.garvitia.soterixnexaiq.view.activity.ArchiveFullScreenStreamingActivity
import com.garvitia.soterixnexaiq.view.activity.ReviewRelatedVideosActivity
import com.garvitia.soterixnexaiq.view.fragment.TagsFragment

import java.io.BufferedReader
import java.io.IOException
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

class EventViewDetailFragment() : BottomSheetDialogFragment() {

    /**
     * The values travel in the arguments (the map image as bytes, the rest as JSON or plain
     * values), so the system can rebuild the sheet through the no-arg constructor.
     */
    constructor(
        event: EventList,
        relatedChannelList: List<Channellist>,
        vmap: Vmap,
        jSessionId: String,
        siteId: Int,
        channelId: Int,
        channelName: String,
        startTimeStamp: Long,
    ) : this() {
        // The map image is removed from the JSON copy of vmap and stored as a separate byte array;
        // toByte keeps only the low 8 bits of each Int, so an entry of 200 is stored as -56.
        arguments = bundleOf("event" to Gson().toJson(event), "relatedChannelList" to Gson().toJson(relatedChannelList),
            "vmap" to Gson().toJson(vmap.copy(jpegImage = emptyList())), "map" to vmap.jpegImage.map { it.toByte() }.toByteArray(),
            "jSessionId" to jSessionId, "siteId" to siteId, "channelId" to channelId, "channelName" to channelName, "startTimeStamp" to startTimeStamp)
    }

    /**
     * Each value is parsed from the arguments on first use and then cached; requireArguments
     * throws if the sheet has no arguments, and the !! reads throw if a string key is missing.
     */
    private val event by lazy { Gson().fromJson(requireArguments().getString("event"), EventList::class.java) }
    private val relatedChannelList by lazy { Gson().fromJson(requireArguments().getString("relatedChannelList"), Array<Channellist>::class.java).toList() }
    /**
     * Rebuilds vmap with the image taken from the "map" byte array; the bytes come back as signed
     * Ints, so 200 returns as -56, and toByte in onViewCreated turns -56 back into the same byte.
     */
    private val vmap by lazy { Gson().fromJson(requireArguments().getString("vmap"), Vmap::class.java).copy(jpegImage = requireArguments().getByteArray("map")!!.map { it.toInt() }) }
    private val jSessionId by lazy { requireArguments().getString("jSessionId")!! }
    private val siteId by lazy { requireArguments().getInt("siteId") }
    private val channelId by lazy { requireArguments().getInt("channelId") }
    private val channelName by lazy { requireArguments().getString("channelName")!! }
    private val startTimeStamp by lazy { requireArguments().getLong("startTimeStamp") }

    /**
     * Set in onCreateView; binding reads it with !!, so it can be used only after the view is
     * inflated.
     */
    private var _binding: BottomsheetEventViewDetailLayoutBinding? = null
    private val binding get() = _binding!!
    private var controlsBinding: EventClipControlsBinding? = null
    private var newBinding: EventClipControlsBinding? = null
    private var endTimestamp: Long = 0L
    private var player: ExoPlayer? = null
    private var webSocket: WebSocket? = null
    /**
     * Bound to the main looper, so the seek-bar tick and the delayed socket start run on the UI
     * thread even when they are posted from socket or executor threads.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var dateTime: String = ""
    private var sessionID: String = ""
    /**
     * 1 means the clip plays (pause icon shown), 2 means paused (play icon), 3 means the clock
     * reached playbackDuration (replay icon); togglePlayPause branches on it.
     */
    private var playFlag: Int = 1
    /**
     * One buffer serves the whole sheet: binary WebSocket frames are written into it and the
     * player's data source is built over it, so it is cleared whenever the player is rebuilt.
     */
    private val buffer = CircularBuffer(1024 * 1024)
    private val eventViewModel: EventsViewModel by viewModels()
    /**
     * Seconds elapsed on the clip clock; the seek bar progress and the mm:ss label both show it.
     */
    private var playbackTime = 0
    /**
     * Clip length in seconds, used as the seek bar max and as the point where the clock stops and
     * the replay state begins.
     */
    private var playbackDuration = 35

    companion object {
        private const val TAG = "Events Fragment"
    }


        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            _binding = BottomsheetEventViewDetailLayoutBinding.inflate(inflater, container, false)
            // Only user drags change playbackTime here; ticks from updateSeekBar set progress with
            // fromUser false and update the label themselves.
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        playbackTime = progress
                        binding.tvPlayTime.text =
                            String.format("%02d:%02d", playbackTime / 60, playbackTime % 60)
                    }
                }

                // The clock stops while the thumb is held, so ticks do not pull the thumb away;
                // isPlaying is left as it was.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    handler.removeCallbacks(updateSeekBar)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    playbackTime = seekBar?.progress ?: 0
                    // The seek target is an absolute time in milliseconds: with the thumb released
                    // at 12, newTimestamp is startTimeStamp + 12000. The seek response restarts
                    // the clock only if isPlaying is still true.
                    newTimestamp = startTimeStamp + (playbackTime.toLong() * 1000)
                    controlArchive("seek", "0")
                }
            })
            return binding.root

        }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is set for the current orientation before anything else reads the llVideo or
        // llData params.
        updateLayoutOrientation(resources.configuration.orientation)
        binding.imgCancel.setOnClickListener {
            dismiss()
        }
        // The event's own channel comes first, then each related channel, all with the event's
        // start time; this list feeds both the export dialog and the review screen.
        val channelList = mutableListOf<RelatedChannelList>()
        channelList.add(RelatedChannelList(channelId, channelName, startTimeStamp))
        val newChannelList = relatedChannelList.map { channel ->
            RelatedChannelList(channel.id, channel.name, startTimeStamp)
        }
        channelList.addAll(newChannelList)
        println("fjhbvh $channelList")
            binding.imgExport.setOnClickListener {
                println("Download clicked")
                controlsBinding?.imgPausePlay?.setImageResource(R.drawable.play)
                // Export first puts the clip into the paused state: playFlag becomes 2, and
                // stopSeekBarUpdates stops the clock and sends a pause request.
                playFlag = 2
                stopSeekBarUpdates()
                val exportDialog = ExportDialog(
                    requireActivity(),
                    channelList,
                    jSessionId,
                    siteId,
                    startTimeStamp,
                    endTimestamp,
                    eventViewModel,
                    lifecycleScope
                )
                exportDialog.show(emptyList())
            }

        setupUI(channelList)
        // A "tagsUpdated" result on the parent fragment manager replaces all shown tags with its
        // "addedTags" list, and a missing list clears them. The listener is tied to the view
        // lifecycle and goes away with the view.
        parentFragmentManager.setFragmentResultListener("tagsUpdated", viewLifecycleOwner) { requestKey, bundle ->
            val addedTags = bundle.getStringArrayList("addedTags") ?: arrayListOf()
            updateTags(addedTags)
        }

        binding.tvAlertName.text = event.eventName
        binding.tvAnalyticName.text = event.eventName
        dateTime = convertTimestampToFormattedDate(event.startTimestamp)
        binding.tvDateTime.text = dateTime
        // An empty acknowledgeBy shows "No Data" instead of a blank field.
        if (event.acknowledgeBy.length > 0){
            binding.tvAckAs.text = event.acknowledgeBy
        }else{
            binding.tvAckAs.text = "No Data"
        }

        // Empty attribute strings show "Unidentified"; hat and bag are booleans, so false also
        // shows "Unidentified", never "Absent".
        val sex = if (event.sex.isEmpty()) "Unidentified" else event.sex
        val topType = if (event.topType.isEmpty()) "Unidentified" else event.topType
        val bottomType = if (event.bottomType.isEmpty()) "Unidentified" else event.bottomType
        val hat = if (event.presenceOfHeadeDress) "Present" else "Unidentified"
        val bag = if (event.presenceOfBag) "Present" else "Unidentified"

        binding.tvIdentified.text ="Gender: $sex, Top Wear: $topType, Bottom Wear: $bottomType, Hat: $hat, Bag: $bag"

        // Only the text of each event tag is shown.
        val tagsList = mutableListOf<String>()
        event.tags.forEach { tag ->
            tagsList.add(tag.tag)
        }
        updateTags(tagsList)

        //new data rv
        val spanCount = getSpanCountBasedOnOrientation()
        // One column in portrait and two in landscape; onConfigurationChanged updates the count
        // later.
        binding.rvRelatedVideosAndMaps.layoutManager = GridLayoutManager(requireContext(), spanCount)
        val adapter = RelatedVideoAdapter( requireContext(), relatedChannelList, jSessionId, siteId)
        binding.rvRelatedVideosAndMaps.adapter = adapter

        //map data
        try {
            // Decoding needs raw bytes, so each stored Int goes back to a byte; a null result
            // means the data is not a decodable image.
            val jpegImageBytes = vmap.jpegImage.map { it.toByte() }.toByteArray()
            val originalBitmap: Bitmap? =
                BitmapFactory.decodeByteArray(jpegImageBytes, 0, jpegImageBytes.size)

            if (originalBitmap != null) {
                // The decoded bitmap may be immutable, so drawing goes onto a mutable ARGB_8888
                // copy.
                val modifiedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(modifiedBitmap)
                // The vector camera icon is rasterised at its intrinsic size and then scaled to 30
                // by 30 pixels for each marker.
                val cameraVectorDrawable =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.camera)
                val cameraBitmap = cameraVectorDrawable?.let {
                    val bitmap = Bitmap.createBitmap(
                        it.intrinsicWidth,
                        it.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvasForCamera = Canvas(bitmap)
                    it.setBounds(0, 0, canvasForCamera.width, canvasForCamera.height)
                    it.draw(canvasForCamera)
                    bitmap
                }
                if (cameraBitmap != null) {
                    val iconSize = 30
                    val scaledCameraBitmap =
                        Bitmap.createScaledBitmap(cameraBitmap, iconSize, iconSize, false)
                    val backgroundDrawable = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.map_plot_background
                    )
                    val textPaint = Paint().apply {
                        color = Color.WHITE
                        textSize = 20f
                        typeface =
                            Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                        isAntiAlias = true
                    }
                    // Only related channels are plotted; each gets a background, the camera icon
                    // and its name at posX and posY.
                    for (item in relatedChannelList) {
                        val x = item.posX
                        val y = item.posY
                        val text = item.name

                        val textWidth = textPaint.measureText(text)
                        val backgroundPadding = 10f
                        // Worked example: a 60-pixel-wide name at x 100, y 200 gets a background
                        // 40 high and 120 wide (60 + 30 + 3 × 10). It runs from top 180 to 220 and
                        // from left 100 to right 220.
                        val backgroundHeight = iconSize + backgroundPadding
                        val backgroundWidth =
                            textWidth + iconSize + 3 * backgroundPadding

                        // The marker is centred vertically on posY and extends to the right of
                        // posX.
                        val top = y - backgroundHeight / 2
                        val right = x + backgroundWidth

                        backgroundDrawable?.setBounds(
                            x.toInt(),
                            top.toInt(),
                            right.toInt() ,
                            (top + backgroundHeight).toInt()
                        )
                        backgroundDrawable?.draw(canvas)
                        // Continuing the example, the icon sits at (110, 185): 10 pixels in from
                        // the left and centred in the 40-pixel height.
                        canvas.drawBitmap(
                            scaledCameraBitmap,
                            x + backgroundPadding,
                            top + (backgroundHeight - iconSize) / 2,
                            null
                        )
                        // The text starts after the icon and two paddings, at x 150 in the
                        // example; its baseline is top + (40 + 20) / 2 - 5, which gives 205.
                        canvas.drawText(
                            text,
                            x + iconSize + 2 * backgroundPadding,
                            top + (backgroundHeight + textPaint.textSize) / 2 - 5,
                            textPaint
                        )
                    }

                    binding.imgMapView.setImageBitmap(modifiedBitmap)
                } else {
                    Log.e("EventViewDetailFragment", "Camera icon is null")
                }
            } else {
                Log.e("EventViewDetailFragment", "Map image is null or invalid")
            }
        } catch (e: Exception) {
            // Any failure while drawing is logged and leaves the map view without the plotted
            // image; the clip still starts below.
            Log.e("EventViewDetailFragment", "Error plotting data: ${e.message}", e)
        }
        startArchive()
    }

    /**
     * Returns 2 in landscape and 1 otherwise, including an undefined orientation.
     */
    private fun getSpanCountBasedOnOrientation(): Int {
        val orientation = requireActivity().resources.configuration.orientation
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            2
        } else {
            1
        }
    }

    /**
     * Applies orientation changes in place: the grid span and the video/data split are updated
     * without re-inflating the view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val spanCount = getSpanCountBasedOnOrientation()
        (binding.rvRelatedVideosAndMaps.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        updateLayoutOrientation(newConfig.orientation)
    }

    /**
     * Landscape puts video and data side by side, each with width 0 and weight 0.5, so they split
     * the width evenly. Portrait stacks them at full width with weight 0. Any other value leaves
     * the layout unchanged.
     */
    private fun updateLayoutOrientation(orientation: Int) {
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.llVideoStream.orientation = LinearLayout.HORIZONTAL
                val llVideoParams = binding.llVideo.layoutParams as LinearLayout.LayoutParams
                val llDataParams = binding.llData.layoutParams as LinearLayout.LayoutParams

                llVideoParams.width = 0
                llVideoParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                llVideoParams.weight = 0.5f
                llVideoParams.gravity = Gravity.CENTER

                llDataParams.width = 0
                llDataParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                llDataParams.weight = 0.5f

                binding.llVideo.layoutParams = llVideoParams
                binding.llData.layoutParams = llDataParams
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.llVideoStream.orientation = LinearLayout.VERTICAL
                val llVideoParams = binding.llVideo.layoutParams as LinearLayout.LayoutParams
                val llDataParams = binding.llData.layoutParams as LinearLayout.LayoutParams

                llVideoParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                llVideoParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                llVideoParams.weight = 0f

                llDataParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                llDataParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                llDataParams.weight = 0f

                binding.llVideo.layoutParams = llVideoParams
                binding.llData.layoutParams = llDataParams
            }
        }
    }

    /**
     * Clears and rebuilds every tag view, so the list passed in becomes the full shown set; an
     * empty list leaves none.
     */
    private fun updateTags(tags: List<String>) {
        binding.tagsLinearLayout.removeAllViews()
        tags.forEach { tag ->
            val tagView = TextView(requireContext()).apply {
                text = tag
                // Padding and margins are raw pixels, not dp.
                setPadding(32, 16, 32, 16)
                setTextAppearance(R.style.ContentTextViewStyle)
                background = ContextCompat.getDrawable(requireContext(), R.drawable.search_et_background)
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(12, 8, 12, 8)
                }
            }
            binding.tagsLinearLayout.addView(tagView)
        }
    }
    /**
     * Advances the clip clock by one second per run while isPlaying, reposting itself every 1000
     * ms until playbackTime reaches playbackDuration. At 35 it sets playFlag to 3 and shows the
     * replay icon, then stops through stopSeekBarUpdates, which also sends a pause request.
     */
    private val updateSeekBar: Runnable = Runnable {
        if (isPlaying) {
            playbackTime += 1
            binding.seekBar.progress = playbackTime
            binding.tvPlayTime.text =
                String.format("%02d:%02d", playbackTime / 60, playbackTime % 60)
            if(playbackTime == playbackDuration){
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

    /**
     * Wires the tap handlers; the channel list is the same one given to the export dialog.
     */
    private fun setupUI(newChannelList: MutableList<RelatedChannelList>) {
        binding.videoFrame.setOnClickListener {
            toggleVideoControls()
        }
        binding.btnReviewVideos.setOnClickListener {
            callRelatedVideoActivity(newChannelList)
        }
        // Tag editing opens as a separate sheet on the activity's fragment manager.
        binding.tvAddTags.setOnClickListener {
            val tagsFragment = TagsFragment(event, jSessionId)
            tagsFragment.show(
                requireActivity().supportFragmentManager,
                tagsFragment.tag
            )
        }
    }
    private fun callRelatedVideoActivity(newChannelList: MutableList<RelatedChannelList>) {
        val intent = Intent(requireActivity(), ReviewRelatedVideosActivity::class.java)
        // The list is copied into an ArrayList, as putParcelableArrayListExtra requires, so
        // RelatedChannelList must be Parcelable.
        intent.putParcelableArrayListExtra("newChannelList", ArrayList(newChannelList))
        intent.putExtra("jSessionId", jSessionId)
        intent.putExtra("siteId", siteId)
        intent.putExtra("startTimeStamp", startTimeStamp)
        intent.putExtra("eventName", event.eventName)
        intent.putExtra("eventId", event.id)
        startActivity(intent)
    }

    /**
     * Order matters: the player must exist before the surface callback can attach it, and the
     * session id must be set before the URL is built, because control requests later reuse it.
     */
    private fun startArchive() {
        initializePlayer()
        setupSurfaceView()
        showSurfaceView()
        dateTime = convertTimestampToFormattedDate(startTimeStamp)
        // A fresh random session id is made for each clip start; the pause, seek and resume URLs
        // target this session.
        sessionID = UUID.randomUUID().toString()
        val wsURL = "wss://${AppData.STREAMING_URL}/api/ws?name=$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID&src=garvitia://<garvitiaAddr>/$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID"
        println("WS URL $wsURL")
        binding.progressBar.visibility = View.VISIBLE
        // The socket opens one second after the player is set up; the progress bar stays visible
        // until the player reports STATE_READY.
        handler.postDelayed({ setupWebSocket(wsURL) }, 1000)
    }

    /**
     * Absolute seek target in milliseconds, set by the seek bar and read by the seek URL in
     * controlArchive.
     */
    private var newTimestamp: Long = 0L

    /**
     * Listener callbacks run on OkHttp's threads, not the UI thread; UI work from here goes
     * through runOnUiThread or the main handler.
     */
    private fun setupWebSocket(wsURL: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(wsURL).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.d("TAG", "WebSocket Connected")
                // The codec message is the first thing sent after the socket opens.
                sendMSECodecs()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val jsonResponse = JSONObject(text)
                    val type = jsonResponse.getString("type")
                    // Both "type" and "value" must be present; a missing key or non-JSON text
                    // throws JSONException, which is only logged.
                    jsonResponse.getString("value")
                    when (type) {
                        "mse" -> {
                            // An "mse" reply from the server resets the clock to 0 and starts
                            // ticking; any other type is ignored.
                            initPlaybackControls()
                            playbackTime = 0
                            startSeekBarUpdates()
                        }
                    }
                } catch (e: JSONException) {
                    Log.e("TAG", "Error parsing WebSocket message: ${e.message}", e)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // Frames arrive on the socket thread while the player reads from another thread,
                // so writes lock on the buffer.
                synchronized(buffer) { buffer.write(bytes.toByteArray()) }
            }

            // A failed socket is only logged; the progress bar keeps showing and nothing
            // reconnects here.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "WebSocket failure", t)
            }
        })
    }

    private fun sendMSECodecs() {
        // Announces MP4 video with this codec string, as a JSON object of type "mse".
        val codecString = "video/mp4; codecs=\"avc1.640029\""
        val jsonObject = JSONObject().apply {
            put("type", "mse")
            put("value", codecString)
        }
        sendMessage(jsonObject.toString())
    }

    /**
     * A null socket makes the send a no-op.
     */
    private fun sendMessage(jsonString: String) {
        webSocket?.send(jsonString)
        Log.d(TAG, "WebSocket message sent: $jsonString")
    }

    /**
     * The timestamp is in epoch milliseconds and is shown on a 12-hour clock with an AM/PM marker
     * and an English month abbreviation, in the device's default time zone.
     */
    private fun convertTimestampToFormattedDate(timestamp: Long): String {
        val sdf = SimpleDateFormat("hh:mm:ss a MMM dd, yyyy", Locale.ENGLISH)
        return sdf.format(Date(timestamp))
    }

    //video control view
    private fun toggleVideoControls() {
        println("wekfubwv ")
        val videoFrame = binding.videoFrame
        // The overlay is found by its view tag, so a second tap removes it instead of adding
        // another.
        val existingControls = videoFrame.findViewWithTag<View>("video_controls")
        if (existingControls == null) {
            val controlsView = layoutInflater.inflate(R.layout.event_clip_controls, videoFrame, false)
            controlsView.tag = "video_controls"
            videoFrame.addView(controlsView)
            newBinding = EventClipControlsBinding.bind(controlsView)
            newBinding!!.apply {
                tvCameraName.text = event.channelName
                tvDateTime.text = dateTime
                imgFullScreen.setOnClickListener {
                    //go to full screen activity archive streaming
                    println("ewjfbf ")
                    val intent = Intent(requireContext(), ArchiveFullScreenStreamingActivity::class.java)
                    intent.putExtra("channelId", channelId)
                    intent.putExtra("channelName", channelName)
                    intent.putExtra("startTimeStamp", startTimeStamp)
                    intent.putExtra("siteId", siteId)
                    startActivity(intent)
                }
                updatePlayPauseIcon(this)
                imgPausePlay.setOnClickListener {
                    togglePlayPause()
                }
            }
            // The overlay removes itself after 4 seconds; if a tap removed it earlier, the later
            // removal finds no such child.
            Handler(Looper.getMainLooper()).postDelayed({ videoFrame.removeView(controlsView) }, 4000)
        } else {
            videoFrame.removeView(existingControls)
        }
    }

    /**
     * A freshly added overlay shows the icon for the current playFlag; unknown values fall back to
     * the play icon.
     */
    private fun updatePlayPauseIcon(controlsBinding: EventClipControlsBinding) {
        val resId = when (playFlag) {
            1 -> R.drawable.pause
            2 -> R.drawable.play
            3 -> R.drawable.replay
            else -> R.drawable.play
        }
        controlsBinding.imgPausePlay.setImageResource(resId)
    }

    /**
     * When playing, a tap pauses both the clock and the server stream; when paused, it resumes
     * both. When ended, it tears down the socket and player and starts the same clip again under a
     * new session.
     */
    private fun togglePlayPause() {
        when (playFlag) {
            1 -> {
                newBinding?.imgPausePlay?.setImageResource(R.drawable.play)
                playFlag = 2
                stopSeekBarUpdates()
                controlArchive("pause", "0")
            }
            2 -> {
                newBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1
                startSeekBarUpdates()
                controlArchive("resume", "0")
            }
            3 -> {
                newBinding?.imgPausePlay?.setImageResource(R.drawable.pause)
                playFlag = 1
                // Close code 1000 is a normal closure.
                webSocket?.close(1000, "Activity destroyed")
                webSocket = null
                // After 100 ms the player is rebuilt with an empty buffer, and the socket
                // reconnects a second later, so a replay starts about 1.1 seconds after the tap.
                // The clock restarts when the server's "mse" reply arrives.
                handler.postDelayed({
                    releasePlayer()
                    dateTime = convertTimestampToFormattedDate(startTimeStamp)
                    sessionID = UUID.randomUUID().toString()
                    val wsURL = "wss://${AppData.STREAMING_URL}/api/ws?name=$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID&src=garvitia://<garvitiaAddr>/$siteId/$channelId/0/0/0/$startTimeStamp/$sessionID"
                    println("WS URL $wsURL")
                    binding.progressBar.visibility = View.VISIBLE
                    handler.postDelayed({ setupWebSocket(wsURL) }, 1000)
                }, 100)
            }
        }
    }

    /**
     * Replaces the player rather than reusing it, so no bytes or state from the previous clip
     * reach the new one.
     */
    private fun releasePlayer() {
        player?.apply {
            setVideoSurface(null)
            release()
            clearMediaItems()
        }
        // Clearing here keeps frames of the old session out of the new player.
        buffer.clear()
        binding.surfaceView.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        initializePlayer()
        // A surface that is already there gets no surfaceCreated, so the new player takes it here.
        binding.surfaceView.holder.surface?.let { if (it.isValid) player?.setVideoSurface(it) }
        setupSurfaceView()
        showSurfaceView()
    }

    /**
     * The progress bar shows until the player reports READY.
     */
    private fun showSurfaceView() {
        binding.progressBar.visibility = View.VISIBLE
        binding.surfaceView.visibility = View.VISIBLE
    }
    private fun initializePlayer() {
        // In order, the parameters are a 5 s minimum buffer, a 15 s maximum buffer, 2 s needed to
        // start playback and 2 s needed to resume after a rebuffer.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(5000, 15000, 2000, 2000)
            .build()
        player = ExoPlayer.Builder(requireContext()).setLoadControl(loadControl).build()
        // Each data source the player asks for wraps the shared buffer, so the media URI is left
        // empty.
        val dataSourceFactory = DataSource.Factory { BufferedDataSource(buffer) }
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.EMPTY))
        player?.apply {
            setMediaSource(mediaSource)
            prepare()
            // Playback starts on its own as soon as enough data is buffered.
            playWhenReady = true
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        Player.STATE_BUFFERING -> binding.progressBar.visibility = View.VISIBLE
                        Player.STATE_READY -> binding.progressBar.visibility = View.GONE
                        // At the end, the player seeks back to its default position instead of
                        // staying in the ended state.
                        Player.STATE_ENDED -> seekToDefaultPosition()
                        else -> Log.d("Player", "Playback state: $state")
                    }
                }
                // Errors hide the spinner and are logged; the player is not retried here.
                override fun onPlayerError(error: PlaybackException) {
                    Log.e("Player", "Error: ${error.message}")
                    binding.progressBar.visibility = View.GONE
                }
            })
        }
    }

    /**
     * The surface callbacks attach and detach the current player as the surface comes and goes, so
     * the player is unbound when its surface is destroyed.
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
        // Runs once: the listener removes itself on the first layout and only logs the surface
        // size.
        binding.surfaceView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.surfaceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                Log.d("SurfaceView", "Width: ${binding.surfaceView.width}, Height: ${binding.surfaceView.height}")
            }
        })
    }

    /**
     * Picks the control URL by type and sends it on a background thread. Once the server answers,
     * pause pauses the local player, resume plays it, and seek restarts the clock if isPlaying is
     * true.
     */
    private fun controlArchive(type:String , speed: String){
        var controlURL = ""
        // A type other than pause, seek or resume leaves the URL empty, so URL() throws inside the
        // task and the stack trace is printed.
        when(type){
            "pause"->{
                controlURL = "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/${channelId}/app/0/archive/sessionid/$sessionID/webrtc/pause"
            }
            "seek"->{
                println("plyback time $newTimestamp")
                controlURL = "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/${channelId}/app/0/archive/sessionid/$sessionID/webrtc/seek/$newTimestamp"

            }
            "resume"->{
                controlURL = "https://${AppData.STREAMING_URL}/v2/stream/site/${siteId}/channel/${channelId}/app/0/archive/sessionid/$sessionID/webrtc/resume"

            }

        }
        println("Controlks Api $type $controlURL")
        // shutdown right after submit lets this one task finish and then ends the pool's threads.
        val executors = Executors.newFixedThreadPool(5)
        executors.submit {
            try {
                val result = fetchData(controlURL)
                println("Result: $result")

                // The follow-up runs only after fetchData returns; an HTTP failure throws first,
                // so the local player is left unchanged.
                when (type) {
                    "pause" -> {
                        requireActivity().runOnUiThread {
                            if (player?.isPlaying == true) {
                                player?.pause()
                            }
                        }
                    }

                    "seek" -> {
                        // This runs on the executor thread; startSeekBarUpdates posts through the
                        // main handler, so the tick itself runs on the UI thread.
                        if (isPlaying){
                            startSeekBarUpdates()

                        }

                    }

                    "resume" -> {
                        requireActivity().runOnUiThread {
                            player?.play()
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        executors.shutdown()
    }

    /**
     * Does a blocking GET and returns the body with its line breaks removed; it must not run on
     * the main thread.
     */
    @Throws(IOException::class)
    fun fetchData(urlString: String): String {
        val response = StringBuilder()

        // Create URL object
        val url = URL(urlString)

        // Open connection
        val connection = url.openConnection() as HttpURLConnection
        // For a status of 400 or more, reading inputStream throws an IOException, which the caller
        // catches.
        connection.requestMethod = "GET"

        // Read data from the URL
        BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
            var inputLine: String?
            while (reader.readLine().also { inputLine = it } != null) {
                response.append(inputLine)
            }
        }

        // Disconnect connection
        connection.disconnect()

        return response.toString()
    }
    /**
     * Posts to the UI thread because it is called from the socket thread; it sets the max to 35
     * and shows the current time.
     */
    private fun initPlaybackControls() {
        requireActivity().runOnUiThread {
            binding.seekBar.max = playbackDuration
            binding.seekBar.progress = playbackTime
            binding.tvPlayTime.text = formatTime(playbackTime)
        }
    }

    /**
     * Tracks whether the local clock should tick, not ExoPlayer's own playing state.
     */
    private var isPlaying: Boolean = false
    private fun startSeekBarUpdates() {
        isPlaying = true
        // A tick already pending is dropped, so one clock runs. post() runs the first tick at
        // once, so playbackTime goes from 0 to 1 and shows 00:01 right away.
        handler.removeCallbacks(updateSeekBar)
        handler.post(updateSeekBar)
    }

    private fun stopSeekBarUpdates() {
        isPlaying = false
        // Every stop also asks the server to pause, including the stop after the clock reaches the
        // end.
        controlArchive("pause", "0")
        handler.removeCallbacks(updateSeekBar)
    }

    /**
     * Splits seconds into zero-padded minutes and seconds: 75 gives "01:15" and 600 gives "10:00".
     */
    private fun formatTime(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    override fun onDestroyView() {
        // The clock, the clip socket and the player stop with the sheet.
        handler.removeCallbacksAndMessages(null)
        // cancel drops the connection at once, without the closing handshake that close would
        // send.
        webSocket?.cancel()
        player?.release()
        super.onDestroyView()
    }
}
