/*
 * Drives the Home tab and the site, camera and view screens it opens, under Robolectric with
 * native graphics. The tests check lists, location tabs, snapshot tiles, search filtering, and
 * which live-view activity starts with which extras. Flows supplies the signed-in home screen,
 * capture of the next started activity, and waitUntil polling, while the small RecyclerView and
 * Activity extensions read tiles out of a screen's location pager. Most checks look at what is
 * shown (counts, texts, visibility, drawables); a few also read the recently viewed store and
 * AppData.siteId.
 */
package com.garvitia.soterixnexaiq.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garvitia.soterixnexaiq.Flows
import com.garvitia.soterixnexaiq.Flows.waitUntil
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.model.RecentlyViewedItem
import com.garvitia.soterixnexaiq.util.RecentlyViewedManager
import com.garvitia.soterixnexaiq.view.activity.CameraActivity
import com.garvitia.soterixnexaiq.view.activity.GarvitiaRTCActivity
import com.garvitia.soterixnexaiq.view.activity.ListChannelActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Native graphics mode makes bitmaps decode through real native code, which the tests that wait
 * for a snapshot image or a default image rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabTest {
    /**
     * Reads the text of the view with id from each row currently attached as a child, so rows that
     * are not laid out are not included.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    private fun RecyclerView.tile(i: Int, id: Int) = getChildAt(i).findViewById<View>(id)
    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    /** The grid on [page] of a screen's location pager, once laid out. */
    private fun Activity.grid(page: Int): RecyclerView? {
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, and each page's
        // item view is itself the camera grid.
        val pages = findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        // Returns null while the page has no view holder, for example before its tab is selected,
        // which is why callers write grid(1)?.childCount inside waitUntil.
        return pages.findViewHolderForAdapterPosition(page)?.itemView as RecyclerView?
    }

    private fun assertLiveView(started: Intent, vararg extras: Pair<String, Any>) {
        assertEquals(GarvitiaRTCActivity::class.java.name, started.component!!.className)
        // Only the named extras are checked, and the key is the assertion message, so a failure
        // says which extra differed.
        extras.forEach { (key, value) -> assertEquals(key, value, started.extras!!.get(key)) }
    }

    private fun openSite(home: Activity, position: Int): Activity {
        // The rows are absent until the site list arrives, so the test waits for all three before
        // tapping one.
        waitUntil { home.list(R.id.allSitesRecyclerview).childCount == 3 }
        home.list(R.id.allSitesRecyclerview).getChildAt(position).performClick()
        return Flows.next(home)
    }

    @Test
    fun allSitesListsTheUsersSitesWithStatusFilterAndOpen() {
        val home = Flows.home()
        val sites = home.list(R.id.allSitesRecyclerview)
        // Waiting for the progress layout to go away as well keeps the test from reading rows
        // while loading is still in progress.
        waitUntil { sites.childCount == 3 && home.findViewById<View>(R.id.FLProgress).visibility == View.GONE }
        assertEquals(listOf("North Depot", "City Office", "Harbour Store"), sites.texts(R.id.tvSiteName))
        assertEquals(listOf("4", "3", "1"), sites.texts(R.id.tvCameraCount))
        // Enabled state is checked per row, and only the third site is expected to be disabled.
        assertEquals(listOf(true, true, false), (0..2).map { sites.getChildAt(it).isEnabled })

        home.findViewById<View>(R.id.imgSearch).performClick()
        // Lowercase city finds City Office, so the match ignores case.
        home.findViewById<EditText>(R.id.editTextSearch).setText("city")
        waitUntil { sites.childCount == 1 }
        assertEquals(listOf("City Office"), sites.texts(R.id.tvSiteName))
        sites.getChildAt(0).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ListChannelActivity::class.java.name, next.component!!.className)
        // The filtered row at position 0 opens site 102, so a tap takes the shown row's own site,
        // not the one that was at that position before filtering.
        assertEquals(listOf(102, "City Office"), listOf(next.getIntExtra("siteId", 0), next.getStringExtra("siteName")))
    }

    @Test
    fun aSiteShowsOneTabPerLocationWithSnapshotTilesThatOpenTheLiveView() {
        val site = openSite(Flows.home(), 0)
        val tabs = site.findViewById<TabLayout>(R.id.tabLayout)
        // Waits until both tiles of the first location show a snapshot image, not just until the
        // rows exist.
        waitUntil { site.grid(0)?.childCount == 2 && (0..1).all { site.grid(0)!!.tile(it, R.id.imageView).isShown } }
        assertEquals("North Depot", site.findViewById<TextView>(R.id.tvSiteName).text.toString())
        // Each tab title is the location name with its camera count in brackets.
        assertEquals(listOf("Main Gate (2)", "Warehouse (2)"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Gate Entry", "Gate Exit"), site.grid(0)!!.texts(R.id.tvCameraName))

        tabs.getTabAt(1)!!.select()
        // On the second location, the second camera ends on its default image with the spinner
        // hidden, while the first camera shows a snapshot.
        waitUntil { site.grid(1)?.childCount == 2 && site.grid(1)!!.tile(1, R.id.imageViewDefault).isShown }
        assertFalse(site.grid(1)!!.tile(1, R.id.progress_bar).isShown)
        // Selecting a tab moves the pager to the matching page.
        assertEquals(1, site.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals(listOf("Loading Bay", "Aisle 3"), site.grid(1)!!.texts(R.id.tvCameraName))
        assertTrue(site.grid(1)!!.tile(0, R.id.imageView).isShown)

        site.findViewById<View>(R.id.imgSearch).performClick()
        site.findViewById<EditText>(R.id.editTextSearch).setText("aisle")
        // Search filters the current location's grid: aisle leaves the single tile Aisle 3.
        waitUntil { site.grid(1)!!.childCount == 1 }
        site.grid(1)!!.getChildAt(0).performClick()
        assertLiveView(shadowOf(site).nextStartedActivity, "siteId" to 101, "channelId" to 1014, "channelName" to "Aisle 3")
        // Opening a camera also records it first in the recently viewed list, with site 101 and
        // channel 1014.
        assertEquals(RecentlyViewedItem(101, 1014, "Aisle 3"), RecentlyViewedManager(site).getRecentlyViewedItems().first())

        site.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(site.isFinishing)
    }

    @Test
    fun aSiteTurnedOnItsSecondTabStaysThere() {
        val home = Flows.home()
        waitUntil { home.list(R.id.allSitesRecyclerview).childCount == 3 }
        home.list(R.id.allSitesRecyclerview).getChildAt(0).performClick()
        // nextScreen gives a controller rather than the activity, which configurationChange needs.
        val screen = Flows.nextScreen(home)
        val site = screen.get()
        val tabs = site.findViewById<TabLayout>(R.id.tabLayout)
        waitUntil { site.grid(0)?.childCount == 2 }
        tabs.getTabAt(1)!!.select()
        waitUntil { site.grid(1)?.childCount == 2 }
        // Applies landscape through the controller; afterwards the pager and the tab selection
        // must both still be on the second location.
        RuntimeEnvironment.setQualifiers("+land")
        screen.configurationChange()
        waitUntil { site.grid(1)?.childCount == 2 }
        assertEquals(listOf(1, 1), listOf(site.findViewById<ViewPager2>(R.id.viewPager).currentItem, tabs.selectedTabPosition))
        assertEquals(listOf("Loading Bay", "Aisle 3"), site.grid(1)!!.texts(R.id.tvCameraName))
    }

    @Test
    fun cameraActivityStartedWithSiteExtrasShowsEachCamerasStatusAfterLoadBalancing() {
        val home = Flows.home()
        val intent = Intent(home, CameraActivity::class.java).putExtra("siteId", 101).putExtra("siteName", "North Depot")
        val screen = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        // The status dot of tile i on a page, identified by the drawable resource it was created
        // from.
        fun dot(page: Int, i: Int) = shadowOf((screen.grid(page)!!.tile(i, R.id.imgOnlineOffline) as ImageView).drawable).createdFromResId
        // The stand-in answers the session's first status call with "Camera load balancing"; the
        // retry comes 2 s later on the main looper's clock, moved on here while waiting.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The first tile's green dot appears only after the delayed retry, so the later dot
            // checks see settled results.
            screen.grid(0)?.childCount == 2 && dot(0, 0) == R.drawable.green_ellipse
        }
        val tabs = screen.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitUntil { screen.grid(1)?.childCount == 2 }
        assertEquals(listOf("Main Gate (2)", "Warehouse (2)"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Loading Bay", "Aisle 3"), screen.grid(1)!!.texts(R.id.tvCameraName))
        // After the retry, the second location shows a green dot and then a red one.
        assertEquals(listOf(R.drawable.green_ellipse, R.drawable.red_ellipse), listOf(dot(1, 0), dot(1, 1)))
        waitUntil { screen.grid(1)!!.tile(1, R.id.imageViewDefault).isShown }
        assertFalse(screen.grid(1)!!.tile(1, R.id.progress_bar).isShown)
    }

    @Test
    fun cameraActivitySearchTypedAndClearedBeforeTheLocationsArriveThenShowsAllCameras() {
        val intent = Intent(Flows.home(), CameraActivity::class.java).putExtra("siteId", 101).putExtra("siteName", "North Depot")
        // Created but not yet started, the screen cannot have its location list.
        val controller = Robolectric.buildActivity(CameraActivity::class.java, intent).create()
        val screen = controller.get()
        // The search is typed and cleared while no location list exists, so the filter runs with
        // nothing loaded.
        screen.findViewById<View>(R.id.imgSearch).performClick()
        screen.findViewById<EditText>(R.id.editTextSearch).setText("gate")
        screen.findViewById<EditText>(R.id.editTextSearch).setText("")
        // Finishing the lifecycle lets the locations load, and the cleared search must then leave
        // both cameras in view.
        controller.start().resume().visible()
        waitUntil { screen.grid(0)?.childCount == 2 }
        assertEquals(listOf("Gate Entry", "Gate Exit"), screen.grid(0)!!.texts(R.id.tvCameraName))
    }

    @Test
    fun myViewsAndPresetViewsListViewsThatOpenTheirCameraTiles() {
        val home = Flows.home()
        // The My views list fills once its section is tapped.
        home.findViewById<View>(R.id.llMyViews).performClick()
        val mine = home.list(R.id.myViewsRecyclerview)
        waitUntil { mine.childCount == 2 }
        assertEquals(listOf("Gates", "Office"), mine.texts(R.id.tvName))
        // Each count is the number of cameras in that view.
        assertEquals(listOf("3", "2"), mine.texts(R.id.tvCameraCount))
        mine.getChildAt(0).performClick()
        val gates = Flows.next(home).list(R.id.recyclerView)
        // The third tile of the Gates view ends on its default image with no spinner.
        waitUntil { gates.childCount == 3 && gates.tile(2, R.id.imageViewDefault).isShown }
        assertFalse(gates.tile(2, R.id.progress_bar).isShown)

        home.findViewById<View>(R.id.llPresetViews).performClick()
        val shared = home.list(R.id.presetViewsRecyclerview)
        waitUntil { shared.childCount == 1 }
        assertEquals(listOf("All entrances"), shared.texts(R.id.tvName))
        shared.getChildAt(0).performClick()
        // Taken as a controller so the rotation below can be applied to it.
        val screen = Flows.nextScreen(home)
        val view = screen.get()
        val tiles = view.list(R.id.recyclerView)
        // The stand-in's views carry no camera names: each comes from its site's location tree.
        waitUntil { tiles.childCount == 3 && (0..2).all { tiles.tile(it, R.id.imageView).isShown } }
        assertEquals("All entrances", view.findViewById<TextView>(R.id.tvSiteName).text.toString())
        assertEquals(listOf("Gate Entry", "Reception", "Car Park Ramp"), tiles.texts(R.id.tvCameraName))
        // Turning the device keeps the loaded cameras.
        RuntimeEnvironment.setQualifiers("+land")
        screen.configurationChange()
        waitUntil { tiles.childCount == 3 }
        assertEquals(listOf("Gate Entry", "Reception", "Car Park Ramp"), tiles.texts(R.id.tvCameraName))

        view.findViewById<View>(R.id.imgSearch).performClick()
        view.findViewById<EditText>(R.id.editTextSearch).setText("ramp")
        waitUntil { tiles.childCount == 1 }
        tiles.getChildAt(0).performClick()
        // The search spans the view's sites: ramp finds a camera of site 102, and the live view
        // gets that site's id.
        assertLiveView(shadowOf(view).nextStartedActivity, "siteId" to 102, "channelId" to 1023, "channelName" to "Car Park Ramp")
    }

    @Test
    fun recentlyViewedStripShowsOpenedCamerasNewestFirstAndOpensOne() {
        // Keeping the controller lets Home be paused while the site screen is used and then
        // restarted before the strip is read.
        val homeScreen = Flows.homeScreen()
        val home = homeScreen.get()
        val site = openSite(home, 0)
        homeScreen.pause().stop()
        site.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        waitUntil { site.grid(1)?.childCount == 2 }
        site.grid(1)!!.getChildAt(0).performClick()
        // Loading Bay is opened before Aisle 3, so Aisle 3 is the newest and comes first in the
        // strip.
        site.grid(1)!!.getChildAt(1).performClick()
        site.findViewById<View>(R.id.imgBack).performClick()

        homeScreen.restart().resume()
        val strip = home.list(R.id.recentRecyclerView)
        // Aisle 3's tile shows the default image and Loading Bay's shows a snapshot, as the site
        // grid showed them.
        waitUntil { strip.childCount == 2 && strip.tile(0, R.id.imageViewDefault).isShown && strip.tile(1, R.id.imageView).isShown }
        assertEquals(listOf("Aisle 3", "Loading Bay"), strip.texts(R.id.tvCameraName))
        assertFalse(strip.tile(0, R.id.progress_bar).isShown)

        // Zeroed so the check below shows that opening from the strip sets the site id, 101, from
        // the stored item.
        AppData.siteId = 0
        strip.getChildAt(1).performClick()
        assertLiveView(shadowOf(home).nextStartedActivity, "channelId" to 1013, "channelName" to "Loading Bay")
        assertEquals(101, AppData.siteId)
        homeScreen.pause().stop().destroy()
    }

    @Test
    fun aSiteWhoseStatusCallFailsIsStillListedAndAnUndecodableSnapshotShowsTheDefaultImage() {
        // Signs in as a second user with two sites, one of whose status calls fails.
        val home = Flows.home("viewer@site.example", "Viewer#2024")
        val sites = home.list(R.id.allSitesRecyclerview)
        // Test Lab's status call fails, and last: the list still shows once both calls are done.
        waitUntil { sites.childCount == 2 && home.findViewById<View>(R.id.FLProgress).visibility == View.GONE }
        assertEquals(listOf("North Depot", "Test Lab"), sites.texts(R.id.tvSiteName))

        sites.getChildAt(1).performClick()
        val site = Flows.next(home)
        // Test Lab's one camera cannot have its snapshot decoded, so the tile shows the default
        // image and hides the image view.
        waitUntil { site.grid(0)?.childCount == 1 && site.grid(0)!!.tile(0, R.id.imageViewDefault).isShown }
        assertFalse(site.grid(0)!!.tile(0, R.id.imageView).isShown)
    }

    @Test
    fun aUserWithNoSitesAndAnEmptyViewSeesTheNoDataImage() {
        // A user with no sites sees the no-data image once loading ends.
        val home = Flows.home("guest@site.example", "Guest#2024")
        val noData = home.findViewById<View>(R.id.imgNoDataYet)
        waitUntil { noData.isShown && home.findViewById<View>(R.id.FLProgress).visibility == View.GONE }

        home.findViewById<View>(R.id.llMyViews).performClick()
        val mine = home.list(R.id.myViewsRecyclerview)
        waitUntil { mine.childCount == 1 }
        // The one view has zero cameras, and opening it shows the no-data image and an empty grid.
        assertEquals(listOf("0"), mine.texts(R.id.tvCameraCount))
        mine.getChildAt(0).performClick()
        val view = Flows.next(home)
        assertTrue(view.findViewById<View>(R.id.imgNoDataYet).isShown)
        assertEquals(0, view.list(R.id.recyclerView).childCount)
    }
}
