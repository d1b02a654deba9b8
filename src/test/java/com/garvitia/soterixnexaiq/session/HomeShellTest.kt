/*
 * Robolectric tests of the signed-in home screen: bottom-tab navigation and Back, the saved
 * start-tab flag, the notification switch in settings, and logout. Each test signs in through
 * Flows helpers. destination reads the navigation controller's current screen id. tab selects a
 * bottom item and then waits until navigation reaches it, instead of assuming the switch is
 * immediate.
 */
package com.garvitia.soterixnexaiq.session

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.Flows
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.view.activity.HomeActivity
import com.garvitia.soterixnexaiq.view.activity.LoginActivity
import com.garvitia.soterixnexaiq.view.activity.ui.more.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    /**
     * Read fresh on each use from the same preferences file the app's flags are kept in.
     */
    private val prefs get() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    private fun destination(home: HomeActivity) =
        home.findNavController(R.id.nav_host_fragment_activity_home).currentDestination!!.id

    private fun tab(home: HomeActivity, id: Int) {
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        Flows.waitUntil { destination(home) == id }
    }

    @Test
    fun bottomNavigationOpensEachTabAndBackGoesHomeThenCloses() {
        val home = Flows.home()
        assertEquals(R.id.navigation_home, destination(home))
        // Visits each tab in turn, ending on More.
        for (id in listOf(R.id.navigation_event, R.id.navigation_search, R.id.navigation_more)) tab(home, id)
        home.onBackPressedDispatcher.onBackPressed()
        // Back from a non-home tab returns to Home, not to the tab visited before it.
        assertEquals(R.id.navigation_home, destination(home))
        assertFalse(home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        // A second Back, now on Home, finishes the activity.
        assertTrue(home.isFinishing)
    }

    @Test
    fun theEventFlagOpensHomeOnEvents() {
        // commit() writes synchronously, so the flag is stored before Home starts and reads it.
        prefs.edit().putString("navigate_to_fragment", "event_fragment").commit()
        assertEquals(R.id.navigation_event, destination(Flows.home()))
    }

    @Test
    fun settingsSwitchSendsItsValueAndShowsWhatTheServerKept() {
        val home = Flows.home()
        tab(home, R.id.navigation_more)
        home.findViewById<TextView>(R.id.tvSettings).performClick()
        val settings = Flows.next(home) as SettingsActivity
        val switch = settings.binding.switchNotificationPopUp
        assertFalse(switch.isChecked)
        switch.performClick()
        // The -1 default keeps a missing key from satisfying this wait or the next one. The switch
        // is checked only after the stored value has changed.
        Flows.waitUntil { prefs.getInt("pushNotificationStatus", -1) == 1 }
        assertTrue(switch.isChecked)
        switch.performClick()
        Flows.waitUntil { prefs.getInt("pushNotificationStatus", -1) == 0 }
        assertFalse(switch.isChecked)
        settings.findViewById<android.view.View>(R.id.imgBack).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun logoutAfterAFirstLoginOpensLoginAloneAndLeavesHome() {
        // A first login lands on the terms screen, which must be accepted to reach Home.
        val terms = Flows.login()
        terms.findViewById<CheckBox>(R.id.chkAccept).isChecked = true
        terms.findViewById<Button>(R.id.btnSubmit).performClick()
        val home = Flows.next(terms) as HomeActivity
        tab(home, R.id.navigation_more)
        home.findViewById<TextView>(R.id.tvLogout).performClick()
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen starts a cleared task: Back from it finds neither Terms nor Home.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Home finishes as well, so nothing of the old session stays open.
        assertTrue(home.isFinishing)
    }
}
