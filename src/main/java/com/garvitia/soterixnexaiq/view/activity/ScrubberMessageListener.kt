package com.garvitia.soterixnexaiq.view.activity

internal class ScrubberMessageListener(
    private val activity: GarvitiaRTCActivity
) : (String) -> Unit {

    override fun invoke(message: String) {
        // Posts to the UI thread, whichever thread calls invoke.
        activity.runOnUiThread {
            activity.handleWebSocketMessage(message)
        }
    }
}
