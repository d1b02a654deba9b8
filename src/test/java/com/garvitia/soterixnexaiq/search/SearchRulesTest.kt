/*
 * Robolectric tests that drive the search screens' pickers and then check the query JSON that each
 * Search tap starts the results screen with. Every screen is built through screen(), which hands
 * it the same five-camera tree spread over two sites. The SearchSteps helpers tap views, wait for
 * sheets, and read the started intent's query. The first test covers each duration preset and a
 * custom range chosen under a Chinese default locale. The second checks that camera ticks survive
 * the tree's text filter and which site the query names. The third recreates screens that have
 * sheets open and checks that those sheets come back.
 */
package com.garvitia.soterixnexaiq.search

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.Group
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.search.SearchSteps.pickCameras
import com.garvitia.soterixnexaiq.search.SearchSteps.query
import com.garvitia.soterixnexaiq.search.SearchSteps.search
import com.garvitia.soterixnexaiq.search.SearchSteps.settle
import com.garvitia.soterixnexaiq.search.SearchSteps.sheet
import com.garvitia.soterixnexaiq.search.SearchSteps.tap
import com.garvitia.soterixnexaiq.search.SearchSteps.text
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchEventActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchLineActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchPersonActivity
import com.garvitia.soterixnexaiq.view.activity.ui.search.SearchVehicleActivity
import com.garvitia.soterixnexaiq.view.fragment.AnalyticsFragment
import com.garvitia.soterixnexaiq.view.fragment.BottomSheetLineFragment
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import com.garvitia.soterixnexaiq.view.fragment.SearchCalendarFragment
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/** The pickers every search rests on: duration presets and custom range, the camera tree. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    /**
     * North has one group with cameras 101 and 102, and South has one group with 201 to 203. The
     * uneven sizes let a test tick more cameras on one site than on the other.
     */
    private val tree = arrayListOf(
        SiteLocationGroupChannel(1, "North", listOf(Group(10, "Gate", listOf(Channel(101, 1, "North Gate"), Channel(102, 1, "Lobby"))))),
        SiteLocationGroupChannel(2, "South", listOf(Group(20, "Yard", listOf(Channel(201, 2, "Yard East"), Channel(202, 2, "Yard West"), Channel(203, 2, "Dock")))))
    )

    /**
     * Copies the given extras, points the intent at cls and adds the tree. The controller is
     * returned after setup rather than the activity, so a test can recreate the screen later.
     */
    private fun <T : AppCompatActivity> screen(cls: Class<T>, extras: Intent = Intent()) = Robolectric.buildActivity(
        cls, Intent(extras).setClass(ApplicationProvider.getApplicationContext(), cls).putParcelableArrayListExtra("siteLocationGroupChannelList", tree)
    ).setup()

    private fun <T : AppCompatActivity> open(cls: Class<T>): T = screen(cls).get()

    /**
     * Gives local midnight of ms's day shifted by days. With midnight false it keeps the time of
     * day, so day(e, -7, false) is e's clock time seven calendar days earlier.
     */
    private fun day(ms: Long, days: Int = 0, midnight: Boolean = true) = Calendar.getInstance().apply {
        timeInMillis = ms
        if (midnight) { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        add(Calendar.DAY_OF_YEAR, days)
    }.timeInMillis

    @Test
    fun durationPresetsAndCustomRange() {
        // Picking one camera first means every search below has a camera and differs only in its
        // duration.
        val a = open(SearchVehicleActivity::class.java)
        pickCameras(a, listOf("North", "Gate"), listOf("North Gate"))
        val duration = a.findViewById<TextView>(R.id.tvDuration)
        // Opens the duration sheet, taps one option and returns the sheet's view, so the
        // custom-range steps can keep using it.
        fun pick(id: Int) = tap(a.findViewById(R.id.tvDuration)).let { sheet<SearchCalendarFragment>(a) }.also { tap(it.findViewById(id)) }
        val today = day(System.currentTimeMillis())
        // preset -> (label, expected start for the end sent)
        val presets = mapOf<Int, Pair<String, (Long) -> Long>>(
            R.id.tvLast1Hour to ("Last 1 Hour" to { e -> e - 3_600_000 }),
            R.id.tvLast2Hour to ("Last 2 Hours" to { e -> e - 7_200_000 }),
            R.id.tvToday to ("Today" to { e -> day(e) }),
            R.id.tvYesterday to ("Yesterday" to { _ -> day(today, -1) }),
            R.id.tvLast7Days to ("Last 7 Days" to { e -> day(e, -7, false) }),
            R.id.tvLast30Days to ("Last 30 Days" to { e -> day(e, -30, false) })
        )
        // Each expected start is derived from the end the screen actually sent, so a clock tick
        // between tap and check cannot fail it. For an end at 10:00:00, Last 1 Hour expects
        // 09:00:00, Today expects 00:00 that day, and Last 7 Days expects 10:00 seven days before.
        presets.forEach { (id, expected) ->
            pick(id)
            assertEquals(expected.first, duration.text.toString())
            val q = search(a)!!.query
            val end = q.getLong("endTimeStamp")
            assertEquals(expected.first, expected.second(end), q.getLong("startTimeStamp"))
            // Yesterday must end exactly at today's midnight. Every other preset must end at
            // "now", within the last minute.
            if (id == R.id.tvYesterday) assertEquals(today, end) else assertTrue(System.currentTimeMillis() - end < 60_000)
        }

        // Custom: a range of days on the calendar, one time of day for both ends, on a device whose
        // AM/PM words are not English (Chinese)
        Locale.setDefault(Locale.CHINA)
        // The custom option shows the inline calendar inside the same sheet.
        val sheet = pick(R.id.tvCustom)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llCustomCalendar).visibility)
        // The first and third of the current month always lie in the calendar's opening month
        // grid. Day cells are found by their ISO date tag.
        val first = LocalDate.now().withDayOfMonth(1)
        tap(sheet.findViewWithTag(first.toString()))
        tap(sheet.findViewWithTag(first.plusDays(2).toString()))
        sheet.findViewById<EditText>(R.id.etHours).setText("9")
        sheet.findViewById<EditText>(R.id.etMinutes).setText("30")
        // 9:30 with PM ticked is 21:30, and that one time applies to both ends.
        tap(sheet.findViewById(R.id.llPM))
        tap(sheet.findViewById(R.id.btnApply))
        // The label below was written while the locale was Chinese. Matching English month names
        // and "PM" therefore requires the screen to build the label without the device's locale
        // words.
        Locale.setDefault(Locale.US)
        val f = DateTimeFormatter.ofPattern("MMM, dd yyyy")
        assertEquals("${first.format(f)} 9:30 PM - ${first.plusDays(2).format(f)} 9:30 PM", duration.text.toString())
        // clear() zeroes seconds and milliseconds, so the expected stamp is exactly 21:30:00.000
        // local on that day.
        val at = { d: LocalDate -> Calendar.getInstance().apply { clear(); set(d.year, d.monthValue - 1, d.dayOfMonth, 21, 30) }.timeInMillis }
        val q = search(a)!!.query
        assertEquals(at(first), q.getLong("startTimeStamp"))
        assertEquals(at(first.plusDays(2)), q.getLong("endTimeStamp"))

        // Custom with a single day gives no range, so the search is refused
        val single = pick(R.id.tvCustom)
        // One tap in range mode only starts a range and reports nothing, so Apply has no range to
        // use.
        tap(single.findViewWithTag(first.toString()))
        tap(single.findViewById(R.id.btnApply))
        assertNull(search(a))
        assertEquals("Select the parameters to search", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cameraTreeKeepsTicksThroughTheFilterAndReportsTheBusiestSite() {
        // Person search is used because it is not a line or zone search.
        val a = open(SearchPersonActivity::class.java)
        tap(a.findViewById(R.id.llLocationCamera))
        val sheet = sheet<LocationTreeFragment>(a)
        // Tapping a site or group row (the label's parent) expands it.
        tap(sheet.text("North").parent as View)
        tap(sheet.text("Gate").parent as View)
        // Finds the camera tick box in the row that shows the named camera.
        val checkbox = { name: String -> (sheet.text(name).parent as View).findViewById<CheckBox>(R.id.camera_checkbox) }
        tap(checkbox("North Gate"))
        // a camera row opens no drawing sheet outside line and zone searches
        tap(sheet.text("Lobby").parent as View)
        // Tapping a camera row opens no line-drawing sheet here, unlike in the line search of the
        // third test.
        assertTrue(a.supportFragmentManager.fragments.none { it is BottomSheetLineFragment })

        val filter = sheet.findViewById<EditText>(R.id.etSearch)
        filter.setText("yard"); settle()
        // text() only finds visible views, so the call fails when "North Gate" is filtered out. A
        // lowercase "yard" still shows "Yard", so the filter ignores case.
        assertFalse(runCatching { sheet.text("North Gate") }.isSuccess)
        // Select-all under the filter ticks only the cameras the filter shows. That is Yard East
        // and Yard West but not Dock, which is why 203 is missing from the query below.
        tap((sheet.text("Yard").parent as View).findViewById(R.id.select_all_checkbox))
        filter.setText(""); settle()
        // Clearing the filter must keep the tick made before filtering.
        assertTrue(checkbox("North Gate").isChecked)
        assertFalse(checkbox("Lobby").isChecked)
        tap(sheet.findViewById(R.id.btnApply))

        assertEquals("North Gate", a.findViewById<TextView>(R.id.tvLocationCamera).text.toString())
        // The label shows one ticked camera and counts the other two of the three.
        assertEquals("+2 More...", a.findViewById<TextView>(R.id.tvMoreCameras).text.toString())
        tap(a.findViewById(R.id.tvDuration))
        // A duration is chosen so the search is not refused.
        tap(sheet<SearchCalendarFragment>(a).findViewById(R.id.tvToday))
        val q = search(a)!!.query
        // South has two ticked cameras and North one, so site 2 is sent.
        assertEquals(2, q.getInt("siteId"))
        val channels = q.getJSONArray("channelList")
        // The channel ids are compared as a set because the order in the query is not checked.
        assertEquals(setOf(101, 201, 202), (0 until channels.length()).map { channels.getInt(it) }.toSet())
    }

    @Test
    fun openPickersComeBackWhenTheirScreenIsRecreated() {
        // A line search opens a drawing sheet when a camera row is tapped.
        val camerasAndLine = screen(SearchLineActivity::class.java, Intent().putExtra("searchLineZoneCrossing", 4).putExtra("SearchLineZone", "Line"))
        tap(camerasAndLine.get().findViewById(R.id.llLocationCamera))
        val tree = sheet<LocationTreeFragment>(camerasAndLine.get())
        listOf("North", "Gate", "Lobby").forEach { tap(tree.text(it).parent as View) }
        // Fails, since last() finds nothing, if tapping Lobby opened no drawing sheet.
        sheet<BottomSheetLineFragment>(camerasAndLine.get())
        val rules = screen(SearchEventActivity::class.java, Intent().putParcelableArrayListExtra("analyticsResult", arrayListOf(AnalyticsResult(205, "Intrusion", 3))))
        tap(rules.get().findViewById(R.id.llDescription))
        sheet<AnalyticsFragment>(rules.get())
        for ((screen, sheets) in listOf(camerasAndLine to listOf(LocationTreeFragment::class, BottomSheetLineFragment::class), rules to listOf(AnalyticsFragment::class))) {
            // recreate() destroys the activity and builds a new one. The check only asks that each
            // sheet type is present again, not how many of each.
            val shown = screen.recreate().get().supportFragmentManager.fragments.map { it::class }
            assertTrue(shown.containsAll(sheets))
        }
    }
}
