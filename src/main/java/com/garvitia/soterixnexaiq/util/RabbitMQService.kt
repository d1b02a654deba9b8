/*
 * Opens a connection and one channel to a RabbitMQ broker on whatever thread runs it, then tells
 * an optional listener whether that worked. run calls connectToServer, which wraps any failure in
 * a new Exception whose message is passed to onError. The connection and channel stay in fields
 * until disconnect closes them.
 */
package com.garvitia.soterixnexaiq.util

import com.rabbitmq.client.Channel
import com.rabbitmq.client.Connection
import com.rabbitmq.client.ConnectionFactory

class RabbitMQService(
    private val serverAddress: String,
    private val serverPort: Int,
    private val username: String,
    private val password: String
) : Runnable {
    private var connection: Connection? = null
    private var channel: Channel? = null

    /**
     * Read only after the connection attempt ends; if it is still null then, the result is only
     * printed.
     */
    private var mqttListener: MQTTListener? = null

    interface MQTTListener {
        fun onConnected()
        fun onError(errorMessage: String)
    }

    fun setMQTTListener(listener: MQTTListener) {
        this.mqttListener = listener
    }

    override fun run() {
        try {
            connectToServer()
            mqttListener?.onConnected()
        } catch (ex: Exception) {
            // Normally gets the wrapped "Connection to RabbitMQ failed: …" text, and the fallback
            // covers a null message.
            mqttListener?.onError(ex.message ?: "Unknown error")
        }
    }

    private fun connectToServer() {
        try {
            val factory = ConnectionFactory().apply {
                host = serverAddress
                port = serverPort
                // The qualified receiver is needed because inside apply a bare username would
                // refer to the factory's own property.
                this.username = this@RabbitMQService.username
                this.password = this@RabbitMQService.password
            }
            connection = factory.newConnection()
            channel = connection?.createChannel()
            println("Successfully connected to RabbitMQ server at $serverAddress:$serverPort")
        } catch (ex: Exception) {
            ex.printStackTrace()
            throw Exception("Connection to RabbitMQ failed: ${ex.message}")

        }
    }

    fun disconnect() {
        try {
            // The channel is closed before the connection that owns it.
            channel?.close()
            connection?.close()
            println("Disconnected from RabbitMQ server.")
        } catch (ex: Exception) {
            println("Error disconnecting: ${ex.message}")
        }
    }
}
