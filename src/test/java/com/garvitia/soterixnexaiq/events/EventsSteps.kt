package com.garvitia.soterixnexaiq.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.StandIns
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.view.activity.HomeActivity
import com.garvitia.soterixnexaiq.view.activity.LoginActivity
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsFilterActivity
import com.garvitia.soterixnexaiq.view.activity.ui.events.EventsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.CacheRequest
import java.net.CacheResponse
import java.net.HttpURLConnection
import java.net.ResponseCache
import java.net.URI
import java.net.URLConnection
import java.time.Duration
import java.util.Collections
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The clip-control GETs the app makes over HttpURLConnection and the status each one got, seen
 * where the JVM's HTTP client hands a response over to the caller.
 */
object Controls : ResponseCache() {
    val seen: MutableList<Pair<String, Int>> = Collections.synchronizedList(mutableListOf())

    fun install() = ResponseCache.setDefault(this).also { seen.clear() }

    /** Waits for a control GET whose path ends with [command] to come back with HTTP 200. */
    fun answered(command: String) = EventsSteps.waitFor("$command to be answered") {
        synchronized(seen) { seen.any { it.first.endsWith("/webrtc/$command") && it.second == 200 } }
    }

    override fun get(uri: URI, method: String, headers: Map<String, List<String>>): CacheResponse? = null

    override fun put(uri: URI, connection: URLConnection): CacheRequest? {
        if ("/webrtc/" in uri.path) seen += uri.path to (connection as HttpURLConnection).responseCode
        return null
    }
}

/** The Events tab's steps as a user takes them, shared by the area's tests. */
object EventsSteps {
    /** Runs the main looper (and its clock) until [done] holds. */
    fun waitFor(what: String, seconds: Long = 60, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Runs due main-looper work and lets a few frames pass, so sheets and lists lay out. */
    fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** Lets [seconds] of app time pass on the main looper. */
    fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun prefs() = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    /**
     * Leaves the JVM as the tests found it: no response observer, and no remembered answer to
     * "which H.264 decoders are there" (the player caches it per JVM).
     */
    fun restore() {
        ResponseCache.setDefault(null)
        MediaCodecUtil.clearDecoderInfoCache()
    }

    /** Signs in from the launcher activity (terms accepted earlier) and opens Home. */
    fun signIn(intent: Intent? = null): ActivityController<HomeActivity> {
        StandIns.start()
        prefs().edit().putInt("terms_accept", 1).commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        login.get().findViewById<EditText>(R.id.emailEditText).setText(StandIns.USER)
        login.get().findViewById<EditText>(R.id.passwordEditText).setText(StandIns.PASSWORD)
        login.get().findViewById<Button>(R.id.loginButton).performClick()
        val home = next(login.get())
        login.pause().stop().destroy()
        return Robolectric.buildActivity(HomeActivity::class.java, home).setup()
    }

    /** The activity [from] started next, once it has. */
    fun next(from: Activity): Intent {
        var started: Intent? = null
        waitFor("an activity started by ${from.javaClass.simpleName}") {
            started = shadowOf(from).nextStartedActivity
            started != null
        }
        return started!!
    }

    fun eventsFragment(home: HomeActivity): EventsFragment {
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_home) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as EventsFragment
    }

    fun openEventsTab(home: HomeActivity): EventsFragment {
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_event
        settle()
        return eventsFragment(home)
    }

    /** Opens the filter from the Events tab once its data is in. */
    fun openFilter(home: HomeActivity, events: EventsFragment): Pair<Intent, ActivityController<EventsFilterActivity>> {
        waitFor("filter data") { events.binding.llFilter.isEnabled }
        events.binding.llFilter.performClick()
        val intent = next(home)
        return intent to Robolectric.buildActivity(EventsFilterActivity::class.java, intent).setup()
    }

    /** Picks a site, the cameras of [groups], every rule and the [duration] preset. */
    fun choose(filter: FragmentActivity, site: String, groups: List<String>, duration: Int) {
        filter.findViewById<View>(R.id.tvSites).performClick()
        tapRow(sheet(filter), site)
        filter.findViewById<View>(R.id.llLocationCamera).performClick()
        val tree = sheet(filter)
        tree.findViewById<View>(R.id.siteLayout).performClick()
        settle()
        for (group in groups) {
            var row: View = find(tree) { it is TextView && it.text.toString() == group } ?: error("no group $group in ${texts(tree)}")
            while (row.findViewById<View>(R.id.select_all_checkbox) == null) row = row.parent as View
            row.findViewById<CheckBox>(R.id.select_all_checkbox).performClick()
        }
        tree.findViewById<View>(R.id.btnApply).performClick()
        filter.findViewById<View>(R.id.llRules).performClick()
        tapRow(sheet(filter), "All Rules")
        filter.findViewById<View>(R.id.tvDuration).performClick()
        sheet(filter).findViewById<View>(duration).performClick()
        settle()
    }

    /** Searches with the filter's choices and hands its result to the Events tab. */
    fun search(home: HomeActivity, request: Intent, filter: ActivityController<EventsFilterActivity>) {
        filter.get().findViewById<View>(R.id.btnSearch).performClick()
        val result = shadowOf(filter.get())
        check(filter.get().isFinishing) { "the filter did not return" }
        shadowOf(home).receiveResult(request, result.resultCode, result.resultIntent)
        filter.pause().stop().destroy()
    }

    /** Signs in, opens the Events tab and lists the events of [site]'s [group] in the last 7 days. */
    fun listEvents(site: String = "North Depot", group: String = "Main Gate"): Pair<ActivityController<HomeActivity>, EventsFragment> {
        val home = signIn()
        val events = openEventsTab(home.get())
        val (request, filter) = openFilter(home.get(), events)
        choose(filter.get(), site, listOf(group), R.id.tvLast7Days)
        search(home.get(), request, filter)
        waitFor("the events") { rows(events.binding.allEventsRecyclerview).isNotEmpty() }
        return home to events
    }

    /** The newest dialog fragment's view, once it is laid out. */
    fun sheet(activity: FragmentActivity): View {
        settle()
        val sheet = activity.supportFragmentManager.fragments.last { it is DialogFragment && it.isVisible }
        return sheet.requireView()
    }

    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Taps the list row (or row part) that shows [text]. */
    fun tapRow(root: View, text: String) {
        settle()
        var row: View = find(root) { it is TextView && it.text.toString() == text } ?: error("no row \"$text\" in ${texts(root)}")
        while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
        row.performClick()
        settle()
    }
}
