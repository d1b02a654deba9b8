/*
 * Two listeners turn each incoming text message into a call to handleWebSocketMessage on their
 * activity. The call goes through runOnUiThread, so the handling always runs on the UI thread.
 */
package com.garvitia.soterixnexaiq.view.activity

internal class ScrubberMessageListener(
    private val activity: GarvitiaRTCActivity
) : (String) -> Unit {

    override fun invoke(message: String) {
        activity.runOnUiThread {
            activity.handleWebSocketMessage(message)
        }
    }
}

internal class FullScreenScrubberMessageListener(
    private val activity: GarvitiaRTCFullScreenActivity
) : (String) -> Unit {

    override fun invoke(msg: String) {
        activity.runOnUiThread {
            activity.handleWebSocketMessage(msg)
        }
    }
}
