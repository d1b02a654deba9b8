/*
 * Connects to an MQTT broker over WebSockets and keeps the newest notification events from
 * incoming messages, saving them in SharedPreferences. Construction loads the saved events and
 * builds the client and its options, but opens no connection. connect must be called next: it
 * stores the topics and subscribes to them once the broker accepts. A lost connection or failed
 * connect starts a delayed retry loop whose wait doubles each time. Messages reach
 * handleIncomingMessage through the client callback, and disconnect stops any waiting retry and
 * closes the client for good.
 */
package com.garvitia.soterixnexaiq.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.response.MQTTNotificationResult
import com.garvitia.soterixnexaiq.response.NotificationResponse
import java.net.URI
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Address, port and credentials build the broker URI and connect options; the context is used only
 * to open the preferences file.
 */
class MqttWebSocketManager(
    context: Context,
    private val serverAddress: String?,
    private val serverPort: Int,
    private val serverUserName:String?,
    private val serverPassword:String?

) {
    /**
     * Stays null if client creation throws MqttException, and then every later call through ?.
     * does nothing.
     */
    private var mqttClient: MqttAsyncClient? = null
    private var mqttConnectionOptions: MqttConnectOptions? = null
    /**
     * Held oldest first; trimmed to the 20 newest only when a message arrives, not when loaded.
     */
    private val latestEvents = mutableListOf<MQTTNotificationResult>() // Stores latest events
    private val sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
    private val gson = Gson() // JSON parser
    /**
     * Set true before the retry wait and false once that attempt resolves, so connectionLost and a
     * failed connect cannot start a second loop while one is pending.
     */
    private var isReconnecting = false
    /**
     * Wait sequence is 5000, 10000, 20000, 40000, 60000, 60000 and so on, reset to 5000 after a
     * successful reconnect.
     */
    private var reconnectDelay = 5000L // 5 seconds in milliseconds
    private var topics: List<String> = emptyList() // Subscribed again after each reconnect
    private var reconnectJob: Job? = null // The retry waiting for its delay, dropped by disconnect

    /**
     * Loading comes before setup so events saved in an earlier run are kept in memory.
     */
    init {
        latestEvents.clear()
        latestEvents.addAll(loadLatestEventsFromLocal())
        setupMqttConnection()
    }

    private fun setupMqttConnection() {
        try {
            val isSecure = isSecureConnection() // Check if the connection is secure
            val scheme = if (isSecure) "wss" else "ws"
            val brokerUri = URI("$scheme://$serverAddress:$serverPort/ws") // Convert to URI format

            println("Connecting to MQTT broker at: $brokerUri")

            mqttClient = MqttAsyncClient(
                brokerUri.toString(),
                MqttAsyncClient.generateClientId(),
                null
            )

            mqttConnectionOptions = MqttConnectOptions().apply {
                userName = serverUserName
                password = serverPassword?.toCharArray()
                // With a clean session the broker forgets subscriptions on every connect, which is
                // why a reconnect subscribes again.
                isCleanSession = true
                connectionTimeout = 30
                keepAliveInterval = 60
            }

            // Set the callback to handle incoming messages
            mqttClient?.setCallback(object : MqttCallback {
                // Paho does not call this after a client-initiated disconnect, only on an
                // unexpected loss.
                override fun connectionLost(cause: Throwable?) {
                    println("Connection lost: ${cause?.message}")
                    if (!isReconnecting) {
                        attemptReconnect()
                    }
                }

                // Runs on the Paho callback thread, so latestEvents is changed there.
                override fun messageArrived(topic: String?, message: MqttMessage?) {
                    message?.let {
                        handleIncomingMessage(topic, it)
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {}
            })

        } catch (e: MqttException) {
            e.printStackTrace()
            println("Failed to setup MQTT connection: ${e.message}")
        }
    }

    /**
     * Call once after construction; onError fires for both an asynchronous failure and an
     * immediate refusal, but only the asynchronous failure schedules a retry.
     */
    fun connect(
        topics: List<String>,
        onConnected: () -> Unit,
        onError: (String) -> Unit
    ) {
        this.topics = topics
        try {
            mqttClient?.connect(mqttConnectionOptions, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    println("Connected to MQTT broker")
                    // Each topic is requested at QoS 1; a failed subscription is ignored.
                    topics.forEach { topic ->
                        // Action listener only confirms the subscription; messages go to the client callback
                        mqttClient?.subscribe(topic, 1, null, object : IMqttActionListener {
                            override fun onSuccess(asyncActionToken: IMqttToken?) {
                                println("Subscribed to topic: $topic")
                            }

                            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {}
                        })
                    }
                    // Runs as soon as the subscribe requests are issued, not after the broker
                    // confirms them.
                    onConnected()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    println("Failed to connect: ${exception?.message}")
                    onError("Failed to connect: ${exception?.message}")
                    if (!isReconnecting) {
                        attemptReconnect()
                    }
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
            onError("Connection failed: ${e.message}")
        }
    }

    // Function to attempt reconnection after a delay
    private fun attemptReconnect() {
        // Set before the coroutine starts so callbacks arriving during the wait see a retry
        // already pending.
        isReconnecting = true
        println("Attempting to reconnect in $reconnectDelay ms...")

        // Update reconnectDelay here with some exponential backoff mechanism
        reconnectJob = GlobalScope.launch {
            // A cancel from disconnect ends the coroutine here, before any connect is issued.
            delay(reconnectDelay) // Wait for the reconnect delay

            // Increase reconnect delay for next attempt (exponential backoff)
            reconnectDelay = (reconnectDelay * 2).coerceAtMost(60000) // Cap at 60 seconds

            // Attempt to reconnect the MQTT client
            try {
                mqttClient?.connect(mqttConnectionOptions, null, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        println("Reconnected to MQTT broker")
                        // The session is clean, so the broker forgot the subscriptions.
                        topics.forEach { topic -> mqttClient?.subscribe(topic, 1) }
                        isReconnecting = false
                        reconnectDelay = 5000L // Reset reconnect delay after successful reconnect
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        println("Reconnection failed: ${exception?.message}")
                        // Cleared first because attemptReconnect sets it again and launches the
                        // next wait with the already doubled delay.
                        isReconnecting = false
                        attemptReconnect() // Retry the reconnect
                    }
                })
            } catch (e: MqttException) {
                // Refused at once (another connect under way, or the client closed): no retry of
                // this one, and a later lost connection may start a new one.
                e.printStackTrace()
                isReconnecting = false
            }
        }
    }

    fun disconnect() {
        // Only a retry still waiting is stopped; a connect it has already issued keeps running.
        reconnectJob?.cancel()
        try {
            // 3000 ms is the quiesce time allowed for in-flight work before the connection is
            // dropped.
            mqttClient?.disconnect(3000, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    println("Disconnected from MQTT broker")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    println("Failed to disconnect: ${exception?.message}")
                }
            })
        } catch (e: MqttException) {
            e.printStackTrace()
            println("Failed to disconnect: ${e.message}")
        }
        try {
            // Frees the client once the disconnect completes; a closed client cannot connect again.
            mqttClient?.close()
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }

    private fun handleIncomingMessage(topic: String?, message: MqttMessage) {
        println("Received message on topic $topic: $message")
        // Bytes are decoded with the platform default charset.
        val jsonString = String(message.payload) // Convert message payload to string

        try {
            // Malformed JSON, or a payload Gson parses to null, ends in the catch below with the
            // list unchanged.
            val eventData = gson.fromJson(jsonString, NotificationResponse::class.java)
            val enrichedEvents = eventData.result
            // A message without a result list leaves both the memory list and the stored copy as
            // they were.
            if (enrichedEvents != null) {
                latestEvents.addAll(enrichedEvents)
                // For example, 18 stored plus 5 new gives 23, so the first 3 (the oldest) are
                // removed and the last 20 remain.
                if (latestEvents.size > 20) {
                    latestEvents.subList(0, latestEvents.size - 20).clear()
                }
                // The whole list is rewritten as one JSON array on each accepted message.
                saveLatestEventsLocally(latestEvents)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            println("Error parsing message: ${e.message}")
        }

        println("Latest 20 Events: $latestEvents")
    }

    /**
     * The scheme follows the app's REST base URL, not anything about the broker port.
     */
    private fun isSecureConnection(): Boolean {
        val url = URL(AppData.BASE_URL)
        return url.protocol == "https" // If the protocol is HTTPS, it's a secure connection
    }


    private fun saveLatestEventsLocally(events: List<MQTTNotificationResult>) {
        val jsonString = gson.toJson(events)
        sharedPreferences.edit().putString("LatestEvents", jsonString).apply()
    }

    private fun loadLatestEventsFromLocal(): List<MQTTNotificationResult> {
        val jsonString = sharedPreferences.getString("LatestEvents", null)
        return if (!jsonString.isNullOrEmpty()) {
            // Restores the array at whatever length was saved; a malformed stored value throws
            // from Gson during construction.
            gson.fromJson(jsonString, Array<MQTTNotificationResult>::class.java).toList()
        } else emptyList()
    }
}
