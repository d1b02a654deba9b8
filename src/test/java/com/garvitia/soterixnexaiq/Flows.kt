package com.garvitia.soterixnexaiq

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.view.activity.HomeActivity
import com.garvitia.soterixnexaiq.view.activity.LoginActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives the app as a user would: from the launcher activity, against the stand-ins. */
object Flows {
    /** Runs the main looper until [condition] holds, failing after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("condition not met in $timeoutMs ms", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Opens the launcher screen with the stand-ins running. */
    fun launch(): LoginActivity {
        StandIns.start()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /** Types the credentials, taps Login and returns the controller of the screen login opened. */
    fun loginScreen(user: String = StandIns.USER, password: String = StandIns.PASSWORD, remember: Boolean = false): ActivityController<Activity> {
        val login = launch()
        login.findViewById<EditText>(R.id.emailEditText).setText(user)
        login.findViewById<EditText>(R.id.passwordEditText).setText(password)
        login.findViewById<CheckBox>(R.id.chkRememberMe).isChecked = remember
        login.findViewById<Button>(R.id.loginButton).performClick()
        return nextScreen(login)
    }

    fun login(user: String = StandIns.USER, password: String = StandIns.PASSWORD, remember: Boolean = false): Activity =
        loginScreen(user, password, remember).get()

    /** Logs in as a user who accepted the terms before, so login opens HomeActivity. */
    @Suppress("UNCHECKED_CAST")
    fun homeScreen(user: String = StandIns.USER, password: String = StandIns.PASSWORD): ActivityController<HomeActivity> {
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            .edit().putInt("terms_accept", 1).commit()
        return loginScreen(user, password) as ActivityController<HomeActivity>
    }

    fun home(user: String = StandIns.USER, password: String = StandIns.PASSWORD): HomeActivity = homeScreen(user, password).get()

    /** Builds and shows the activity that [from] started last. */
    fun nextScreen(from: Activity): ActivityController<Activity> {
        var intent: android.content.Intent? = null
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    fun next(from: Activity): Activity = nextScreen(from).get()
}
