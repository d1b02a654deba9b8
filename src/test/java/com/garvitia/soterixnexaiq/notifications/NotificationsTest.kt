/*
 * Drives the app's notification paths under Robolectric. Events published to the MQTT broker are
 * expected to land in the LatestEvents preference, and the More tab's notifications screen lists
 * what that preference holds. The Firebase messaging service either posts a notification or starts
 * the login screen, depending on the message. The tests share only the MyPrefs file read through
 * the application context. The MQTT test takes the live client from the home activity's private
 * mqttManager by reflection and must wait for both the connection and the subscription before it
 * publishes.
 */
package com.garvitia.soterixnexaiq.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.Flows
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.StandIns
import com.garvitia.soterixnexaiq.util.MqttWebSocketManager
import com.garvitia.soterixnexaiq.util.MyFirebaseMessagingService
import com.garvitia.soterixnexaiq.view.activity.LoginActivity
import com.garvitia.soterixnexaiq.view.activity.ui.more.NotificationsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * Both are getters rather than stored values, so each read asks for the current application
     * context and preferences file instead of keeping one from construction.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val prefs get() = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

    /**
     * Builds one broker message holding a single event stamped with the current time and no snaps;
     * the id lets stored() find it, e.g. event("first", 204) is expected to show up containing
     * "first".
     */
    private fun event(id: String, type: Int) = """{"status":200,"code":200,"description":"","message":"",
        "result":[{"id":"$id","eventType":$type,"startTimestamp":${System.currentTimeMillis()},"eventSnaps":[]}]}"""

    /**
     * Unset LatestEvents gives an empty string, so the contains checks simply stay false instead
     * of meeting null.
     */
    private fun stored() = prefs.getString("LatestEvents", "").orEmpty()

    /**
     * The cast to T is unchecked, so asking for the wrong type fails only where the caller uses
     * the value, not here.
     */
    private fun <T> field(owner: Any, name: String): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    @Test
    fun eventsFromTheBrokerAreKeptAndReceivedAgainAfterALostConnectionUntilHomeCloses() {
        val home = Flows.homeScreen()
        // Two reflection hops, activity to manager to client, let the test watch the real
        // connection state rather than a copy.
        val client: MqttAsyncClient = field(field<MqttWebSocketManager>(home.get(), "mqttManager"), "mqttClient")
        Flows.waitUntil { client.isConnected }
        Thread.sleep(500) // the subscription follows the connection
        StandIns.publishMqtt("site/101/events", event("first", 204))
        Flows.waitUntil { stored().contains("\"first\"") }

        // A second client with the same id makes the broker drop the app's connection.
        fun dropConnection() {
            MqttClient("tcp://127.0.0.1:${StandIns.mqttPlainPort}", client.clientId, MemoryPersistence()).apply {
                connect(MqttConnectOptions().apply { userName = StandIns.MQTT_USER; password = StandIns.MQTT_PASSWORD.toCharArray() })
                disconnect(); close()
            }
            Flows.waitUntil { !client.isConnected }
        }
        dropConnection()
        // The longer timeout leaves room for the app's own delayed retry to reconnect after the
        // drop.
        Flows.waitUntil(20000) { client.isConnected }
        Thread.sleep(500)
        StandIns.publishMqtt("site/101/events", event("second", 210))
        Flows.waitUntil { stored().contains("\"second\"") }

        // Home closes while the retry waits its 5 s: the client is closed and never reconnects.
        dropConnection()
        home.pause().stop().destroy()
        // Sleeping past the 5 s retry delay gives any reconnect still scheduled the chance to run
        // before the checks.
        Thread.sleep(7000)
        assertFalse(client.isConnected)
        // A closed Paho client throws REASON_CODE_CLIENT_CLOSED on connect, which tells a closed
        // client apart from one that is merely disconnected.
        assertEquals(MqttException.REASON_CODE_CLIENT_CLOSED.toInt(), assertThrows(MqttException::class.java) { client.connect() }.reasonCode)
    }

    @Test
    fun moreNotificationsListsTheLatestEvents() {
        val home = Flows.home()
        // commit writes synchronously, so the two events are stored before the notifications
        // screen reads them.
        prefs.edit().putString("LatestEvents", """[{"id":"a","eventType":204,"startTimestamp":0,"eventSnaps":[]},
            {"id":"b","eventType":210,"startTimestamp":0,"eventSnaps":[]}]""").commit()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_more
        Flows.waitUntil { home.findViewById<TextView>(R.id.tvNotifications) != null }
        home.findViewById<TextView>(R.id.tvNotifications).performClick()
        val screen = Flows.next(home) as NotificationsActivity
        val list = screen.findViewById<RecyclerView>(R.id.notificationAllRecyclerView)
        // Measuring and laying out the list by hand makes the RecyclerView bind its rows, so
        // childCount is non-zero.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvNotificationTitle).text.toString() }
        // The rows keep stored order, and event type 204 is expected to be titled Line Crossing
        // and 210 Entry-Exit.
        assertEquals(listOf("Line Crossing", "Entry-Exit"), titles)
        screen.findViewById<android.view.View>(R.id.imgBack).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pushMessagesPostANotificationOrOpenTheAppOnEvents() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // The gcm.n.* keys give the RemoteMessage a notification part with this title and
            // body, which takes the posting path.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Line Crossing"); putString("gcm.n.body", "Gate 1")
        }))
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(LoginActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // Besides posting, that path stores event_fragment under navigate_to_fragment in MyPrefs.
        assertEquals("event_fragment", prefs.getString("navigate_to_fragment", null))

        // A message with only navigate_to_fragment in its data takes the other path: the login
        // screen is started directly with that extra.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("navigate_to_fragment", "event_fragment") }))
        val opened = shadowOf(service).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
        assertEquals("event_fragment", opened.getStringExtra("navigate_to_fragment"))
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK, so the flag
        // must be set.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
