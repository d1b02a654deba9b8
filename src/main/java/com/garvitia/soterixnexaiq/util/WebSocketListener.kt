package com.garvitia.soterixnexaiq.util

import okhttp3.WebSocket

/**
 * Hands each text frame of a WebSocket to onMessage, on OkHttp's reader thread.
 */
class WebSocketListener(private val onMessage: (String) -> Unit) : okhttp3.WebSocketListener() {
    override fun onMessage(webSocket: WebSocket, text: String) {
        onMessage(text)
    }
}
