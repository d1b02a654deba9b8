/*
 * Exercises the Search tab end to end under Robolectric. Each test opens the tab through
 * SearchSteps, taps a tile to capture the intent the home screen would start, and then builds that
 * activity itself with open. Search screens are filled in through their bottom sheets: clothing,
 * calendar, location tree, rule picker and line drawing. search returns the intent for the results
 * screen, and the tests check the query it carries before results opens SearchResultActivity and
 * reads camera names from its grid. Every controller built is kept in screens, and closeScreens
 * tears them all down after each test.
 */
package com.garvitia.soterixnexaiq.search

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.search.SearchSteps.openSearchTab
import com.garvitia.soterixnexaiq.search.SearchSteps.pickCameras
import com.garvitia.soterixnexaiq.search.SearchSteps.printed
import com.garvitia.soterixnexaiq.search.SearchSteps.query
import com.garvitia.soterixnexaiq.search.SearchSteps.search
import com.garvitia.soterixnexaiq.search.SearchSteps.settle
import com.garvitia.soterixnexaiq.search.SearchSteps.sheet
import com.garvitia.soterixnexaiq.search.SearchSteps.tap
import com.garvitia.soterixnexaiq.search.SearchSteps.text
import com.garvitia.soterixnexaiq.search.SearchSteps.waitFor
import com.garvitia.soterixnexaiq.util.CustomImageView
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchEventActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchLineActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchPersonActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchResultActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchVehicleActivity
import com.garvitia.soterixnexaiq.view.fragment.AnalyticsFragment
import com.garvitia.soterixnexaiq.view.fragment.BottomSheetLineFragment
import com.garvitia.soterixnexaiq.view.fragment.ClothingFragment
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import com.garvitia.soterixnexaiq.view.fragment.PinnedEventFragment
import com.garvitia.soterixnexaiq.view.fragment.SearchCalendarFragment
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Search tab's jobs, driven from the launcher against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    /**
     * Every controller made by open is kept here in creation order, so no screen outlives its
     * test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * Reversed so the newest screen is paused, stopped and destroyed before the ones opened
     * earlier.
     */
    @After
    fun closeScreens() = screens.reversed().forEach { it.pause().stop().destroy() }

    private fun <T : AppCompatActivity> open(cls: Class<T>, intent: Intent): T {
        // Robolectric builds cls from any intent, so this check is what proves the tile really
        // targeted cls.
        assertEquals(cls.name, intent.component!!.className)
        // setup() runs create, start, post-create, resume and visible, so the screen is ready to
        // tap, and adding it to screens guarantees its teardown.
        return Robolectric.buildActivity(cls, intent).setup().also { screens += it }.get()
    }

    /** Signs in, opens the Search tab and taps a tile once the camera tree has loaded. */
    private fun tile(id: Int): Intent {
        val home = openSearchTab()
        // nextStartedActivity is null until a start is recorded, and waitFor keeps retrying the
        // block until it gets a value, so the tap repeats until the tile reacts after the tree has
        // loaded.
        return waitFor { tap(home.findViewById(id)); shadowOf(home).nextStartedActivity }
    }

    /**
     * The calendar sheet has to be shown before the preset inside it can be found and tapped.
     */
    private fun duration(a: AppCompatActivity, id: Int) {
        tap(a.findViewById(R.id.tvDuration))
        tap(sheet<SearchCalendarFragment>(a).findViewById(id))
    }

    /** Opens the results of a search and returns the camera names its grid shows. */
    private fun results(intent: Intent): List<String> {
        val r = open(SearchResultActivity::class.java, intent)
        val grid = r.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the first page has bound at least one row, since the rows arrive
        // asynchronously.
        waitFor { grid.childCount.takeIf { it > 0 } }
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tvCameraName).text.toString() }
    }

    /**
     * Turns a JSON array of ints into a set, so channel checks ignore order.
     */
    private fun ints(a: JSONArray) = (0 until a.length()).map { a.getInt(it) }.toSet()

    @Test
    fun searchTabLoadsTheCameraTreeAndEachTileOpensItsSearch() {
        val home = openSearchTab()
        val person = waitFor { tap(home.findViewById(R.id.tvPerson)); shadowOf(home).nextStartedActivity }
        assertEquals(SearchPersonActivity::class.java.name, person.component!!.className)
        // The camera tree travels as a parcelable list, and names are compared in order, so any
        // reordering of sites, groups or channels breaks the test.
        val tree = person.getParcelableArrayListExtra<SiteLocationGroupChannel>("siteLocationGroupChannelList")!!
        assertEquals(listOf("North Depot", "City Office", "Harbour Store"), tree.map { it.siteName })
        assertEquals(listOf("Main Gate", "Warehouse"), tree[0].groups.map { it.groupName })
        assertEquals(listOf("Gate Entry", "Gate Exit"), tree[0].groups[0].channels.map { it.channelName })

        // No wait is needed for the later tiles, because the tree has already loaded for the
        // person tap.
        tap(home.findViewById(R.id.tvVehicle))
        assertEquals(SearchVehicleActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        tap(home.findViewById(R.id.tvEvent))
        val event = shadowOf(home).nextStartedActivity
        assertEquals(SearchEventActivity::class.java.name, event.component!!.className)
        // The event tile also passes the analytics rule list, five entries expected.
        assertEquals(5, event.getParcelableArrayListExtra<AnalyticsResult>("analyticsResult")!!.size)
        // Line and zone tiles open the same activity and differ only in the searchLineZoneCrossing
        // int (4 or 5) and the SearchLineZone title.
        for ((id, type, title) in listOf(Triple(R.id.tvLineCrossiing, 4, "Line"), Triple(R.id.tvZone, 5, "Zone"))) {
            tap(home.findViewById(id))
            val line = shadowOf(home).nextStartedActivity
            assertEquals(SearchLineActivity::class.java.name, line.component!!.className)
            assertEquals(type, line.getIntExtra("searchLineZoneCrossing", 0))
            assertEquals(title, line.getStringExtra("SearchLineZone"))
        }
    }

    @Test
    fun personSearchFindsTheMatchingPersonAndResetClearsIt() {
        val p = open(SearchPersonActivity::class.java, tile(R.id.tvPerson))
        // With nothing picked, search yields null and shows a toast instead of giving an intent.
        assertNull(search(p))
        assertEquals("Select the parameters to search", ShadowToast.getTextOfLatestToast())

        tap(p.findViewById(R.id.llFemale))
        tap(p.findViewById(R.id.tvClothing))
        val clothing = sheet<ClothingFragment>(p)
        // Jacket, a red top and a hat are picked, and Apply writes them back; the appearance count
        // then reads 2, which reappears below as the query's appearance.
        listOf(R.id.llJacket, R.id.imgTopRed, R.id.chkHat, R.id.btnApply).forEach { tap(clothing.findViewById(it)) }
        assertEquals("2", p.findViewById<TextView>(R.id.tvAppearanceCount).text.toString())
        duration(p, R.id.tvLast2Hour)
        // Picks the Gate Entry and Gate Exit channels under North Depot and Main Gate.
        pickCameras(p, listOf("North Depot", "Main Gate"), listOf("Gate Entry", "Gate Exit"))

        val found = search(p)!!
        val q = found.query
        assertEquals("PERSON", q.getString("category"))
        assertEquals(101, q.getInt("siteId"))
        // The two gates become channel ids 1011 and 1012, compared as a set.
        assertEquals(setOf(1011, 1012), ints(q.getJSONArray("channelList")))
        assertEquals(2, q.getInt("appearance"))
        val d = q.getJSONObject("description")
        assertEquals("Female", d.getString("gender"))
        assertEquals("jacket", d.getString("clothingTop"))
        assertEquals("[\"Red\"]", d.getJSONArray("clothingTopColor").toString())
        assertEquals("[\"Hat\"]", d.getJSONArray("attribute").toString())
        // Of the two picked cameras, only Gate Exit has a match in the results grid.
        assertEquals(listOf("Gate Exit"), results(found))

        // Reset is expected to put the duration back to Select, hide the appearance row and make
        // search return null again.
        tap(p.findViewById(R.id.tvReset))
        assertEquals("Select", p.findViewById<TextView>(R.id.tvDuration).text.toString())
        assertEquals(View.GONE, p.findViewById<View>(R.id.llAppearance).visibility)
        assertNull(search(p))
    }

    @Test
    fun vehicleSearchFindsTheCarByTypeColourAndPlate() {
        val v = open(SearchVehicleActivity::class.java, tile(R.id.tvVehicle))
        tap(v.findViewById(R.id.llCar))
        tap(v.findViewById(R.id.imgRed))
        v.findViewById<EditText>(R.id.etLicenceNumber).setText("XY90")
        // Type, colour and plate alone are not enough: without a duration and cameras, search
        // still gives null.
        assertNull(search(v))
        duration(v, R.id.tvLast2Hour)
        pickCameras(v, listOf("City Office", "Car Park"), listOf("Car Park Ramp"))

        val found = search(v)!!
        val q = found.query
        assertEquals("VEHICLE", q.getString("category"))
        assertEquals(3, q.getInt("appearance"))
        val d = q.getJSONObject("description")
        assertEquals("XY90", d.getString("vehicleLicenseNumber"))
        // Type and colour are sent as lower-case arrays, while the plate is a plain string.
        assertEquals("[\"car\"]", d.getJSONArray("vehicleType").toString())
        assertEquals("[\"red\"]", d.getJSONArray("vehicleColor").toString())
        assertEquals(listOf("Car Park Ramp"), results(found))
    }

    @Test
    fun eventSearchUsesTheRulesPickedInTheRulePicker() {
        val e = open(SearchEventActivity::class.java, tile(R.id.tvEvent))
        tap(e.findViewById(R.id.llDescription))
        // The tap goes to the rule's row, the label's parent, because the label alone does not
        // make the pick.
        tap(sheet<AnalyticsFragment>(e).text("Intrusion").parent as View)
        assertEquals("Intrusion", e.findViewById<TextView>(R.id.tvSelect).text.toString())
        duration(e, R.id.tvLast2Hour)
        pickCameras(e, listOf("City Office", "Lobby", "Car Park"), listOf("Reception", "Lift Hall", "Car Park Ramp"))

        val found = search(e)!!
        val q = found.query
        assertEquals("EVENT", q.getString("category"))
        // Picking City Office cameras gives site 102, where the North Depot picks above gave 101.
        assertEquals(102, q.getInt("siteId"))
        // The Intrusion rule goes out as event type 205.
        assertEquals("[205]", q.getJSONObject("description").getJSONArray("eventType").toString())
        assertEquals(listOf("Lift Hall"), results(found))
    }

    @Test
    fun lineAndZoneSearchesDrawOnTheSnapshotAndFindTheCamerasEvents() {
        // The same flow runs for both tiles, and only the drawing sheet's add label differs.
        for ((tileId, add) in listOf(R.id.tvLineCrossiing to "Add Line", R.id.tvZone to "Add Rectangle")) {
            val l = open(SearchLineActivity::class.java, tile(tileId))
            tap(l.findViewById(R.id.llLocationCamera))
            val tree = sheet<LocationTreeFragment>(l)
            // Site, group and camera rows are tapped in turn, and the camera row brings up the
            // drawing sheet for its snapshot.
            tap(tree.text("North Depot").parent as View)
            tap(tree.text("Warehouse").parent as View)
            tap(tree.text("Loading Bay").parent as View)
            val drawing = sheet<BottomSheetLineFragment>(l)
            assertEquals(add, drawing.findViewById<TextView>(R.id.tvAdd).text.toString())
            val image = drawing.findViewById<CustomImageView>(R.id.imageView)
            // The snapshot loads asynchronously, so touches wait until the image view has a
            // drawable.
            waitFor { image.drawable }
            for ((x, y) in listOf(20f to 30f, 200f to 120f)) {
                // Two ACTION_DOWN touches at (20,30) and (200,120) are expected to make exactly
                // one drawn shape.
                image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            }
            assertEquals(1, image.getLinesData().size)
            tap(drawing.findViewById(R.id.imgCancel))
            // Once the drawing sheet is closed, the camera is ticked by its checkbox and applied,
            // giving channelList [1013].
            tap((tree.text("Loading Bay").parent as View).findViewById<CheckBox>(R.id.camera_checkbox))
            tap(tree.findViewById(R.id.btnApply))
            duration(l, R.id.tvLast7Days)

            val found = search(l)!!
            assertEquals("[1013]", found.query.getJSONArray("channelList").toString())
            // The seven-day window is expected to give three matches, all from Loading Bay.
            assertEquals(listOf("Loading Bay", "Loading Bay", "Loading Bay"), results(found))
            // Closing the screens inside the loop makes the second pass start from a fresh home,
            // and clearing the list keeps closeScreens from destroying them twice.
            screens.reversed().forEach { it.pause().stop().destroy() }
            screens.clear()
        }
    }

    @Test
    fun resultsPageInAGridPinUpToFiveExportAndPlayAClip() {
        val ev = open(SearchEventActivity::class.java, tile(R.id.tvEvent))
        duration(ev, R.id.tvLast30Days)
        pickCameras(ev, listOf("North Depot", "Main Gate", "Warehouse"), listOf("Gate Entry", "Gate Exit", "Loading Bay", "Aisle 3"))
        val r = open(SearchResultActivity::class.java, search(ev)!!)
        val grid = r.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { grid.childCount.takeIf { it > 0 } }
        // The !! fails the test if that adapter position has no bound holder yet.
        val cell = { i: Int -> grid.findViewHolderForAdapterPosition(i)!!.itemView }

        // a two-column grid, evenly spaced, newest match first with its camera, time and snapshot
        val gap = r.resources.getDimensionPixelSize(R.dimen.spacing)
        // Each edge is one spacing apart: the first cell sits at (gap, gap), and the second starts
        // one gap after the first cell's right edge on the same row.
        assertEquals(listOf(gap, gap, cell(0).right + gap, gap), listOf(cell(0).left, cell(0).top, cell(1).left, cell(1).top))
        assertEquals(cell(0).width, cell(1).width)
        assertEquals(cell(1).right + gap, grid.width)
        assertEquals("Gate Entry", cell(0).findViewById<TextView>(R.id.tvCameraName).text.toString())
        assertTrue(cell(0).findViewById<TextView>(R.id.tvTime).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d [AP]M")))
        // The placeholder hides once the snapshot has loaded, and only then does the background
        // hold a bitmap.
        waitFor { cell(0).findViewById<View>(R.id.imageViewDefault).takeIf { it.visibility == View.GONE } }
        assertTrue(cell(0).findViewById<ImageView>(R.id.cardBackgroundImage).drawable is BitmapDrawable)

        // scrolling to the end asks for the page after the 9 shown: empty, and the 9 stay
        val events = ViewModelProvider(r)[EventsViewModel::class.java].eventsResponse
        assertEquals(9, grid.adapter!!.itemCount)
        // Scrolling to the last of the 9 rows makes the screen request the next page.
        grid.smoothScrollToPosition(8)
        // The wait ends when the view model's latest response is a single page with no events.
        waitFor { events.value!!.single().eventList.isEmpty().takeIf { it } }
        // An empty page leaves totalEvent and the adapter at 9 and the progress bar hidden.
        assertEquals(9, events.value!!.single().totalEvent)
        assertEquals(9, grid.adapter!!.itemCount)
        assertEquals(View.GONE, r.findViewById<View>(R.id.progressBar2).visibility)
        // Back to the top so cells 0 to 5 are bound before the pin taps.
        grid.scrollToPosition(0); settle()

        // pin up to five; each change opens the pinned sheet
        (0..4).forEach { tap(cell(it).findViewById(R.id.imgPinUnPin)) }
        assertEquals("Item pinned", ShadowToast.getTextOfLatestToast())
        assertEquals("Pinned clips (5 / 5)", sheet<PinnedEventFragment>(r).findViewById<TextView>(R.id.tvPinnedCount).text.toString())
        // A sixth pin is refused with a toast rather than replacing an earlier pin.
        tap(cell(5).findViewById(R.id.imgPinUnPin))
        assertEquals("Pin limit reached. Unpin an item first.", ShadowToast.getTextOfLatestToast())
        // Unpinning cell 0 leaves cells 1 to 4 pinned, so the sheet shows 4 / 5.
        tap(cell(0).findViewById(R.id.imgPinUnPin))
        assertEquals("Item unpinned", ShadowToast.getTextOfLatestToast())
        tap(r.findViewById(R.id.tvShowPinned))
        val pinned = sheet<PinnedEventFragment>(r)
        assertEquals("Pinned clips (4 / 5)", pinned.findViewById<TextView>(R.id.tvPinnedCount).text.toString())
        waitFor { pinned.findViewById<RecyclerView>(R.id.recyclerViewPinnedItems).childCount.takeIf { it == 4 } }
        tap(pinned.findViewById(R.id.imgDownload))
        val export = ShadowDialog.getLatestDialog()
        assertTrue(export.isShowing)
        // Cell 1's time is parsed from the grid's 12-hour text, e.g. 03:04:05 PM, and the export's
        // start field must end with it in 24-hour form, 15:04:05.
        val firstPinned = LocalTime.parse(cell(1).findViewById<TextView>(R.id.tvTime).text, DateTimeFormatter.ofPattern("hh:mm:ss a"))
        assertTrue(export.findViewById<TextView>(R.id.tvStartDataTime).text.endsWith(firstPinned.format(DateTimeFormatter.ofPattern("HH:mm:ss"))))
        export.dismiss()

        // tapping a result plays its clip: the stream's bytes reach the player through the buffer
        tap(cell(1))
        assertEquals(View.VISIBLE, r.findViewById<View>(R.id.videoFrame).visibility)
        // The player is read through private fields on every call, because replaying or switching
        // clips can put a new ExoPlayer there, and the identity checks below depend on that.
        val manager = SearchResultActivity::class.java.getDeclaredField("videoControlsManager").apply { isAccessible = true }.get(r)
        val player = { manager.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(manager) as ExoPlayer }
        // Playback counts as started once a track group reports video/avc.
        val first = waitFor { player().takeIf { p -> p.currentTracks.groups.any { it.getTrackFormat(0).sampleMimeType == "video/avc" } } }
        // The seek bar's max is 35, and the looper is later advanced 36 s to get past it.
        assertEquals(35, r.findViewById<SeekBar>(R.id.seekBar).max)

        // pause and resume are acknowledged by the stream server; the clip's end offers replay
        val ok = "Result: {\"status\": \"ok\"}"
        // The pause/play button can be missing while the controls are hidden, and tapping the
        // video frame brings them back first.
        val button = { r.findViewById<ImageView>(R.id.imgPausePlay) ?: tap(r.findViewById(R.id.videoFrame)).let { r.findViewById<ImageView>(R.id.imgPausePlay) } }
        // The count given to printed is how many ok replies each action must produce: two for the
        // first pause, then one for the resume and one for reaching the end.
        printed(ok, 2) { tap(button()) }
        printed(ok, 1) { tap(button()) }
        // Advances the main looper past the clip's end without really waiting.
        printed(ok, 1) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36)) }
        val replay = button()
        assertEquals(R.drawable.replay, shadowOf(replay.drawable).createdFromResId)
        tap(replay)
        // Replay must make a different player from first that again carries the video track.
        val replayed = waitFor { player().takeIf { p -> p !== first && p.currentTracks.groups.any { it.getTrackFormat(0).sampleMimeType == "video/avc" } } }

        // a paused clip, then another result: its clip plays and the button offers pause
        printed(ok, 2) { tap(button()) }
        tap(cell(2))
        waitFor { player().takeIf { p -> p !== replayed && p.currentTracks.groups.any { it.getTrackFormat(0).sampleMimeType == "video/avc" } } }
        assertEquals(R.drawable.pause, shadowOf(button().drawable).createdFromResId)

        // an open pinned sheet comes back when the screen is recreated
        tap(r.findViewById(R.id.tvShowPinned))
        // screens.last() is the results screen, since open added it last, and after recreate the
        // pinned sheet must be among the new screen's fragments.
        assertTrue((screens.last().recreate().get() as SearchResultActivity).supportFragmentManager.fragments.any { it is PinnedEventFragment })
    }
}
