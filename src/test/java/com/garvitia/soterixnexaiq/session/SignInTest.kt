/*
 * Robolectric tests of signing in against the StandIns servers through the Flows helpers. They
 * check what a login stores in preferences and AppData, whether Remember me refills the form, how
 * a wrong password is reported, how the terms gate leads to Home, and what happens to a
 * push-message extra.
 */
package com.garvitia.soterixnexaiq.session

import android.content.Context
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.Flows
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.StandIns
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.util.Util
import com.garvitia.soterixnexaiq.view.activity.HomeActivity
import com.garvitia.soterixnexaiq.view.activity.LoginActivity
import com.garvitia.soterixnexaiq.view.activity.TermsAndServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val prefs get() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    @Test
    fun firstLoginStoresTheSessionAndOpensTheTerms() {
        val next = Flows.login(remember = true)
        assertTrue(next is TermsAndServiceActivity)
        assertTrue(prefs.getString("JSESSIONID", null)!!.isNotEmpty())
        assertEquals(StandIns.USER, prefs.getString("userId", null))
        assertTrue(AppData.sites!!.isNotEmpty())
        assertEquals("127.0.0.1", prefs.getString(Util.SERVERADDRESS, null))
        assertEquals(StandIns.mqttPort, prefs.getInt(Util.SERVERPORT, 0))
        // Remember me fills the form next time.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(StandIns.USER, again.findViewById<EditText>(R.id.emailEditText).text.toString())
        assertEquals(StandIns.PASSWORD, again.findViewById<EditText>(R.id.passwordEditText).text.toString())
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStays() {
        val login = Flows.launch()
        login.findViewById<EditText>(R.id.emailEditText).setText(StandIns.USER)
        login.findViewById<EditText>(R.id.passwordEditText).setText("wrong")
        login.findViewById<Button>(R.id.loginButton).performClick()
        // Login answers asynchronously, so the test waits until some toast appears.
        Flows.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        // A failed login stores no session.
        assertNull(prefs.getString("JSESSIONID", null))
    }

    @Test
    fun acceptingTheTermsOpensHomeAndTheNextLoginGoesStraightHome() {
        val terms = Flows.login() as TermsAndServiceActivity
        terms.findViewById<Button>(R.id.btnSubmit).performClick()
        // Submitting without ticking the box is refused with a toast and starts nothing.
        assertEquals("Please accept Terms of Service", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(terms).nextStartedActivity)
        terms.findViewById<android.widget.CheckBox>(R.id.chkAccept).isChecked = true
        terms.findViewById<Button>(R.id.btnSubmit).performClick()
        // Acceptance is stored as 1 in "terms_accept".
        assertEquals(1, prefs.getInt("terms_accept", 0))
        assertTrue(Flows.next(terms) is HomeActivity)
        // With the acceptance stored, the next login skips the terms screen.
        assertTrue(Flows.login() is HomeActivity)
    }

    @Test
    fun aPushMessageExtraIsKeptForHome() {
        StandIns.start()
        val intent = android.content.Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)
            .putExtra("navigate_to_fragment", "event_fragment")
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        // The extra is copied into preferences under the same key, which HomeShellTest shows Home
        // reading to open on Events.
        assertEquals("event_fragment", prefs.getString("navigate_to_fragment", null))
    }
}
