package com.garvitia.soterixnexaiq.util

import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

object WebSocketManager {
    private const val TAG = "WebSocketManager"
    private var client: OkHttpClient? = null
    private var webSocket: WebSocket? = null
    private var isConnected: Boolean = false
    // The sockets of the screens below the current one (live view under full screen), reopened
    // as current when the screen above closes its own.
    private val below = ArrayDeque<Pair<OkHttpClient?, WebSocket?>>()

    fun connectWebSocket(url: String, listener: WebSocketListener) {
        if (isConnected) below.addLast(client to webSocket)
        // A read timeout of 0 means no timeout, so an idle socket is not dropped while it waits
        // for server messages.
        client = OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS) // Disable read timeout
            .build()

        val request = Request.Builder().url(url).build()
        webSocket = client?.newWebSocket(request, listener)
        // Set as soon as the socket is requested, before the handshake completes. OkHttp queues
        // sends made before the socket opens.
        isConnected = true
    }

    fun sendMessage(message: String) {
        // send refuses (returns false) once the socket has failed or closed.
        if (isConnected && webSocket?.send(message) == true) {
            Log.d(TAG, "Message sent: $message")
        } else {
            Log.e(TAG, "WebSocket is not connected.")
        }
    }

    fun closeWebSocket() {
        // 1000 is the WebSocket normal-closure code.
        webSocket?.close(1000, "Normal Closure")
        // Frees the client's threads. connectWebSocket builds a fresh client on every call.
        client?.dispatcher?.executorService?.shutdown()
        val previous = below.removeLastOrNull()
        client = previous?.first
        webSocket = previous?.second
        isConnected = previous != null
        Log.d(TAG, "WebSocket closed.")
    }
}
