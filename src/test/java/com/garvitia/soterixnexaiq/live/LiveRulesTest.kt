/*
 * Tests the smaller rules the live view relies on. The circular byte buffer overwrites its oldest
 * bytes and blocks readers until bytes arrive. The socket manager logs sends to a socket that
 * never connected. The minute adapter draws and clears marks on its three rows. The rest open the
 * live view through Live, then drive its scrolled-time, analytics and timeline-message handlers
 * directly and read back the views, lists and adapter state they change. Each test that opens a
 * screen relies on the @After hook to tear it down.
 */
package com.garvitia.soterixnexaiq.live

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.adapter.MinuteAdapter
import com.garvitia.soterixnexaiq.adapter.MinuteAdapter.OverlayData
import com.garvitia.soterixnexaiq.live.Live.waitFor
import com.garvitia.soterixnexaiq.util.CircularBuffer
import com.garvitia.soterixnexaiq.util.WebSocketManager
import java.net.ServerSocket
import java.util.Calendar
import kotlin.concurrent.thread
import kotlin.math.abs
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The rules the live view's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class LiveRulesTest {
    /**
     * Runs after every test, so each activity opened through Live is paused, stopped and
     * destroyed, and its sockets and players stop before the next test starts.
     */
    @After
    fun close() = Live.closeAll()

    @Test
    fun circularBufferOverwritesTheOldestBytesAndBlocksReadersUntilBytesCome() {
        // With capacity 4, writing six bytes drops the two oldest, so only 3, 4, 5 and 6 remain to
        // be read.
        val buffer = CircularBuffer(4)
        buffer.write(byteArrayOf(1, 2, 3))
        buffer.write(byteArrayOf(4, 5, 6))
        val out = ByteArray(8)
        // Reading at offset 1 copies the 4 held bytes into out[1..4], while out[0] and out[5..7]
        // keep their zeros.
        assertEquals(4, buffer.read(out, 1, 8))
        assertArrayEquals(byteArrayOf(0, 3, 4, 5, 6, 0, 0, 0), out)
        var got = -1
        // The buffer is empty after the read above, so this read has to wait on its own thread.
        val reader = thread { got = buffer.read(out, 0, 8) }
        reader.join(300)
        // After 300 ms with nothing written, the reader is still blocked.
        assertTrue(reader.isAlive)
        // One byte wakes the reader, which returns 1 without waiting for the 8 it asked for.
        buffer.write(byteArrayOf(7))
        reader.join(2000)
        assertEquals(1, got)
        assertEquals(7.toByte(), out[0])
    }

    @Test
    fun aMessageToASocketWhoseHandshakeFailedIsNotLoggedAsSent() {
        // The server socket is closed at once, so the port is free and nothing listens on it, and
        // the handshake fails.
        val port = ServerSocket(0).use { it.localPort }
        WebSocketManager.connectWebSocket("ws://127.0.0.1:$port/", com.garvitia.soterixnexaiq.util.WebSocketListener {})
        // The failure is reported on another thread, so the message is resent on each poll until
        // the manager logs that it is not connected.
        waitFor {
            WebSocketManager.sendMessage("{}")
            ShadowLog.getLogsForTag("WebSocketManager").any { it.msg == "WebSocket is not connected." }
        }
        WebSocketManager.closeWebSocket()
    }

    @Test
    fun minuteCellsDrawTheirOwnMarksOnTheirRowsAndHideSwitchedOffRows() {
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = MinuteAdapter(listOf("10:00", "10:01"), 0)
        adapter.addOverlay(1, OverlayData(0.2, 0.26, Color.RED, 0)) // 6 of 100 units: a bar
        adapter.addOverlay(1, OverlayData(0.5, 0.52, Color.RED, 2)) // under 5 units: a dot
        val cell = adapter.createViewHolder(list, 0)
        // Binds minute 1, the index both overlays were added under.
        adapter.bindViewHolder(cell, 1)
        // The last OverlayData argument picks the row: 0 went to the human row and 2 to the event
        // row. Child 0 of each row is its header, so the first mark is child 1.
        val bar = cell.humanLineContainer.getChildAt(1)
        // A start of 0.2 across a 100-unit cell puts the bar at x 20, and a start of 0.5 puts the
        // dot at 50.
        assertEquals(20f, bar.x)
        assertEquals(12, bar.layoutParams.width)
        val dot = cell.eventLineContainer.getChildAt(1)
        assertEquals(50f, dot.x)
        assertEquals(12, dot.layoutParams.height)
        // Nothing was added for row 1, so the vehicle row holds only its header.
        assertEquals(1, cell.vehicleLineContainer.childCount)
        // The cell reused for another minute keeps only its row headers.
        adapter.bindViewHolder(cell, 0)
        // Rebinding must keep each row's header as child 0 and remove only the marks after it.
        val rows = listOf(cell.humanLineContainer, cell.vehicleLineContainer, cell.eventLineContainer)
        assertEquals(listOf(R.id.humanLine, R.id.vehicleLine, R.id.eventLine), rows.map { it.getChildAt(0).id })
        assertTrue(rows.all { it.childCount == 1 })
        // With the vehicle row off, the next bind hides that container while the other rows stay
        // shown.
        adapter.setShowVehicleLine(false)
        adapter.bindViewHolder(cell, 1)
        assertEquals(View.GONE, cell.vehicleLineContainer.visibility)
        assertEquals(View.VISIBLE, cell.humanLineContainer.visibility)
        adapter.clearOverlays()
        // With every overlay cleared, binding minute 1 again draws nothing past the headers.
        adapter.bindViewHolder(cell, 1)
        assertTrue(rows.all { it.childCount == 1 })
    }

    @Test
    fun theScrubbedTimeIsTodaysTimeUnderTheCentreLine() {
        val a = Live.open()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount > 0 }
        // The width of one minute cell in pixels, used below to put the centre line half-way into
        // a minute.
        val cell = list.getChildAt(0).width
        fun centre(minute: Int, intoMinute: Int): Long {
            // Stops any scroll in progress, so it cannot move the list away from the position set
            // next.
            list.stopScroll()
            (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(minute, list.width / 2 - intoMinute)
            // A measure and layout pass applies the pending scroll now rather than on a later
            // frame.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
            return a.getScrolledTimeStamp()
        }
        // 10:00:00.000 today in the default time zone. Cell 600 is 10 × 60 minutes after midnight.
        val ten = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        // With the centre line at the start of cell 600 the time reads 10:00, and half a cell in
        // it reads 10:00:30, each within 2 s.
        assertTrue(abs(centre(600, 0) - ten) < 2000)
        assertTrue(abs(centre(600, cell / 2) - (ten + 30_000)) < 2000)
    }

    @Test
    fun analyticsFramesFillCountsAndBoxesAndOtherFramesAreSkipped() {
        val a = Live.open()
        // The view sets its socket field after it opens, so the test waits for it.
        waitFor { Live.field(a, "webSocket") != null }
        val socket = Live.field(a, "webSocket") as WebSocket
        // The listener getter on the okhttp socket is internal to that library, so reflection
        // fetches it. Calling onMessage on it hands frames to the view just as the server would.
        val listener = socket.javaClass.getMethod("getListener\$okhttp").invoke(socket) as WebSocketListener
        socket.cancel() // the stand-in's frames stop; only the ones below come
        // One second of wall time lets frames already in flight land before the switches are set.
        val quiet = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > quiet }
        // Counts and boxes are turned on directly, as the overlay switches would do.
        a.onCountSwitch(true)
        a.onBoundingBoxSwitch(true)
        // The main looper is idled after each frame, so posted UI updates have run before the
        // asserts.
        fun send(text: String) = listener.onMessage(socket, text).also { shadowOf(Looper.getMainLooper()).idle() }
        fun frame(people: Int, ref: Boolean = true): String {
            // Each frame has one detected object with fixed box values. refWidth and refHeight are
            // added only when ref is true.
            val box = JSONObject().put("x", 1).put("y", 2).put("w", 3).put("h", 4).put("t", 1).put("c", 90).put("i", 7)
            val value = JSONObject().put("timeStamp", 1).put("peopleCount", people).put("vehicleCount", 3)
                .put("objectList", JSONArray().put(box))
            if (ref) value.put("refWidth", 320).put("refHeight", 180)
            // The analytics value is itself a JSON string nested inside the outer message.
            return JSONObject().put("type", "analytics").put("value", value.toString()).toString()
        }
        send(frame(5))
        assertEquals("5", a.findViewById<TextView>(R.id.personCount).text.toString())
        assertEquals("3", a.findViewById<TextView>(R.id.vehicleCount).text.toString())
        val overlay = a.findViewById<View>(R.id.overlayView)
        // The overlay's object list fills after the frame arrives, so the test waits for the
        // single box.
        waitFor { (Live.field(overlay, "objectList") as List<*>).size == 1 }
        send("""{"type":"mse","value":"video/mp4"}""")
        send("""{"type":"error","value":"no stream"}""")
        send(frame(8, ref = false)) // no refWidth/refHeight: dropped
        send("not json")
        // None of the four messages above changes the count: two are other types, one frame has no
        // reference size, and one is not JSON.
        assertEquals("5", a.findViewById<TextView>(R.id.personCount).text.toString())
        // With boxes off, the next frame still updates the count, but the overlay's object list
        // ends up empty.
        a.onBoundingBoxSwitch(false)
        send(frame(6))
        assertEquals("6", a.findViewById<TextView>(R.id.personCount).text.toString())
        assertTrue((Live.field(overlay, "objectList") as List<*>).isEmpty())
    }

    @Test
    fun timelineMessagesAddTheirKindsMarksAndSkipTheRest() {
        val a = Live.open()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.childCount > 0 }
        // Waiting for the first marks means that answer has already come, so it does not refill
        // the lists after they are cleared below.
        waitFor { Live.marks(a)[0].isNotEmpty() } // the stand-in's own answer, cleared below
        a.humansList.clear()
        a.eventsList.clear()
        (list.adapter as MinuteAdapter).clearOverlays()
        // Two minutes ago, with seconds zeroed, so the mark falls in a past minute of today.
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, -2); set(Calendar.SECOND, 0) }
        val minute = at.timeInMillis
        // The minute's cell index is hours × 60 + minutes. For example, 14:07 gives cell 847.
        val index = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE)
        fun send(type: String, start: Long = minute) =
            a.handleWebSocketMessage("""{"type":"$type","$type":[{"commandId":"mse","timeStamp":$start,"timeStampEnd":${start + 5000}}]}""")
        send("humans")
        send("vehicles")
        send("events")
        send("events", System.currentTimeMillis() + 600_000) // in the future while live: not drawn
        // An empty list, an unknown type and text that is not JSON each add nothing.
        a.handleWebSocketMessage("""{"type":"humans","humans":[]}""")
        a.handleWebSocketMessage("""{"type":"other","other":[{"timeStamp":1}]}""")
        a.handleWebSocketMessage("not json")
        // Humans and vehicles get one span each. Events keep both spans, the future one included,
        // though only the past one is drawn.
        assertEquals(listOf(1, 1, 2), listOf(a.humansList.size, a.vehiclesList.size, a.eventsList.size))
        val marks = Live.marks(a)
        // Every row has marks, and all of them are in that one minute's cell.
        assertTrue(marks.all { row -> row.isNotEmpty() && row.all { it == index } })
    }
}
