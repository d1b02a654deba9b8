/*
 * Drives the Events screens under Robolectric and checks their rules from the outside. The filter
 * activity must refuse a search until site, cameras, rules and a time range are all set, then
 * return a JSON query and show the same choices when reopened with what it returned. Other tests
 * cover the fragment's private join of events to rule and camera names (reached by reflection),
 * the search dialog's ten-entry recent list in shared preferences, tag chips typed into the tags
 * sheet, and the export dialog's touch blocking and teardown. User steps and looper pumping come
 * from EventsSteps, and restore() resets the JVM-wide response cache and decoder cache after every
 * test.
 */
package com.garvitia.soterixnexaiq.events

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.StandIns
import com.garvitia.soterixnexaiq.events.EventsSteps.find
import com.garvitia.soterixnexaiq.events.EventsSteps.prefs
import com.garvitia.soterixnexaiq.events.EventsSteps.settle
import com.garvitia.soterixnexaiq.events.EventsSteps.sheet
import com.garvitia.soterixnexaiq.events.EventsSteps.tapRow
import com.garvitia.soterixnexaiq.events.EventsSteps.texts
import com.garvitia.soterixnexaiq.events.EventsSteps.waitFor
import com.garvitia.soterixnexaiq.model.Channel
import com.garvitia.soterixnexaiq.model.Group
import com.garvitia.soterixnexaiq.model.RelatedChannelList
import com.garvitia.soterixnexaiq.model.SiteLocationGroupChannel
import com.garvitia.soterixnexaiq.response.AnalyticsResult
import com.garvitia.soterixnexaiq.response.EventList
import com.garvitia.soterixnexaiq.response.Site
import com.garvitia.soterixnexaiq.util.ExportDialog
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsFilterActivity
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsFragment
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsViewModel
import com.garvitia.soterixnexaiq.view.activity.ui.events.SearchDialogFragment
import com.garvitia.soterixnexaiq.view.fragment.TagsFragment
import com.google.gson.Gson
import java.time.LocalDate
import java.time.ZoneId
import okhttp3.WebSocket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rules the Events jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class EventsRulesTest {

    /**
     * Runs after every test, even a failing one, so a ResponseCache installed or a decoder list
     * cached by one test cannot leak into the next test in the same JVM.
     */
    @After
    fun restore() = EventsSteps.restore()

    /**
     * A bare AppCompatActivity taken through create, start and resume by setup(); the tests use it
     * to host dialogs and to give them a fragment manager, a window and a lifecycle scope.
     */
    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    /** An event as the server sends it: every text field present, [json] on top. */
    private fun event(json: String): EventList {
        // Starts with both list fields as empty arrays so Gson fills them with lists, not null; an
        // event whose JSON gives no tags still has an empty tag list.
        val all = JSONObject("""{"eventSnaps":[],"tags":[]}""")
        // Puts an empty string under every declared String field by reflection, so Gson leaves no
        // text field null; fields of other types get only what Gson gives a missing key.
        EventList::class.java.declaredFields.filter { it.type == String::class.java }.forEach { all.put(it.name, "") }
        // Keys from json overwrite those defaults, so {"id":"a","channelId":1011} yields id a,
        // channelId 1011 and every other text field empty.
        JSONObject(json).let { given -> given.keys().forEach { all.put(it, given.get(it)) } }
        return Gson().fromJson(all.toString(), EventList::class.java)
    }

    /**
     * The filter's launch extras hold one site with one group of two channels, plus two rules;
     * these ids reappear in the query checks below, with channels 1011 and 1012 as channelList and
     * rules 101 and 204 as eventType.
     */
    private fun filterIntent() = Intent(ApplicationProvider.getApplicationContext(), EventsFilterActivity::class.java)
        .putParcelableArrayListExtra("siteLocationGroupChannelList", arrayListOf(SiteLocationGroupChannel(101, "North Depot",
            listOf(Group(11, "Main Gate", listOf(Channel(1011, 101, "Gate Entry"), Channel(1012, 101, "Gate Exit")))))))
        .putParcelableArrayListExtra("analyticsResult", arrayListOf(AnalyticsResult(101, "Person Detection", 1), AnalyticsResult(204, "Line Crossing", 3)))
        .putParcelableArrayListExtra("siteList", arrayListOf(Site(101, "North Depot", 1, "vms-101", "dev-101", "ONLINE", 0.0, 0.0, true)))

    @Test
    fun filterNeedsCamerasRulesAndTimeAndBuildsTheQuery() {
        val filter = Robolectric.buildActivity(EventsFilterActivity::class.java, filterIntent()).setup().get()
        // A refused search must show this toast and leave the activity open, so both are asserted
        // every time.
        fun searchRefused() {
            filter.findViewById<View>(R.id.btnSearch).performClick()
            assertEquals("Select the parameters to search", ShadowToast.getTextOfLatestToast())
            assertFalse(filter.isFinishing)
        }
        // Site and then rule are picked through bottom sheets; sheet() waits for the newest
        // visible dialog fragment, and tapRow climbs from the matching text to its nearest
        // clickable ancestor.
        filter.findViewById<View>(R.id.tvSites).performClick()
        tapRow(sheet(filter), "North Depot")
        filter.findViewById<View>(R.id.llRules).performClick()
        tapRow(sheet(filter), "All Rules")
        searchRefused() // no cameras, no time
        filter.findViewById<View>(R.id.llLocationCamera).performClick()
        // The camera picker is a tree: tapping siteLayout expands the site, and settle() lets the
        // group rows lay out before they are searched.
        val tree = sheet(filter)
        tree.findViewById<View>(R.id.siteLayout).performClick()
        settle()
        // The group's label and its select-all checkbox sit in different views, so the loop walks
        // up from the label until an ancestor contains the checkbox; checking it selects both of
        // the group's channels.
        var group: View = find(tree) { it is TextView && it.text.toString() == "Main Gate" }!!
        while (group.findViewById<View>(R.id.select_all_checkbox) == null) group = group.parent as View
        group.findViewById<View>(R.id.select_all_checkbox).performClick()
        tree.findViewById<View>(R.id.btnApply).performClick()
        settle()
        // With two cameras selected, the extra-count label is expected to read +1 More..., one
        // less than the selection.
        assertEquals("+1 More...", filter.findViewById<TextView>(R.id.tvMoreCameras).text.toString())
        searchRefused() // no time

        // A custom range: today to tomorrow, both at 12:00 AM.
        filter.findViewById<View>(R.id.tvDuration).performClick()
        // Day cells are looked up by tags in ISO form, which LocalDate.toString() produces, so the
        // test does not depend on the calendar grid's layout.
        val calendar = sheet(filter)
        calendar.findViewById<View>(R.id.tvCustom).performClick()
        val today = LocalDate.now()
        calendar.findViewWithTag<View>(today.toString()).performClick()
        calendar.findViewWithTag<View>(today.plusDays(1).toString()).performClick()
        // Hours 12 with minutes 00 stands for midnight here, which is why the expected timestamps
        // below are each day's start of day.
        calendar.findViewById<EditText>(R.id.etHours).setText("12")
        calendar.findViewById<EditText>(R.id.etMinutes).setText("00")
        calendar.findViewById<View>(R.id.btnApply).performClick()
        settle()
        // The count reaches 4 once site, cameras, rules and a custom range are all set.
        assertEquals("Filters (4)", filter.findViewById<TextView>(R.id.tvFilters).text.toString())
        // The label ends with 12:0 AM, so minutes are shown without zero padding, and the test
        // pins that form.
        assertTrue(filter.findViewById<TextView>(R.id.tvDuration).text.endsWith("12:0 AM"))

        filter.findViewById<View>(R.id.btnSearch).performClick()
        assertTrue(filter.isFinishing)
        val result = shadowOf(filter).resultIntent
        // The result carries the query as a JSON string under jsonPayload, and only the first
        // entry of queryList is checked.
        val query = JSONObject(result.getStringExtra("jsonPayload")!!).getJSONArray("queryList").getJSONObject(0).getJSONObject("query")
        // Expected timestamps are built in the system default zone, so these checks hold whatever
        // zone the JVM runs in.
        val zone = ZoneId.systemDefault()
        assertEquals(101, query.getInt("siteId"))
        assertEquals("[1011,1012]", query.getJSONArray("channelList").toString())
        assertEquals(today.atStartOfDay(zone).toInstant().toEpochMilli(), query.getLong("startTimeStamp"))
        assertEquals(today.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli(), query.getLong("endTimeStamp"))
        assertEquals("EVENT", query.getString("category"))
        // Choosing All Rules sends every rule id given in the intent, in intent order.
        assertEquals("[101,204]", query.getJSONObject("description").getJSONArray("eventType").toString())
        assertEquals("Custom", result.getStringExtra("day"))

        // Reopened with the choices it returned, the filter shows them again.
        val again = Robolectric.buildActivity(EventsFilterActivity::class.java, filterIntent().putExtras(result.extras!!)
            .putExtra("selectedDay", "Custom")).setup().get()
        // Passing the returned extras back with selectedDay restores the four filters, the site
        // name, the camera count and the first rule's name, with +1 More... for the second rule.
        assertEquals("Filters (4)", again.findViewById<TextView>(R.id.tvFilters).text.toString())
        assertEquals("North Depot", again.findViewById<TextView>(R.id.tvSites).text.toString())
        assertEquals("Selected 2 Cameras", again.findViewById<TextView>(R.id.tvLocationCamera).text.toString())
        assertEquals("Person Detection", again.findViewById<TextView>(R.id.tvSelect).text.toString())
        assertEquals("+1 More...", again.findViewById<TextView>(R.id.tvMoreDescription).text.toString())
    }

    @Test
    fun eventsTakeRuleAndCameraNamesOrUnknown() {
        // The method is private, so it is looked up by name with its three List parameters and
        // made accessible; a rename or signature change breaks this lookup at run time, not at
        // compile time.
        val join = EventsFragment::class.java.getDeclaredMethod("combineEventNamesWithEvents", List::class.java, List::class.java, List::class.java)
            .apply { isAccessible = true }
        // Event a matches rule 101 and channel 1011 in the lookups, while event b's ids 1099 and
        // 999 match nothing and must fall back to the Unknown names.
        val events = listOf(event("""{"id":"a","channelId":1011,"eventType":101,"tags":[{"userId":"u","tag":"t"}]}"""),
            event("""{"id":"b","channelId":1099,"eventType":999}"""))
        // invoke returns Any, so the cast to List<EventList> is unchecked; a fresh EventsFragment
        // serves as the receiver without being attached to an activity.
        @Suppress("UNCHECKED_CAST")
        val named = join.invoke(EventsFragment(), events, listOf(AnalyticsResult(101, "Person Detection", 1)),
            listOf(Channel(1011, 101, "Gate Entry"))) as List<EventList>
        assertEquals(listOf("Person Detection" to "Gate Entry", "Unknown Event" to "Unknown Channel"), named.map { it.eventName to it.channelName })
        // Tags pass through the join unchanged: a keeps its one tag and b keeps the empty list
        // that event() gave it.
        assertEquals(listOf("t"), named[0].tags.map { it.tag })
        assertTrue(named[1].tags.isEmpty())
    }

    @Test
    fun recentSearchesKeepTenDistinctAndBlankIsIgnored() {
        val host = host().get()
        val asked = mutableListOf<String>()
        // Each call opens a fresh dialog, types the text, fires the IME search action as the
        // keyboard would, and then runs the main looper so the callback and any dismissal happen
        // before it returns.
        fun search(text: String): SearchDialogFragment {
            val dialog = SearchDialogFragment().apply { onSearchSelected = { asked += it } }
            dialog.show(host.supportFragmentManager, "SearchDialog")
            settle()
            val input = dialog.requireView().findViewById<EditText>(R.id.etSearch)
            input.setText(text)
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            settle()
            return dialog
        }
        // Clears the stored set first, so the size checked later comes only from this test's
        // searches.
        prefs().edit().remove("recentSearches").commit()
        // A blank query is refused: the dialog stays visible and nothing reaches onSearchSelected.
        assertTrue(search("   ").isVisible)
        (1..11).forEach { search("query $it") }
        // A repeated query still calls back, but the stored set keeps distinct strings, so eleven
        // distinct queries end up as ten stored after the cap.
        search("query 11")
        // Every search, the repeat included, reached the callback in order, and the blank one is
        // absent.
        assertEquals((1..11).map { "query $it" } + "query 11", asked)
        assertEquals(10, prefs().getStringSet("recentSearches", null)!!.size)

        // A fresh dialog reads the saved searches back, and settle() lets its list lay out so
        // getChildAt(0) has a row.
        val dialog = SearchDialogFragment().apply { onSearchSelected = { asked += it } }
        dialog.show(host.supportFragmentManager, "SearchDialog")
        settle()
        val listed = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerViewRecentSearches)
        assertEquals(10, listed.adapter!!.itemCount)
        val row = listed.getChildAt(0)
        // Tapping a row's search icon sends that row's first text to the callback and dismisses
        // the dialog.
        row.findViewById<View>(R.id.imgSearch).performClick()
        settle()
        assertEquals(texts(row)[0], asked.last())
        assertFalse(dialog.isVisible)
    }

    @Test
    fun tagChipsComeFromCommaNewlineAndEnter() {
        val host = host().get()
        // Built directly from an event with an empty tag list, so the chip area starts empty.
        val tags = TagsFragment(event("""{"id":"ev01","tags":[]}"""), "JSESSIONID=x")
        tags.show(host.supportFragmentManager, "tags")
        settle()
        val view = tags.requireView()
        val input = view.findViewById<EditText>(R.id.etTagsInput)
        val chips = view.findViewById<View>(R.id.flexboxLayout)
        // Text containing a comma turns the part before the comma into a chip and empties the box,
        // so porch, the part after the comma, is not kept.
        input.setText("night, porch")
        assertEquals(listOf("night"), texts(chips))
        assertEquals("", input.text.toString())
        // A trailing newline also ends a chip (gate), blank text followed by Enter adds nothing,
        // and van followed by Enter adds a third chip.
        input.setText("gate\n")
        input.setText("  ")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        input.setText("van")
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(listOf("night", "gate", "van"), texts(chips))
        // Each chip's cancel button removes that chip; find returns the first one left, so three
        // clicks empty the row.
        repeat(3) { find(chips) { it.id == R.id.btnCancel }!!.performClick() }
        assertEquals(emptyList<String>(), texts(chips))
        // With no chips, the Add button refuses with a toast instead of saving.
        view.findViewById<View>(R.id.btnAddTags).performClick()
        assertEquals("Add tags to save", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedExportGivesTheScreenItsTouchesBack() {
        StandIns.start()
        val host = host().get()
        // The clip starts one minute before the real clock's current time.
        val clip = RelatedChannelList(1011, "Gate Entry", System.currentTimeMillis() - 60000)
        ExportDialog(host, listOf(clip), "JSESSIONID=expired", 101, clip.startTimeStamp, 0, EventsViewModel(), host.lifecycleScope)
            .show(null)
        // The export dialog is not a fragment, so it is reached through Robolectric's record of
        // the latest dialog.
        val dialog = ShadowDialog.getLatestDialog()
        settle()
        assertEquals(1, dialog.findViewById<RecyclerView>(R.id.exportVideoRecyclerView).adapter!!.itemCount)
        dialog.findViewById<View>(R.id.btnExportVideos).performClick()
        // Checked right after the click, before the looper runs: while the export is in progress,
        // the host window does not take touches.
        assertTrue(host.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0)
        // Keeps moving the main looper until the failed request clears FLAG_NOT_TOUCHABLE; if the
        // flag stayed set, the screen would stay frozen after the error.
        waitFor("the failed export") { host.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 }
        // The failure also hides the progress overlay and enables the export button again.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.centerProgressLayout).visibility)
        assertTrue(dialog.findViewById<View>(R.id.btnExportVideos).isEnabled)
        dialog.dismiss()
    }

    @Test
    fun eitherCancelButtonEndsTheExportPreviewsSocketAndPlayer() {
        StandIns.start()
        val host = host().get()
        val clip = RelatedChannelList(1011, "Gate Entry", System.currentTimeMillis() - 60000)
        // The same checks run for both cancel controls, each on a new dialog, since either one
        // must tear down the preview.
        for (cancel in listOf(R.id.tvCancel, R.id.imgCancel)) {
            val export = ExportDialog(host, listOf(clip), "JSESSIONID=x", 101, clip.startTimeStamp, 0, EventsViewModel(), host.lifecycleScope)
            export.show(null)
            // Reads a private field of this dialog by reflection; the cast is unchecked, so a
            // wrong type shows up only where the value is used.
            fun <T> field(name: String) = ExportDialog::class.java.getDeclaredField(name).apply { isAccessible = true }.get(export) as T
            // The preview opens its socket asynchronously, and cancelling before the socket exists
            // would leave nothing to check.
            waitFor("the preview's socket") { field<WebSocket?>("webSocket") != null }
            ShadowDialog.getLatestDialog().findViewById<View>(cancel).performClick()
            settle()
            assertTrue(field<ExoPlayer>("player").isReleased)
            // OkHttp's send returns false once a socket is closing, closed or cancelled, so false
            // here shows that the cancel closed it.
            assertFalse(field<WebSocket>("webSocket").send("{}"))
        }
    }
}
