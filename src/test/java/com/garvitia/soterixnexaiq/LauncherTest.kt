/*
 * Checks under Robolectric that the package's launch intent resolves to LoginActivity. It then
 * builds that activity from the same intent and asserts that the email, password and remember-me
 * views exist and that the login button reads "Login".
 */
package com.garvitia.soterixnexaiq

import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @Test
    fun launcherActivityOpensWithItsViews() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The !! fails the test at once if the manifest declares no launcher activity for this
        // package.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        // setup() takes the activity through create, start, resume and visible, so its layout is
        // inflated before the lookups below. Intent(launch) hands the activity a copy of the
        // launch intent.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(launch)).setup().get()
        assertNotNull(activity.findViewById<EditText>(R.id.emailEditText))
        assertNotNull(activity.findViewById<EditText>(R.id.passwordEditText))
        assertNotNull(activity.findViewById<CheckBox>(R.id.chkRememberMe))
        assertEquals("Login", activity.findViewById<Button>(R.id.loginButton).text.toString())
    }
}
