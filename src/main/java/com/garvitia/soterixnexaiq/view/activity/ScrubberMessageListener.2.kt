package com.garvitia.soterixnexaiq.view.activity

private class ScrubberMessageListener(
    private val activity: GarvitiaRTCFullScreenActivity
) : (String) -> Unit {

    override fun invoke(msg: String) {
        // handleWebSocketMessage always runs on the UI thread, whichever thread invokes this.
        activity.runOnUiThread {
            activity.handleWebSocketMessage(msg)
        }
    }
}
