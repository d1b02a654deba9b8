/*
 * Drives each job of the Events tab end to end under Robolectric, starting from the launcher
 * activity. The app talks to the servers that StandIns runs. Helpers from EventsSteps sign in,
 * open the tab, fill the filter, let main-looper time pass and poll conditions with waitFor,
 * because answers arrive on network threads and are posted back later. Local helpers read the
 * private fields player and webSocket by reflection to check that a clip reached its ExoPlayer and
 * that leaving a screen releases it. Controls records the control requests the app sends, and each
 * test ends by taking its activities through pause, stop and destroy.
 */
package com.garvitia.soterixnexaiq.events

import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.StandIns
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.events.EventsSteps.choose
import com.garvitia.soterixnexaiq.events.EventsSteps.find
import com.garvitia.soterixnexaiq.events.EventsSteps.listEvents
import com.garvitia.soterixnexaiq.events.EventsSteps.next
import com.garvitia.soterixnexaiq.events.EventsSteps.openEventsTab
import com.garvitia.soterixnexaiq.events.EventsSteps.openFilter
import com.garvitia.soterixnexaiq.events.EventsSteps.pass
import com.garvitia.soterixnexaiq.events.EventsSteps.rows
import com.garvitia.soterixnexaiq.events.EventsSteps.search
import com.garvitia.soterixnexaiq.events.EventsSteps.signIn
import com.garvitia.soterixnexaiq.events.EventsSteps.texts
import com.garvitia.soterixnexaiq.events.EventsSteps.waitFor
import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.network.RetrofitClient
import com.garvitia.soterixnexaiq.view.activity.ArchiveFullScreenStreamingActivity
import com.garvitia.soterixnexaiq.view.activity.ReviewRelatedVideosActivity
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventViewDetailFragment
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsFragment
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsResultActivity
import com.garvitia.soterixnexaiq.view.activity.ui.events.SearchDialogFragment
import com.garvitia.soterixnexaiq.view.fragment.TagsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** One test per job of the Events tab, driven from the launcher activity against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class EventsJobsTest {

    /**
     * Hands cleanup to EventsSteps.restore() after every test, whether the test passed or failed.
     */
    @After
    fun restore() = EventsSteps.restore()

    /**
     * Returns the number of rows bound to the events list. The !! fails the test if no adapter has
     * been set yet.
     */
    private fun count(events: EventsFragment) = events.binding.allEventsRecyclerview.adapter!!.itemCount

    /**
     * Reads the private field named player from whichever screen holds the clip: the Events
     * fragment, the full-screen activity or the detail sheet. The cast fails if that field holds
     * anything other than an ExoPlayer.
     */
    private fun player(owner: Any): ExoPlayer =
        owner.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(owner) as ExoPlayer

    /** The clip's bytes went through the buffer into the player, which found the clip's video track. */
    private fun assertClipReachedPlayer(owner: Any) = waitFor("the clip in the player") {
        // True once any of the player's track groups is a video track, which ExoPlayer reports
        // only after it has parsed the clip's data.
        player(owner).currentTracks.groups.any { it.type == C.TRACK_TYPE_VIDEO }
    }

    /** The clip's player is released and its socket takes no more messages. */
    private fun assertReleased(owner: Any) {
        // A player that is playing or loading is READY or BUFFERING; IDLE is the state after it
        // has been stopped or released.
        assertEquals(Player.STATE_IDLE, player(owner).playbackState)
        // Reads the private webSocket field as an OkHttp WebSocket. Its send returns false once
        // the socket is closing or cancelled, which is the condition polled below.
        val socket = owner.javaClass.getDeclaredField("webSocket").apply { isAccessible = true }.get(owner) as okhttp3.WebSocket
        // cancel() reaches the socket's reader thread a moment later; until then send may still accept
        waitFor("the socket to refuse messages") { !socket.send("{}") }
    }

    /**
     * Taps the given row and waits for its clip clock. The clock is compared as a string, which
     * orders like time only while both values are zero-padded mm:ss; for example "00:10" >
     * "00:09".
     */
    private fun play(events: EventsFragment, row: Int) {
        rows(events.binding.allEventsRecyclerview)[row].performClick()
        waitFor("the clip clock") { events.binding.tvPlayTime.text.toString() >= "00:02" }
    }

    /** The clip controls over [frame], tapping the video to show them when they are hidden. */
    private fun controls(frame: android.view.ViewGroup): View {
        // The tap happens only when the tagged controls are absent, so a second call while they
        // are shown does not toggle them away. If the tap did not add them, the null returned by
        // the lookup below fails the non-null return.
        if (frame.findViewWithTag<View>("video_controls") == null) frame.performClick()
        return frame.findViewWithTag("video_controls")
    }

    /**
     * Taps View Details and waits until the fragment manager holds an EventViewDetailFragment
     * whose view has been created. Callers use requireView(), which would throw before that point.
     */
    private fun openDetail(home: androidx.fragment.app.FragmentActivity, events: EventsFragment): EventViewDetailFragment {
        events.binding.tvViewDetails.performClick()
        var detail: EventViewDetailFragment? = null
        waitFor("the event detail") {
            detail = home.supportFragmentManager.fragments.filterIsInstance<EventViewDetailFragment>().firstOrNull()
            detail?.view != null
        }
        return detail!!
    }

    @Test
    fun filterListsTheMatchingEvents() {
        val home = signIn()
        val events = openEventsTab(home.get())
        // Tapped straight after the tab opens, before the filter's data has arrived, so the app
        // answers with the loading toast instead.
        events.binding.llFilter.performClick()
        assertEquals("Please wait, loading data...", ShadowToast.getTextOfLatestToast())

        // openFilter returns a request and the filter activity's controller, and search later
        // takes both back.
        val (request, filter) = openFilter(home.get(), events)
        filter.get().findViewById<View>(R.id.btnSearch).performClick()
        assertEquals("Select the parameters to search", ShadowToast.getTextOfLatestToast())
        // A search with nothing selected only shows a toast and leaves the filter screen open.
        assertFalse(filter.get().isFinishing)
        choose(filter.get(), "Harbour Store", listOf("Yard"), R.id.tvLast1Hour)
        assertEquals("Filters (4)", filter.get().findViewById<TextView>(R.id.tvFilters).text.toString())
        // Reset clears the filter count and returns the site picker to its "Select" text.
        filter.get().findViewById<View>(R.id.llReset).performClick()
        assertEquals("Filters (0)", filter.get().findViewById<TextView>(R.id.tvFilters).text.toString())
        assertEquals("Select", filter.get().findViewById<TextView>(R.id.tvSites).text.toString())
        choose(filter.get(), "Harbour Store", listOf("Yard"), R.id.tvLast1Hour)
        search(home.get(), request, filter)
        // The try-search image becomes visible when the search returns no events.
        waitFor("no match") { events.binding.imgTrySearch.visibility == View.VISIBLE }

        val (again, filter2) = openFilter(home.get(), events)
        choose(filter2.get(), "North Depot", listOf("Main Gate"), R.id.tvLast7Days)
        search(home.get(), again, filter2)
        // The second filter is expected to list exactly five events.
        waitFor("the events") { count(events) == 5 }
        val first = rows(events.binding.allEventsRecyclerview)[0]
        assertEquals(listOf("Person Detection", "Gate Entry"), texts(first).take(2))
        // The row's texts are checked at once, but its snapshot view is waited for separately.
        waitFor("the snapshot") { first.findViewById<View>(R.id.imageView).visibility == View.VISIBLE }
        assertEquals("Last 7 Days", events.binding.tvDay.text.toString())
        assertEquals(View.GONE, events.binding.imgTrySearch.visibility)
        // Takes the activity through pause, stop and destroy so that what it started is torn down
        // before the next test.
        home.pause().stop().destroy()
    }

    @Test
    fun textSearchNarrowsTheFilterAndIsKept() {
        val (home, events) = listEvents()
        // Taps the search box, lets pending main-looper work run with pass(0) so the dialog's
        // fragment transaction is done, then finds the dialog by its "SearchDialog" tag.
        fun dialog(): View {
            events.binding.etSearch.performClick()
            pass(0)
            return (events.parentFragmentManager.findFragmentByTag("SearchDialog") as SearchDialogFragment).requireView()
        }
        val input = dialog().findViewById<EditText>(R.id.etSearch)
        input.setText("person")
        // IME_ACTION_SEARCH is what the keyboard's search key sends, so calling onEditorAction
        // directly triggers the same listener.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the text search") { count(events) == 3 }
        assertEquals(listOf("Person Detection", "Line Crossing", "Person Detection"), rows(events.binding.allEventsRecyclerview).map { texts(it)[0] })

        // The !! is needed because the binding types this view as nullable.
        events.binding.btnReset!!.performClick()
        waitFor("the search without text") { count(events) == 5 }
        val recent = dialog()
        // The recent-search list now holds "person" from the first search. That text's parent is
        // its row, and the row's search icon runs the query again.
        val row = find(recent) { it is TextView && it.text.toString() == "person" }!!.parent as View
        row.findViewById<View>(R.id.imgSearch).performClick()
        waitFor("the recent search") { count(events) == 3 }
        home.pause().stop().destroy()
    }

    @Test
    fun eventClipPlaysPausesSeeksAndGoesFullScreen() {
        // Installed before any clip starts, so every control request the app sends is recorded in
        // Controls.seen.
        Controls.install()
        AppData.siteId = 0 // no site opened on Home: the controls must address the clip's site (101)
        // Splits each recorded request path on "/" and reads element 4 as the site the request
        // addressed.
        fun controlSites() = synchronized(Controls.seen) { Controls.seen.map { it.first.split("/")[4] }.toSet() }
        val (home, events) = listEvents()
        play(events, 0)
        assertClipReachedPlayer(events)

        // The same button pauses and resumes. While paused, the clock must not move across three
        // seconds of passing time.
        val pause = controls(events.binding.videoFrame).findViewById<View>(R.id.imgPausePlay)
        pause.performClick()
        Controls.answered("pause")
        val stopped = events.binding.tvPlayTime.text.toString()
        pass(3)
        assertEquals(stopped, events.binding.tvPlayTime.text.toString())
        pause.performClick()
        Controls.answered("resume")
        // The clock only has to pass the held value, which shows the clip is running again.
        waitFor("the clip to resume") { events.binding.tvPlayTime.text.toString() > stopped }

        controls(events.binding.videoFrame).findViewById<View>(R.id.imgFullScreen).performClick()
        // Robolectric does not start activities on its own, so the next intent started from Home
        // is taken and the full-screen activity is built from it by hand.
        val intent = next(home.get())
        assertEquals(ArchiveFullScreenStreamingActivity::class.java.name, intent.component!!.className)
        val full = Robolectric.buildActivity(ArchiveFullScreenStreamingActivity::class.java, intent).setup()
        val clock = full.get().findViewById<TextView>(R.id.tvPlayTime)
        waitFor("the full-screen clip") { clock.text.toString() >= "00:02" }
        assertClipReachedPlayer(full.get())
        // The inline clip and the full-screen clip both sent controls only for site 101, even
        // though AppData.siteId was set to 0.
        assertEquals(setOf("101"), controlSites())
        // Cleared so the later site check sees only the requests that follow.
        Controls.seen.clear()
        controls(full.get().findViewById(R.id.videoFrame)).findViewById<View>(R.id.imgPausePlay).performClick()
        Controls.answered("pause")
        val held = clock.text.toString()
        pass(3)
        assertEquals(held, clock.text.toString())
        full.pause().stop().destroy()

        // The shadow exposes the seek bar's listener. Calling start, setting progress to 20 and
        // calling stop imitates a drag. The expected request adds 20000 ms to startTimeStamp, so
        // progress counts seconds; for example, a start of 5000 expects seek/25000.
        val seek = shadowOf(events.binding.seekBar).onSeekBarChangeListener
        seek.onStartTrackingTouch(events.binding.seekBar)
        events.binding.seekBar.progress = 20
        seek.onStopTrackingTouch(events.binding.seekBar)
        Controls.answered("seek/${events.startTimeStamp + 20000}")
        waitFor("the clock after the seek") { events.binding.tvPlayTime.text.toString() >= "00:22" }
        // The seek request must also address site 101 only.
        assertEquals(setOf("101"), controlSites())

        // Leaving the tab while the clip plays releases its player and socket.
        home.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_home
        // pass(40) lets 40 seconds of looper time run, so the release started by the tab switch
        // has finished before it is checked.
        pass(40)
        assertReleased(events)
        home.pause().stop().destroy()
    }

    @Test
    fun eventDetailShowsTextTagsMapNearbyCamerasAndClip() {
        val (home, events) = listEvents("City Office", "Lobby")
        play(events, 0)
        // The detail opens for the clip chosen in play(), the first row of City Office's Lobby.
        val detail = openDetail(home.get(), events).requireView()
        assertEquals("Person Detection", detail.findViewById<TextView>(R.id.tvAlertName).text.toString())
        assertEquals("Gender: Male, Top Wear: jacket, Bottom Wear: longpants, Hat: Present, Bag: Present",
            detail.findViewById<TextView>(R.id.tvIdentified).text.toString())
        assertEquals("No Data", detail.findViewById<TextView>(R.id.tvAckAs).text.toString())
        assertEquals("visitor", texts(detail.findViewById(R.id.tagsLinearLayout))[0])
        val map = detail.findViewById<android.widget.ImageView>(R.id.imgMapView).drawable
        // The map must be a bitmap that was not created from the map_background placeholder
        // resource, meaning a map image was loaded.
        assertTrue(map is android.graphics.drawable.BitmapDrawable && shadowOf(map).createdFromResId != R.drawable.map_background)
        val nearby = detail.findViewById<RecyclerView>(R.id.rvRelatedVideosAndMaps)
        // Waits for two nearby rows and for the snapshot of each to be visible.
        waitFor("the nearby snapshots") { rows(nearby).size == 2 && rows(nearby).all { it.findViewById<View>(R.id.imageView).visibility == View.VISIBLE } }
        assertEquals(listOf("Lift Hall", "Car Park Ramp"), rows(nearby).map { texts(it)[0] })
        waitFor("the detail's clip clock") { detail.findViewById<TextView>(R.id.tvPlayTime).text.toString() >= "00:02" }
        detail.findViewById<View>(R.id.imgExport).performClick()
        val export = ShadowDialog.getLatestDialog()
        // The export dialog must list exactly one camera: the event's own camera.
        waitFor("the event's camera to export") { export.findViewById<RecyclerView>(R.id.exportVideoRecyclerView).adapter?.itemCount == 1 }
        export.dismiss()

        // Rebuilt by the system (a state restore), the sheet shows the same event again.
        home.recreate()
        var again: View? = null
        waitFor("the rebuilt event detail") {
            again = home.get().supportFragmentManager.fragments.filterIsInstance<EventViewDetailFragment>().singleOrNull()?.view
            again != null && rows(again!!.findViewById(R.id.rvRelatedVideosAndMaps)).size == 2
        }
        assertEquals("Person Detection", again!!.findViewById<TextView>(R.id.tvAlertName).text.toString())
        assertEquals(listOf("Lift Hall", "Car Park Ramp"), rows(again!!.findViewById(R.id.rvRelatedVideosAndMaps)).map { texts(it)[0] })
        assertTrue(again!!.findViewById<android.widget.ImageView>(R.id.imgMapView).drawable is android.graphics.drawable.BitmapDrawable)
        // Closing the sheet releases its clip's player and socket.
        val rebuilt = home.get().supportFragmentManager.fragments.filterIsInstance<EventViewDetailFragment>().single()
        waitFor("the rebuilt detail's clip clock") { again!!.findViewById<TextView>(R.id.tvPlayTime).text.toString() >= "00:02" }
        again!!.findViewById<View>(R.id.imgCancel).performClick()
        // Lets the sheet's dismissal run before release is checked.
        EventsSteps.settle()
        assertReleased(rebuilt)
        home.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun clipClocksHoldDuringAnExportAndTickOncePerSecond() {
        val (home, events) = listEvents()
        // Parses an mm:ss clock into total seconds; for example, "01:05" gives 65.
        fun seconds(clock: TextView) = clock.text.split(":").let { it[0].toInt() * 60 + it[1].toInt() }
        // Opening the export dialog pauses the clock. Dismissing the dialog must not restart it,
        // so the text must stay the same over three seconds.
        fun exportHolds(export: View, clock: TextView) {
            export.performClick()
            ShadowDialog.getLatestDialog().dismiss()
            val held = clock.text.toString()
            pass(3)
            assertEquals(held, clock.text.toString())
        }
        // Taps play and measures how many seconds the clock moves. The count must be within one of
        // the seconds that actually went by: if 3 s passed, 2 to 4 ticks are accepted. A second
        // timer ticking alongside would about double the count.
        fun playTicksOncePerSecond(frame: android.view.ViewGroup, clock: TextView) {
            controls(frame).findViewById<View>(R.id.imgPausePlay).performClick()
            pass(1)
            val from = seconds(clock)
            val start = SystemClock.uptimeMillis()
            pass(3)
            // Other threads' waits move the test clock on too, so the ticks are held to the time gone.
            val gone = (SystemClock.uptimeMillis() - start) / 1000
            assertTrue("${seconds(clock) - from} ticks in $gone s", seconds(clock) - from in gone - 1..gone + 1)
        }
        val clock = events.binding.tvPlayTime
        play(events, 0)
        exportHolds(events.binding.imgExport, clock)
        // Still paused, the next event's clip starts its clock; play then starts no second one.
        val held = seconds(clock)
        rows(events.binding.allEventsRecyclerview)[1].performClick()
        // A new clip restarts its clock near zero, so the wait ends once the clock reads below the
        // held value.
        waitFor("the next clip's clock") { seconds(clock) < held }
        playTicksOncePerSecond(events.binding.videoFrame, clock)

        // The detail sheet has its own clock, so the same two checks are repeated on it.
        val detail = openDetail(home.get(), events).requireView()
        val detailClock = detail.findViewById<TextView>(R.id.tvPlayTime)
        waitFor("the detail's clip clock") { seconds(detailClock) >= 2 }
        exportHolds(detail.findViewById(R.id.imgExport), detailClock)
        playTicksOncePerSecond(detail.findViewById(R.id.videoFrame), detailClock)
        home.pause().stop().destroy()
    }

    @Test
    fun tagsAreSavedAndShownWithTheOlderOnes() {
        val (home, events) = listEvents("City Office", "Lobby")
        play(events, 0)
        val detail = openDetail(home.get(), events).requireView()
        detail.findViewById<View>(R.id.tvAddTags).performClick()
        pass(0)
        // The tag sheet is a TagsFragment that pass(0) has let attach to Home's fragment manager.
        val tags = home.get().supportFragmentManager.fragments.filterIsInstance<TagsFragment>().first().requireView()
        tags.findViewById<View>(R.id.btnAddTags).performClick()
        // Saving with no tags only shows a toast.
        assertEquals("Add tags to save", ShadowToast.getTextOfLatestToast())
        val input = tags.findViewById<EditText>(R.id.etTagsInput)
        // The trailing comma ends the first tag and Enter ends the second, giving the two chips
        // asserted below.
        input.setText("night,")
        input.setText("urgent")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(listOf("night", "urgent"), texts(tags.findViewById(R.id.flexboxLayout)))
        tags.findViewById<View>(R.id.btnAddTags).performClick()
        waitFor("the saved tags") { ShadowToast.getTextOfLatestToast() == "Tags updated successfully" }
        // The detail's tag list keeps the older tag "visitor" first and shows the new tags at the
        // end.
        val shown = texts(detail.findViewById(R.id.tagsLinearLayout))
        assertEquals("visitor", shown.first())
        assertEquals(listOf("night", "urgent"), shown.takeLast(2))
        // An open tag sheet comes back when the screen is recreated.
        detail.findViewById<View>(R.id.tvAddTags).performClick()
        pass(0)
        home.recreate()
        // After the rebuild, the fragment manager must hold a TagsFragment again.
        assertTrue(home.get().supportFragmentManager.fragments.any { it is TagsFragment })
        home.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun relatedVideosPlayTogetherStopAfter35sAndExportTheChecked() {
        Controls.install()
        val (home, events) = listEvents("City Office", "Lobby")
        play(events, 0)
        val detail = openDetail(home.get(), events).requireView()
        detail.findViewById<View>(R.id.btnReviewVideos).performClick()
        // Review Videos starts ReviewRelatedVideosActivity, built by hand from the next started
        // intent.
        val review = Robolectric.buildActivity(ReviewRelatedVideosActivity::class.java, next(home.get())).setup()
        val list = review.get().findViewById<RecyclerView>(R.id.relatedListRecyclerView)
        review.get().findViewById<TextView>(R.id.btnPlayVideos).performClick()
        // Waits for three streams whose clocks have each reached 00:02.
        waitFor("every stream") { rows(list).size == 3 && rows(list).all { it.findViewById<TextView>(R.id.tvPlayTime).text.toString() >= "00:02" } }
        // After 36 more seconds, every clock must stand at 00:35, meaning playback stops at 35
        // seconds.
        pass(36)
        assertTrue(rows(list).all { it.findViewById<TextView>(R.id.tvPlayTime).text.toString() == "00:35" })
        waitFor("a pause for every stream") {
            // Keeps only pause requests answered with 200 and reads element 6 of each path split
            // on "/" as the stream id. Each of 1021, 1022 and 1023 must appear.
            synchronized(Controls.seen) { Controls.seen.filter { it.first.endsWith("/webrtc/pause") && it.second == 200 }.map { it.first.split("/")[6] }.toSet() } ==
                setOf("1021", "1022", "1023")
        }

        // Only the Lift Hall box is checked, so the export dialog must show exactly one tile.
        find(review.get().findViewById(R.id.rvMultiSelect)) { it is android.widget.CheckBox && it.text.toString() == "Lift Hall" }!!.performClick()
        review.get().findViewById<View>(R.id.btnExportVideos).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val tiles = dialog.findViewById<RecyclerView>(R.id.exportVideoRecyclerView)
        waitFor("the export tiles") { tiles.adapter?.itemCount == 1 }
        dialog.dismiss()
        review.pause().stop().destroy()
        home.pause().stop().destroy()
    }

    @Test
    fun exportSavesTheClipUnderTheServersName() {
        // As on a device, Downloads lies under the external storage root that FileProvider serves
        // (Robolectric keeps them apart), and the provider forgets roots of earlier tests.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val (home, events) = listEvents()
        play(events, 0)
        // The export dialog is filled with a file name and notes, and is asked to save to media.
        events.binding.imgExport.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etFileName).setText("gate clip")
        dialog.findViewById<EditText>(R.id.etNotes).setText("night shift")
        dialog.findViewById<View>(R.id.chkSaveToMedia).performClick()
        dialog.findViewById<View>(R.id.btnExportVideos).performClick()
        // Progress texts are collected on every poll because the dialog moves through them
        // quickly. Both 40% and 80% must have been seen at some point.
        val seen = mutableSetOf<String>()
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "gate clip.mp4")
        waitFor("the saved clip") {
            seen += dialog.findViewById<TextView>(R.id.progressPercentage).text.toString()
            // Done when the file exists under Downloads with the typed name plus .mp4 and the
            // dialog has closed.
            file.exists() && !dialog.isShowing
        }
        assertTrue(seen.containsAll(listOf("40%", "80%")))
        assertTrue(file.length() > 0)
        var message: TextView? = null
        // The message and its Open action are read and tapped at one moment: the snackbar times out.
        waitFor("the saved message and its Open action") {
            val decor = home.get().window.decorView
            message = find(decor) { it is TextView && it.text.startsWith("File saved at: ") } as TextView?
            message != null && find(decor) { it is TextView && it.text.toString() == "Open" }?.performClick() == true
        }
        assertEquals("File saved at: ${file.absolutePath}", message!!.text.toString())
        // Robolectric records startActivity calls. Open must have started a VIEW intent whose URI
        // comes from the app's FileProvider authority.
        val open = shadowOf(home.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("com.garvitia.soterixnexaiq.fileprovider", open.data!!.authority)
        // After the export, FLAG_NOT_TOUCHABLE must be cleared so the window takes touches again.
        assertEquals(0, home.get().window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        home.pause().stop().destroy()
    }

    @Test
    fun anExportCutOffOrNotSavedLeavesTheDialogToTryAgain() {
        val (home, events) = listEvents()
        play(events, 0)
        events.binding.imgExport.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etFileName).setText("cut clip")
        val button = dialog.findViewById<View>(R.id.btnExportVideos)
        // Taps export, then waits until the button is enabled again and the window is touchable.
        // The dialog must still be open so the user can retry.
        fun export(what: String) {
            button.performClick()
            waitFor(what) { button.isEnabled && home.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 }
            assertTrue(dialog.isShowing)
        }
        // The connection is lost when the clip is downloaded: the app's service now answers from a
        // port where nothing listens.
        val service = RetrofitClient::class.java.getDeclaredField("apiService\$delegate").apply { isAccessible = true }.get(null)
        service.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(service, Retrofit.Builder()
            .baseUrl("https://127.0.0.1:${ServerSocket(0).use { it.localPort }}/").addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java))
        export("the cut-off download")
        // Puts the working service back, pointed at the StandIns server.
        StandIns.start()
        // The clip cannot be written where it would go: the user is told.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cut clip.mp4").apply { mkdirs() }
        export("the unsaved clip")
        assertEquals("Could not save the file", ShadowToast.getTextOfLatestToast())
        // Removes that directory so later tests can write the file.
        file.delete()
        dialog.dismiss()
        home.pause().stop().destroy()
    }

    @Test
    fun eventsResultOpensWithItsExtrasAndGoesBack() {
        // Builds EventsResultActivity directly with the extras given here: an empty query list, an
        // EVENT search type, site 101 and no channels.
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), EventsResultActivity::class.java)
            .putExtra("jsonString", "{\"queryList\":[]}").putExtra("searchType", "EVENT").putExtra("siteId", 101)
            .putParcelableArrayListExtra("channelList", arrayListOf<com.garvitia.soterixnexaiq.model.Channel>())
        val result = Robolectric.buildActivity(EventsResultActivity::class.java, intent).setup()
        result.get().findViewById<View>(R.id.imgBack).performClick()
        // The back image must finish the activity.
        assertTrue(result.get().isFinishing)
        result.pause().stop().destroy()
    }

    @Test
    fun afterAPushTheEventsTabShowsTheLastEvents() {
        // This intent carries navigate_to_fragment set to event_fragment, as a push would. Signing
        // in with it must open the Events tab.
        val push = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
            com.garvitia.soterixnexaiq.view.activity.LoginActivity::class.java).putExtra("navigate_to_fragment", "event_fragment")
        val home = signIn(push)
        val events = EventsSteps.eventsFragment(home.get())
        waitFor("the last events") { count(events) > 0 }
        assertEquals("Person Detection", texts(rows(events.binding.allEventsRecyclerview)[0])[0])
        // After the jump, the stored navigate_to_fragment must be an empty string rather than left
        // at event_fragment.
        assertEquals("", EventsSteps.prefs().getString("navigate_to_fragment", null))
        home.pause().stop().destroy()
    }
}
