package com.garvitia.soterixnexaiq.view.activity

import com.garvitia.soterixnexaiq.model.ObjectList
import kotlinx.coroutines.delay

private class OverlayRefresher(
    private val activity: GarvitiaRTCFullScreenActivity,
    private val objectList: List<ObjectList>,
    private val refWidth: Int,
    private val refHeight: Int
) {

    // Waits two seconds, then draws the objects on the overlay using the reference size for both source and view.
    suspend fun run() {
        // delay suspends rather than blocks, so cancelling the calling coroutine within these two
        // seconds skips the overlay update.
        delay(2000L)

        activity.binding.overlayView.updateObjectList(
            objectList,
            refWidth,
            refHeight,
            refWidth,
            refHeight
        )
    }
}
