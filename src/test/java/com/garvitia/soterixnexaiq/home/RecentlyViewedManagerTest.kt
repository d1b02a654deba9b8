/*
 * Checks that the recently viewed list holds at most ten cameras, newest first, and that re-adding
 * a camera already in it moves that camera to the front.
 */
package com.garvitia.soterixnexaiq.home

import androidx.test.core.app.ApplicationProvider
import com.garvitia.soterixnexaiq.model.RecentlyViewedItem
import com.garvitia.soterixnexaiq.util.RecentlyViewedManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentlyViewedManagerTest {
    @Test
    fun keepsTheTenNewestFirstAndMovesAReopenedCameraToTheTop() {
        val manager = RecentlyViewedManager(ApplicationProvider.getApplicationContext())
        (1..11).forEach { manager.addRecentlyViewedItem(RecentlyViewedItem(101, it, "Cam $it")) }
        // Adding channels 1 to 11 leaves 11 down to 2, so the first one added is dropped when the
        // eleventh arrives.
        assertEquals((11 downTo 2).toList(), manager.getRecentlyViewedItems().map { it.channelId })

        manager.addRecentlyViewedItem(RecentlyViewedItem(101, 5, "Cam 5"))
        // Re-adding channel 5 puts it first and keeps the list at ten, so 5 is not listed twice
        // and 2 stays last.
        assertEquals(listOf(5, 11, 10, 9, 8, 7, 6, 4, 3, 2), manager.getRecentlyViewedItems().map { it.channelId })
    }
}
