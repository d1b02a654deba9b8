package com.garvitia.soterixnexaiq.view.activity

import com.garvitia.soterixnexaiq.model.ObjectList
import kotlinx.coroutines.delay

// Waits two seconds, then draws the received objects on the overlay.
internal suspend fun GarvitiaRTCActivity.updateOverlayObjectList(objectList: List<ObjectList>, refWidth: Int, refHeight: Int) {
    // This suspends without blocking. If the coroutine is cancelled during the wait, nothing is
    // drawn.
    delay(2000)
    binding.overlayView.updateObjectList(objectList, refWidth, refHeight, refWidth, refHeight)
}
