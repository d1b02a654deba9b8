/*
 * Shows a grid of video players for the related channels of one event, with a checkbox grid beside
 * it for picking channels to export. onCreate reads the channel list, session, site, event and
 * start-time values from the launching intent and builds both grids over the same list. Play and
 * restart turn each channel into one websocket stream URL and pass the list to the player adapter.
 * The sessionIdMap is shared with that adapter, and its ids are reused so a restart asks for the
 * same sessions. Export opens ExportDialog with the channels ticked in the checkbox grid.
 */
package com.garvitia.soterixnexaiq.view.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.ExportVideoAdapter
import com.garvitia.soterixnexaiq.adapter.RelatedChannelListAdapter
import com.garvitia.soterixnexaiq.adapter.RelatedVideosMultiSelectAdapter
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.databinding.ActivityReviewRelatedVideosBinding
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.util.ExportDialog
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import java.util.UUID

class ReviewRelatedVideosActivity : AppCompatActivity(), RelatedVideosMultiSelectAdapter.RelatedVideosMultiSelectListener, ExportVideoAdapter.OnChannelClickListener,
    RelatedChannelListAdapter.OnAllVideosPausedListener {

    private lateinit var binding: ActivityReviewRelatedVideosBinding
    private val eventViewModel: EventsViewModel by viewModels()
    private lateinit var jSessionId: String
    private lateinit var eventId: String
    private var adapter: RelatedChannelListAdapter? = null
    private var adapterSelect: RelatedVideosMultiSelectAdapter? = null
    private var newChannelList: List<RelatedChannelList> = mutableListOf()
    private var startTimeStamp: Long = 0
    private var endTimestamp: Long = 0
    private var siteId = 0
    /**
     * Maps a channelId (as a string) to a random UUID that is created the first time that channel
     * is streamed. Later builds reuse it, so each channel keeps one session id for the life of the
     * screen.
     */
    private val sessionIdMap = mutableMapOf<String, String>()
    /**
     * Set true on play or restart, and set false when the player adapter reports that every video
     * has paused.
     */
    private var isPlaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityReviewRelatedVideosBinding.inflate(layoutInflater)

        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.colorActionBar)

        setContentView(binding.root)

        // The !! means a launch without "newChannelList" throws here. The string extras below go
        // through toString(), so a missing one becomes the text "null" instead of failing.
        newChannelList = intent.getParcelableArrayListExtra("newChannelList")!!
        jSessionId = intent.getStringExtra("jSessionId").toString()
        eventId = intent.getStringExtra("eventId").toString()
        siteId = intent.getIntExtra("siteId",0)
        // Defaults to 0 when absent, and that 0 then goes into every stream URL.
        startTimeStamp = intent.getLongExtra("startTimeStamp",0)

        binding.tvAnalyticsName.text = intent.getStringExtra("eventName").toString()
        val spanCount = getSpanCountBasedOnOrientation()

        // The same sessionIdMap instance goes to the adapter, so ids added later in playVideos are
        // visible to it.
        adapter = RelatedChannelListAdapter(newChannelList,siteId,jSessionId,this,sessionIdMap,this)

        binding.relatedListRecyclerView.layoutManager = GridLayoutManager(this, spanCount)
        binding.relatedListRecyclerView.adapter = adapter

        // The lambda ignores the selection. The selection is read only when exporting, through
        // getSelectedItems.
        adapterSelect = RelatedVideosMultiSelectAdapter(newChannelList) {it
        }
        val spanCountMulti = getSpanCountBasedOnOrientationForCheckBox()
        binding.rvMultiSelect.apply {
            adapter = adapterSelect
            layoutManager = GridLayoutManager(this@ReviewRelatedVideosActivity, spanCountMulti)
        }

        setUpClicks(newChannelList)
    }

    /**
     * The player grid uses 4 columns in landscape and 2 otherwise. For example, 6 channels take 2
     * rows in landscape and 3 in portrait.
     */
    private fun getSpanCountBasedOnOrientation(): Int {
        val orientation = resources.configuration.orientation
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            4
        } else {
            2
        }
    }

    /**
     * The checkbox grid uses 2 columns in landscape and 1 otherwise.
     */
    private fun getSpanCountBasedOnOrientationForCheckBox(): Int {
        val orientation = resources.configuration.orientation
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            2
        }else{
            1
        }
    }

    /**
     * Changing spanCount on the existing layout managers keeps the adapters and their players
     * alive instead of rebuilding them. Android calls this only when the activity declares that it
     * handles the change; otherwise the activity is recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val spanCount = getSpanCountBasedOnOrientation()
        val relatedListLayoutManager = binding.relatedListRecyclerView.layoutManager as? GridLayoutManager
        relatedListLayoutManager?.let {
            it.spanCount = spanCount
        }

        val spanCountMulti = getSpanCountBasedOnOrientationForCheckBox()
        val selectLayoutManager = binding.rvMultiSelect.layoutManager as? GridLayoutManager
        selectLayoutManager?.let {
            it.spanCount = spanCountMulti
        }
    }


    private fun setUpClicks(newChannelList: List<RelatedChannelList>) {

        binding.btnExportVideos.setOnClickListener {
            val dialog = ExportDialog(
                context = this,
                newChannelList = newChannelList,
                jSessionId = jSessionId,
                siteId = siteId,
                startTimeStamp = startTimeStamp,
                endTimestamp = endTimestamp,
                eventViewModel = eventViewModel,
                parentScope = lifecycleScope
            )
            // Passes null when the checkbox adapter was never created.
            dialog.show(adapterSelect?.getSelectedItems())
        }

        binding.btnPlayVideos.setOnClickListener {
            // The button label doubles as the play state. After the first press it reads "Reset
            // Play", and onAllVideosPaused sets the same text, so every later press restarts the
            // streams.
            if (binding.btnPlayVideos.text == "Play Videos"){
                binding.btnPlayVideos.text = "Reset Play"
                isPlaying = true
                playVideos(newChannelList)
            } else {
                restartAllVideos()
            }
        }

        binding.imgBack.setOnClickListener {
            this.finish()
        }

    }

    /**
     * Builds one URL per channel, in list order. For example, siteId 3, channelId 7 and
     * startTimeStamp 1000 give name=3/7/0/0/0/1000/<sessionId>/-1/<eventId>, and src repeats the
     * same path.
     */
    private fun playVideos(newChannelList: List<RelatedChannelList>) {
        val videoStreamUrl = mutableListOf<String>()

        newChannelList.forEach { it ->
            val channelId = it.channelId.toString()
            // Reuses the stored id if there is one, otherwise creates one and records it.
            val sessionId = sessionIdMap[channelId] ?: UUID.randomUUID().toString().also {
                sessionIdMap[channelId] = it
            }

                 val url = "wss://${AppData.STREAMING_URL}/api/ws?" +
            "name=${siteId}/${it.channelId}/0/0/0/$startTimeStamp/$sessionId/-1/$eventId" +
            "&src=garvitia://<garvitiaAddr>/${siteId}/${it.channelId}/0/0/0/$startTimeStamp/$sessionId/-1/$eventId"
            videoStreamUrl.add(url)
            println("Stream URL: $url")
        }

        adapter?.startStreaming(videoStreamUrl)
    }

    /**
     * Stops every player, rebuilds the same URLs with the same session ids, then starts streaming
     * again 300 ms later on the main thread.
     */
    private fun restartAllVideos() {
        isPlaying = true
        adapter?.stopAllVideos()

        val videoStreamUrl = mutableListOf<String>()

        newChannelList.forEach { it ->
            val channelId = it.channelId.toString()
            val sessionId = sessionIdMap[channelId] ?: UUID.randomUUID().toString().also {
                sessionIdMap[channelId] = it
            }

            val url = "wss://${AppData.STREAMING_URL}/api/ws?" +
                    "name=${siteId}/${it.channelId}/0/0/0/$startTimeStamp/$sessionId/-1/$eventId" +
                    "&src=garvitia://<garvitiaAddr>/${siteId}/${it.channelId}/0/0/0/$startTimeStamp/$sessionId/-1/$eventId"

            videoStreamUrl.add(url)
        }

        // Restart the streams shortly after stopping them
        Handler(Looper.getMainLooper()).postDelayed({
        adapter?.startStreaming(videoStreamUrl)
        }, 300)
    }

    override fun onRelatedVideoSelected(selectedItems: List<RelatedChannelList>) {
    }

    /**
     * Called by the player adapter; the label change makes the next press restart the streams
     * rather than go through playVideos.
     */
    override fun onAllVideosPaused() {
        isPlaying = false
        binding.btnPlayVideos.text = "Reset Play"
    }

    override fun onChannelClick(channel: RelatedChannelList) {

    }

    override fun onDestroy() {
        // The streams and players of every row end with the screen.
        adapter?.stopAllVideos()
        super.onDestroy()
    }
}
