package com.garvitia.soterixnexaiq.live

import android.app.Activity
import android.content.Intent
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garvitia.soterixnexaiq.Flows
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.MinuteAdapter
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** Opens the live view as a camera tile does and reads what it shows; closes what it opened. */
object Live {
    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * Logs in and opens the live view as a user does: the first site (North Depot, 101), then its
     * first camera tile (Gate Entry, 1011).
     */
    fun open(): GarvitiaRTCActivity {
        deviceDecoder()
        val home = Flows.home()
        val sites = home.findViewById<RecyclerView>(R.id.allSitesRecyclerview)
        waitFor { sites.childCount > 0 }
        sites.getChildAt(0).performClick()
        val site = start(shadowOf(home).nextStartedActivity)
        val pages = site.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        waitFor { (pages.findViewHolderForAdapterPosition(0)?.itemView as RecyclerView?)?.childCount ?: 0 > 0 }
        (pages.findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView).getChildAt(0).performClick()
        return start(shadowOf(site).nextStartedActivity) as GarvitiaRTCActivity
    }

    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .also { opened.add(it) }.setup().get()

    fun controller(activity: Activity) = opened.first { it.get() === activity }

    /** Closes every screen opened here, so their sockets and players stop. */
    fun closeAll() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
    }

    /**
     * Decoding is the device's part and Robolectric has no H.264 decoder, so the player would
     * reject the stream's track: this registers a pass-through one.
     */
    private fun deviceDecoder() {
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
            .setProfileLevels(arrayOf(CodecProfileLevel().apply {
                profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51
            })).build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.avc").setCapabilities(caps).build())
        ShadowMediaCodec.addDecoder("device.avc", ShadowMediaCodec.CodecConfig(200_000, 200_000) { i, o -> o.put(i) })
        // The player keeps its first answer to "which decoders are there" for the whole JVM.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /** Runs the main looper, its clock keeping pace, until [condition] holds. */
    fun waitFor(timeoutMs: Long = 20000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            assertTrue("condition not met in $timeoutMs ms", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    fun player(a: Activity) = field(a, "player") as ExoPlayer

    /** The stream's bytes came through BufferedDataSource and the player plays its H.264 track. */
    fun playing(a: Activity) = player(a).let { it.isPlaying && it.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO) }

    /** Waits until a new player (after [old]) plays the stream. */
    fun playsAgain(a: Activity, old: ExoPlayer) = waitFor { player(a) !== old && playing(a) }

    fun icon(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    fun click(a: Activity, id: Int) {
        a.findViewById<View>(R.id.surfaceView).performClick() // shows the controls
        a.findViewById<View>(id).performClick()
    }

    /** The sheet the live view shows (all its sheets share one tag), once it is up. */
    fun sheet(a: AppCompatActivity): DialogFragment {
        var f: DialogFragment? = null
        waitFor { f = a.supportFragmentManager.findFragmentByTag("CalendarControlFragment") as DialogFragment?; f?.view != null }
        return f!!
    }

    fun row(list: RecyclerView, text: String): View {
        waitFor { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { v -> v.findViewById<TextView>(R.id.tvSpeedValue)?.text == text || v.findViewById<TextView>(R.id.tvCameraName)?.text == text }
    }

    /** Drags the timeline [dx] pixels (right shows earlier times) and lets go without a fling. */
    fun drag(list: RecyclerView, dx: Float) {
        val t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        val y = list.height / 2f
        fun send(action: Int, dt: Long, at: Float) =
            MotionEvent.obtain(t, t + dt, action, at, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0, x)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, i * 20L, x + dx * i / 10)
        send(MotionEvent.ACTION_MOVE, 600, x + dx)
        send(MotionEvent.ACTION_UP, 700, x + dx)
    }

    /** The minutes whose timeline cell holds marks, per row (human, vehicle, event), as drawn. */
    fun marks(a: Activity): List<List<Int>> {
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MinuteAdapter
        val cell = adapter.createViewHolder(list, 0)
        val rows = listOf(cell.humanLineContainer, cell.vehicleLineContainer, cell.eventLineContainer)
        val found = rows.map { mutableListOf<Int>() }
        for (minute in 0 until adapter.itemCount) {
            adapter.bindViewHolder(cell, minute)
            rows.forEachIndexed { i, row: FrameLayout -> repeat(row.childCount - 1) { found[i].add(minute) } }
        }
        return found
    }
}
