/*
 * End-to-end tests of the live view, each opened from a camera tile through Live.open. They cover
 * live playback and counts; moving into the archive by play/pause, calendar, timeline drags and
 * event taps; playback speeds and backward seeking; overlay switches; sheets kept across
 * recreation; full screen with its lock; and the events and all-cameras tabs. Each test waits on
 * the player, timeline marks or views through Live's polling helpers, which run the main looper
 * until a condition holds. The fixed 360×800 dp qualifier gives the timeline a known width for the
 * pixel drags. Live.closeAll tears down every activity a test opened.
 */
package com.garvitia.soterixnexaiq.live

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.live.Live.click
import com.garvitia.soterixnexaiq.live.Live.icon
import com.garvitia.soterixnexaiq.live.Live.player
import com.garvitia.soterixnexaiq.live.Live.playing
import com.garvitia.soterixnexaiq.live.Live.playsAgain
import com.garvitia.soterixnexaiq.live.Live.sheet
import com.garvitia.soterixnexaiq.live.Live.waitFor
import com.garvitia.soterixnexaiq.util.IOSSwitch
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCActivity
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCFullScreenActivity
import com.garvitia.soterixnexaiq.view.fragment.CalendarFragment
import com.garvitia.soterixnexaiq.view.fragment.OverLaysFragment
import com.garvitia.soterixnexaiq.view.fragment.PlayBackFragment
import com.garvitia.soterixnexaiq.view.fragment.SettingsFragment
import com.stacktips.view.CustomCalendarView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The live view's jobs, each from a camera tile against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class LiveViewTest {
    /**
     * Tears down every activity Live opened, in reverse order, so no player or socket carries over
     * into the next test.
     */
    @After
    fun close() = Live.closeAll()

    private fun GarvitiaRTCActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun GarvitiaRTCActivity.timeline() = findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * The live button shows go_live while the archive plays, so its drawable id tells which mode
     * the screen is in.
     */
    private fun inArchive(a: GarvitiaRTCActivity) = icon(a.findViewById(R.id.imgLive)) == R.drawable.go_live

    /** Taps full screen and gives the full-screen view once it plays. */
    private fun fullScreen(a: GarvitiaRTCActivity): GarvitiaRTCFullScreenActivity {
        click(a, R.id.imgFullScreen)
        // The tap only sends the intent. The test starts the full-screen activity from it by hand
        // and returns it only once its own player plays.
        return (Live.start(shadowOf(a).nextStartedActivity) as GarvitiaRTCFullScreenActivity).also { f -> waitFor { playing(f) } }
    }

    @Test
    fun watchingLiveFeedsThePlayerCountsFromAnalyticsAndMarksTheTimeline() {
        val a = Live.open()
        waitFor { playing(a) }
        // The timeline follows the clock: the centre line shows now.
        waitFor { abs(a.getScrolledTimeStamp() - System.currentTimeMillis()) < 60_000 }
        // Gate Entry saw a person 3 min ago and an entry-exit event 18 min ago; no vehicle.
        waitFor { Live.marks(a)[0].isNotEmpty() && Live.marks(a)[2].isNotEmpty() }
        // Rows are human, vehicle, event, so an empty row 1 means no vehicle mark was drawn.
        assertTrue(Live.marks(a)[1].isEmpty())
        // Each span is drawn once, whichever message of the answer came last.
        assertEquals(Live.marks(a)[0].distinct(), Live.marks(a)[0])
        click(a, R.id.imgOverLay)
        // Counts stay off until the count switch in the overlay sheet is tapped.
        sheet(a).requireView().findViewById<IOSSwitch>(R.id.switchCount).performClick()
        waitFor { a.text(R.id.personCount) == "2" }
        assertEquals("0", a.text(R.id.vehicleCount))
    }

    @Test
    fun playPauseSwitchesToTheArchiveAtThatMomentThenPausesResumesAndLiveReturns() {
        val a = Live.open()
        waitFor { playing(a) }
        // The time is taken before the tap, so it bounds the archive start checked below from
        // below.
        val pressed = System.currentTimeMillis()
        click(a, R.id.btnPlayPause)
        // The first tap pauses the live player.
        waitFor { !player(a).playWhenReady }
        var old = player(a)
        // The second tap replaces the player with one for the archive. playsAgain waits for the
        // new instance to play.
        click(a, R.id.btnPlayPause)
        playsAgain(a, old)
        assertTrue(inArchive(a))
        // The archive starts at the moment of the pause, within 30 s after it.
        assertTrue(a.archiveTimeStamp - pressed in 0..30_000)
        click(a, R.id.btnPlayPause)
        waitFor { !player(a).playWhenReady }
        // The paused archive's timeline stands still, and moves on again on resume.
        val paused = a.archiveTimeStamp
        // Advances the looper clock by 3 s. The archive timestamp must not move meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(paused, a.archiveTimeStamp)
        click(a, R.id.btnPlayPause)
        waitFor { playing(a) && a.archiveTimeStamp > paused }
        old = player(a)
        // Tapping the live button leaves the archive with a new player, and the button's icon
        // returns to live.
        click(a, R.id.imgLive)
        playsAgain(a, old)
        assertEquals(R.drawable.live, icon(a.findViewById(R.id.imgLive)))
    }

    @Test
    fun theCalendarStartsTheArchiveAtTheChosenDayAndTime() {
        val a = Live.open()
        waitFor { playing(a) }
        val old = player(a)
        // A device whose digits are not ASCII (Arabic, Egypt) picks the same day and time.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        click(a, R.id.imgCalendar)
        val view = (sheet(a) as CalendarFragment).requireView()
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        val calendar = view.findViewById<CustomCalendarView>(R.id.calendarView)
        val tag = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)
        // When yesterday's cell is not in the month shown, as on the first day of a month, the
        // first child of the calendar's first child is clicked before the cell is looked up again.
        if (calendar.findViewWithTag<View>(tag) == null) ((calendar.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        calendar.findViewWithTag<View>(tag).performClick()
        // Enters 10:30 AM and applies it, all while the default locale is Arabic.
        view.findViewById<EditText>(R.id.etHours).setText("10")
        view.findViewById<EditText>(R.id.etMinutes).setText("30")
        view.findViewById<View>(R.id.llAM).performClick()
        view.findViewById<View>(R.id.tvApply).performClick()
        // The default locale goes back to US before the wait, so only the picking above ran under
        // Arabic digits.
        Locale.setDefault(Locale.US)
        playsAgain(a, old)
        assertTrue(inArchive(a))
        val chosen = day.apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // The archive starts at 10:30:00 yesterday, within one minute after.
        assertTrue(a.archiveTimeStamp - chosen.timeInMillis in 0..60_000)
        // Dragging that day's timeline, here and in full screen, stays on that day.
        var before = player(a)
        // A 300 px drag to the right shows earlier times, so playback restarts 30 s to 10 min
        // before 10:30, still on yesterday.
        Live.drag(a.timeline(), 300f)
        playsAgain(a, before)
        assertTrue("${chosen.timeInMillis - a.archiveTimeStamp} ms back", chosen.timeInMillis - a.archiveTimeStamp in 30_000..600_000)
        // Full screen opens on the archive already moved back. Its drag adds to the first one, so
        // the window measured from 10:30 reaches 15 min.
        val full = fullScreen(a)
        before = player(full)
        Live.drag(full.findViewById(R.id.recyclerView), 300f)
        playsAgain(full, before)
        assertTrue("${chosen.timeInMillis - full.archiveTimeStamp} ms back", chosen.timeInMillis - full.archiveTimeStamp in 30_000..900_000)
    }

    @Test
    fun draggingTheTimelineIntoThePastPlaysTheArchiveThereAndIntoTheFutureReturnsToLive() {
        val a = Live.open()
        waitFor { playing(a) }
        var old = player(a)
        // A positive dx moves the timeline to earlier times.
        Live.drag(a.timeline(), 300f)
        playsAgain(a, old)
        assertTrue(inArchive(a))
        // 300 px at one minute per cell is a few minutes back.
        val back = System.currentTimeMillis() - a.archiveTimeStamp
        // The archive starts one to ten minutes before now.
        assertTrue("$back ms back", back in 60_000..600_000)
        old = player(a)
        // A 900 px drag the other way carries the centre line past now, which returns to live.
        Live.drag(a.timeline(), -900f)
        playsAgain(a, old)
        assertEquals(R.drawable.live, icon(a.findViewById(R.id.imgLive)))
    }

    @Test
    fun playbackSpeedsReachTheServerAndThePlayer() {
        val a = Live.open()
        waitFor { playing(a) }
        // Pausing and then playing moves into the archive, where playback speeds apply.
        click(a, R.id.btnPlayPause)
        waitFor { !player(a).playWhenReady }
        var old = player(a)
        click(a, R.id.btnPlayPause)
        playsAgain(a, old)
        click(a, R.id.imgPlayBack)
        // Picks 2X from the forward list in the playback sheet, and the player's speed follows.
        Live.row((sheet(a) as PlayBackFragment).requireView().findViewById(R.id.rvForward), "2X").performClick()
        waitFor { player(a).playbackParameters.speed == 2f }
        var seeks = 0
        // Counts only the player's seek jumps, which is how backward play shows up.
        val seekCounter = object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks++
            }
        }
        player(a).addListener(seekCounter)
        // Waits for the sheet to close after the choice before opening it again, since all sheets
        // share one tag.
        waitFor { a.supportFragmentManager.findFragmentByTag("CalendarControlFragment") == null }
        click(a, R.id.imgPlayBack)
        Live.row((sheet(a) as PlayBackFragment).requireView().findViewById(R.id.rvBackward), "1X").performClick()
        // Backward play rewinds the player step by step.
        waitFor { seeks > 2 }
        // Choosing backward again keeps one rewind loop: a seek each 100 ms.
        waitFor { a.supportFragmentManager.findFragmentByTag("CalendarControlFragment") == null }
        click(a, R.id.imgPlayBack)
        Live.row((sheet(a) as PlayBackFragment).requireView().findViewById(R.id.rvBackward), "1X").performClick()
        // Two seconds of wall time let the repeated backward choice settle before seeks are
        // counted.
        val answered = System.currentTimeMillis() + 2000
        waitFor { System.currentTimeMillis() > answered }
        // Resets the count and advances the looper clock by one second. A seek every 100 ms gives
        // about 10, so 8 to 12 passes.
        fun seeksInASecond(): Int { seeks = 0; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); return seeks }
        assertTrue(seeksInASecond() in 8..12)
        // Pausing stops the seeking, resuming starts it again, and live plays without it.
        click(a, R.id.btnPlayPause)
        waitFor { !player(a).playWhenReady }
        // While paused, no seek happens in a second.
        assertEquals(0, seeksInASecond())
        click(a, R.id.btnPlayPause)
        waitFor { seeks > 2 }
        old = player(a)
        click(a, R.id.imgLive)
        playsAgain(a, old)
        // The listener is added to the new live player, which must not seek at all.
        player(a).addListener(seekCounter)
        assertEquals(0, seeksInASecond())
    }

    @Test
    fun overlaySwitchesChangeWhatIsDrawn() {
        val a = Live.open()
        waitFor { playing(a) }
        click(a, R.id.imgOverLay)
        val view = (sheet(a) as OverLaysFragment).requireView()
        // Each call taps the switch and returns it, so its new state can be read.
        fun switch(id: Int) = view.findViewById<IOSSwitch>(id).apply { performClick() }
        // The count switch starts off, so the first tap turns it on.
        assertTrue(switch(R.id.switchCount).isChecked)
        waitFor { a.text(R.id.personCount).isNotEmpty() }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.vehicleCount).visibility)
        val overlay = a.findViewById<View>(R.id.overlayView)
        // The bounding-box switch also starts off. Turning it on fills the overlay's object list,
        // and the next tap empties it.
        assertTrue(switch(R.id.switchBoundingBox).isChecked)
        waitFor { (Live.field(overlay, "objectList") as List<*>).isNotEmpty() }
        switch(R.id.switchBoundingBox)
        waitFor { (Live.field(overlay, "objectList") as List<*>).isEmpty() }
        // A second tap turns counts off and hides the person count.
        assertFalse(switch(R.id.switchCount).isChecked)
        assertEquals(View.GONE, a.findViewById<View>(R.id.personCount).visibility)
        val rows = listOf(R.id.switchPerson to R.id.humanLineContainer, R.id.switchVehicle to R.id.vehicleLineContainer,
            R.id.switchEvents to R.id.eventLineContainer)
        // Each timeline row switch starts on, so one tap turns it off and hides that row in the
        // first visible cell.
        for ((id, row) in rows) {
            assertFalse(switch(id).isChecked)
            waitFor { a.timeline().getChildAt(0).findViewById<View>(row).visibility == View.GONE }
        }
    }

    @Test
    fun theSpeedAndOverlaySheetsComeBackWhenTheScreenIsRecreated() {
        val a = Live.open()
        click(a, R.id.imgOverLay)
        click(a, R.id.imgPlayBack)
        // recreate() destroys and rebuilds the activity. The fragment manager must bring back both
        // open sheets.
        val sheets = (Live.controller(a).recreate().get() as GarvitiaRTCActivity).supportFragmentManager.fragments
        assertTrue(sheets.any { it is OverLaysFragment } && sheets.any { it is PlayBackFragment })
    }

    @Test
    fun theSettingsSheetOpensAndCloses() {
        val a = Live.open()
        click(a, R.id.imgSetting)
        val settings = sheet(a) as SettingsFragment
        // The settings sheet shows as a dialog.
        assertTrue(settings.dialog!!.isShowing)
        settings.requireView().findViewById<View>(R.id.imgCancel).performClick()
        // All the live view's sheets share one tag, so no fragment under it means the sheet has
        // closed.
        waitFor { a.supportFragmentManager.findFragmentByTag("CalendarControlFragment") == null }
    }

    @Test
    fun fullScreenPlaysTheSameStreamLocksAndBackLeavesTheLiveTimelineWorking() {
        val a = Live.open()
        waitFor { playing(a) && Live.marks(a)[0].isNotEmpty() }
        click(a, R.id.imgFullScreen)
        // The full-screen intent carries the camera's channel id, 1011.
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(1011, intent.getIntExtra("channelId", 0))
        // The portrait view is paused and the qualifiers switched to landscape before full screen
        // starts, as on a rotated device.
        val portrait = Live.controller(a).pause()
        RuntimeEnvironment.setQualifiers("+land")
        val full = Live.start(intent) as GarvitiaRTCFullScreenActivity
        portrait.stop()
        waitFor { playing(full) && Live.marks(full)[0].isNotEmpty() && Live.marks(full)[2].isNotEmpty() }
        // Full screen draws no span twice either.
        assertEquals(Live.marks(full)[0].distinct(), Live.marks(full)[0])
        val lock = full.findViewById<View>(R.id.btnLockUnLock)
        val settings = full.findViewById<View>(R.id.imgSetting)
        fun tap(v: View) { // as the screen delivers it, at the middle of v
            // Taps the centre of the view's visible rectangle through the activity, so the touch
            // passes whatever the screen lays over the controls.
            val r = Rect().also { v.getGlobalVisibleRect(it) }
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                MotionEvent.obtain(0, 0, action, r.exactCenterX(), r.exactCenterY(), 0).also { full.dispatchTouchEvent(it); it.recycle() }
            shadowOf(Looper.getMainLooper()).idle()
        }
        full.findViewById<View>(R.id.surfaceView).performClick() // shows the controls
        tap(settings)
        sheet(full).requireView().findViewById<View>(R.id.imgCancel).performClick()
        waitFor { full.supportFragmentManager.findFragmentByTag("CalendarControlFragment") == null }
        // Locking shows the open-lock icon and holds the orientation at landscape.
        tap(lock)
        assertEquals(R.drawable.lock_open, icon(lock))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.requestedOrientation)
        tap(settings) // locked: the controls take no touch, but the lock button does
        assertEquals(null, full.supportFragmentManager.findFragmentByTag("CalendarControlFragment"))
        tap(lock)
        assertEquals(R.drawable.lock, icon(lock))
        // Back finishes full screen. Then full screen pauses, the portrait qualifiers return and
        // the live view resumes before full screen is destroyed, in the order of returning to a
        // previous screen.
        full.onBackPressedDispatcher.onBackPressed()
        assertTrue(full.isFinishing)
        Live.controller(full).pause()
        RuntimeEnvironment.setQualifiers("+port")
        portrait.restart().resume()
        Live.controller(full).stop().destroy()
        // Back in the live view, its timeline still asks and draws: Live asks for the last 25 min.
        val before = Live.marks(a)[0].size
        // Tapping live makes the timeline ask again, so its human row gains marks.
        click(a, R.id.imgLive)
        waitFor { Live.marks(a)[0].size > before }
    }

    @Test
    fun closingTheLiveViewOrFullScreenDropsTheirPendingRestart() {
        val a = Live.open()
        waitFor { playing(a) }
        val full = fullScreen(a)
        // Full screen first, then the live view: each gets a live tap, which schedules a restart,
        // and is closed at once.
        for (screen in listOf(full, a)) {
            val old = player(screen)
            screen.findViewById<View>(R.id.imgLive).performClick()
            Live.controller(screen).pause().stop().destroy()
            // Two seconds on the looper clock after the close, the player must be the same
            // instance, so the dropped restart never ran.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertTrue(player(screen) === old)
        }
    }

    @Test
    fun theEventsTabListsThisCamerasLastHourWithSnapshotsAndATappedEventPlaysFromItsTime() {
        val a = Live.open()
        val events = a.findViewById<RecyclerView>(R.id.allEventsRecyclerview)
        fun row(i: Int): View {
            events.scrollToPosition(i)
            var row: View? = null
            waitFor { row = events.findViewHolderForAdapterPosition(i)?.itemView; row != null }
            return row!!
        }
        // This camera has two events in the last hour, listed newest first.
        waitFor { events.adapter?.itemCount == 2 }
        val names = (0 until 2).map { row(it).findViewById<TextView>(R.id.tv_alert_name).text.toString() }
        assertEquals(listOf("Person Detection", "Entry-Exit"), names)
        // Each row's snapshot becomes visible once it has loaded.
        for (i in 0 until 2) waitFor { row(i).findViewById<View>(R.id.imageView).visibility == View.VISIBLE }
        val first = row(0)
        // The row's time text is parsed with the default locale, to compare it with the archive
        // start.
        val time = SimpleDateFormat("hh:mm:ss a, MMM dd, yyyy", Locale.getDefault())
            .parse(first.findViewById<TextView>(R.id.tv_date_time).text.toString())!!.time
        waitFor { playing(a) }
        val old = player(a)
        first.performClick()
        playsAgain(a, old)
        assertTrue(inArchive(a))
        // Tapping the event plays the archive from its time, within a minute after.
        assertTrue(a.archiveTimeStamp - time in 0..60_000)
    }

    @Test
    fun fullScreenPlayPauseLeavesLiveThenPlaysTheArchiveFromThatMomentAndPauseHoldsItsTimeline() {
        val a = Live.open()
        waitFor { playing(a) }
        val full = fullScreen(a)
        val pressed = System.currentTimeMillis()
        // The full-screen buttons are tapped directly, without first showing the controls.
        full.findViewById<View>(R.id.btnPlayPause).performClick()
        waitFor { !player(full).playWhenReady }
        val old = player(full)
        full.findViewById<View>(R.id.btnPlayPause).performClick()
        playsAgain(full, old)
        assertEquals(R.drawable.go_live, icon(full.findViewById(R.id.imgLive)))
        assertTrue(full.archiveTimeStamp - pressed in 0..30_000)
        full.findViewById<View>(R.id.btnPlayPause).performClick()
        waitFor { !player(full).playWhenReady }
        val paused = full.archiveTimeStamp
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // While paused, the full-screen archive timestamp holds through 3 s of looper time.
        assertEquals(paused, full.archiveTimeStamp)
    }

    @Test
    fun theAllCamerasTabSwitchesTheStreamAndAQuietCameraShowsNoResult() {
        val a = Live.open()
        waitFor { playing(a) }
        a.findViewById<View>(R.id.llAllCameras).performClick()
        val cameras = a.findViewById<RecyclerView>(R.id.allCamerasRecyclerview)
        // Four cameras are listed.
        waitFor { cameras.adapter?.itemCount == 4 }
        // Scrolls so the fourth tile is laid out and can be found by its name.
        cameras.scrollToPosition(3)
        // Aisle 3 has no snapshot: its tile shows the default image, and no spinner.
        waitFor { Live.row(cameras, "Aisle 3").findViewById<View>(R.id.imageViewDefault).isShown }
        assertFalse(Live.row(cameras, "Aisle 3").findViewById<View>(R.id.progress_bar).isShown)
        val old = player(a)
        Live.row(cameras, "Aisle 3").performClick()
        // Tapping a tile starts a new player for that camera, and the title shows its name.
        playsAgain(a, old)
        assertEquals("Aisle 3", a.text(R.id.tvCameraName))
        a.findViewById<View>(R.id.llEvents).performClick()
        // Aisle 3 has no events, so the events tab shows its empty state.
        waitFor { a.findViewById<View>(R.id.llNoResultFound).visibility == View.VISIBLE }
        // The timeline follows the switch: Loading Bay saw a vehicle 9 min ago, and no person.
        a.findViewById<View>(R.id.llAllCameras).performClick()
        // Switching to Loading Bay redraws the timeline: row 1 gains marks and row 0 stays empty.
        Live.row(cameras, "Loading Bay").performClick()
        waitFor { Live.marks(a)[1].isNotEmpty() }
        assertTrue(Live.marks(a)[0].isEmpty())
    }
}
