package com.garvitia.soterixnexaiq.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.garvitia.soterixnexaiq.Flows
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.view.activity.HomeActivity
import com.garvitia.soterixnexaiq.view.fragment.LocationTreeFragment
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** What a user does on the search screens, step by step. */
object SearchSteps {
    /** Runs due main-looper work and lets a few frames pass, so sheets and lists lay out. */
    fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    fun tap(view: View) {
        view.performClick()
        settle()
    }

    /** The view of the newest open sheet of type T. */
    inline fun <reified T : DialogFragment> sheet(activity: AppCompatActivity): View {
        settle()
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last().requireView()
    }

    /** The visible view showing exactly this text, searched depth-first. */
    fun View.text(text: String): View = find(this) { it is TextView && it.text.toString() == text }
        ?: error("no view shows \"$text\"")

    private fun find(v: View, hit: (View) -> Boolean): View? {
        if (v.visibility != View.VISIBLE) return null
        if (hit(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), hit)?.let { return it }
        return null
    }

    /** In the open camera tree: taps each site and group row named, then ticks each camera named. */
    fun pickCameras(activity: AppCompatActivity, rows: List<String>, cameras: List<String>) {
        tap(activity.findViewById(R.id.llLocationCamera))
        val tree = sheet<LocationTreeFragment>(activity)
        rows.forEach { tap(tree.text(it).parent as View) }
        cameras.forEach { tap((tree.text(it).parent as View).findViewById<CheckBox>(R.id.camera_checkbox)) }
        tap(tree.findViewById(R.id.btnApply))
    }

    /** Taps Search and returns the results screen it starts, or null when none starts. */
    fun search(activity: AppCompatActivity): Intent? {
        tap(activity.findViewById(R.id.btnSearch))
        return shadowOf(activity).nextStartedActivity
    }

    /** The query a results screen is started with. */
    val Intent.query: JSONObject
        get() = JSONObject(getStringExtra("jsonString")!!).getJSONArray("queryList").getJSONObject(0).getJSONObject("query")

    /** Runs the main looper, frames and delays included, until [what] gives a value. */
    fun <T : Any> waitFor(what: () -> T?): T {
        var value: T? = null
        Flows.waitUntil { settle(); value = what(); value != null }
        return value!!
    }

    /** Signs in from the launcher and opens the Search tab. */
    fun openSearchTab(): HomeActivity = Flows.home().also { tap(it.findViewById(R.id.navigation_search)) }

    /** Runs [block], then waits until the app has printed [text] [times] times since it began. */
    fun printed(text: String, times: Int, block: () -> Unit) {
        val out = System.out
        val seen = StringBuffer()
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { out.write(b); seen.append(b.toChar()) }
        }, true))
        try {
            block()
            Flows.waitUntil { settle(); seen.split(text).size > times }
        } finally {
            System.setOut(out)
        }
    }
}
