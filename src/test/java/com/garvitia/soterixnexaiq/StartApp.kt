/*
 * Opens whatever activity the manifest names as launcher, the same way a user would. It first
 * calls StandIns.start() so the app talks to the servers it starts. The activity class is taken
 * from the launch intent by reflection rather than fixed in code. Native graphics mode lets the
 * window's decor view be drawn into a real bitmap, which is saved as target/screen.png, and every
 * visible text in the view tree is then printed.
 */
package com.garvitia.soterixnexaiq

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of the start command: starts the stand-ins (StandIns), opens the manifest's
 * launcher activity as a user would, writes a PNG of the screen to target/screen.png and prints
 * the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Must run before the activity is built, because RetrofitClient reads AppData.BASE_URL
        // only once.
        StandIns.start()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Runs the tasks queued on the main looper, such as answers posted back from the first
        // requests, so the captured screen shows their results.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // createBitmap throws if the width or height is zero, so this relies on setup() having
        // laid out the window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${launcher.simpleName} written to ${png.absolutePath}")
        printTexts(root)
    }

    /**
     * Walks the view tree depth first and skips any view that is not VISIBLE, together with all of
     * its children. A TextView prints its text; if that text is blank and the view is an EditText,
     * it prints the hint in parentheses instead. Views with neither print nothing.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty()
            val hint = if (view is EditText) view.hint?.toString().orEmpty() else ""
            if (text.isNotBlank()) println("  [${view.javaClass.simpleName}] $text")
            else if (hint.isNotBlank()) println("  [${view.javaClass.simpleName}] ($hint)")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
