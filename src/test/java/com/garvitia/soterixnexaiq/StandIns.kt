package com.garvitia.soterixnexaiq

import android.os.Handler
import android.os.Looper
import com.garvitia.soterixnexaiq.constant.AppData
import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.network.RetrofitClient
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Starts the stand-ins the app talks to, once per JVM: stubs/backend/server.py (the cloud server)
 * and a mosquitto event broker (websockets over TLS for the app, plain MQTT for publishMqtt). Every
 * call points AppData at them, because each Robolectric sandbox loads its own AppData; the running
 * processes are kept in system properties, which all sandboxes share. Call it before anything
 * touches RetrofitClient, which reads AppData.BASE_URL once. Logs go to target/standins/.
 */
object StandIns {
    /** Users of stubs/backend/data.json. */
    const val USER = "admin@site.example"
    const val PASSWORD = "Admin#2024"
    const val USER2 = "operator@site.example"
    const val PASSWORD2 = "Operator#2024"
    const val MQTT_USER = "events"
    const val MQTT_PASSWORD = "events-secret"

    val port: Int get() = prop("port")
    val mqttPort: Int get() = prop("mqttPort")
    val mqttPlainPort: Int get() = prop("mqttPlainPort")

    fun start() {
        synchronized("soterixnexaiq.standins".intern()) {
            if (System.getProperty("standins.port") == null) launch()
        }
        AppData.BASE_URL = "https://127.0.0.1:$port/"
        AppData.IMAGE_URL = "https://127.0.0.1:$port/v-apiserver/REST/"
        AppData.STREAMING_URL = "127.0.0.1:$port"
        answersOnMainThread()
    }

    /**
     * On Android, Retrofit hands enqueued calls' answers to the main thread; on the JVM it would
     * call back on OkHttp's threads. The host gives the app's client (built as RetrofitClient
     * builds it) Android's behaviour.
     */
    private fun answersOnMainThread() {
        val lazy = RetrofitClient::class.java.getDeclaredField("apiService\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, Retrofit.Builder()
            .baseUrl(AppData.BASE_URL).addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.build().create(ApiService::class.java))
    }

    /** Publishes a message to the event broker, as the server would for a new event. */
    fun publishMqtt(topic: String, json: String) {
        val client = MqttClient("tcp://127.0.0.1:$mqttPlainPort", MqttClient.generateClientId(), MemoryPersistence())
        client.connect(MqttConnectOptions().apply { userName = MQTT_USER; password = MQTT_PASSWORD.toCharArray() })
        client.publish(topic, json.toByteArray(), 1, false)
        client.disconnect()
        client.close()
    }

    private fun prop(name: String) = System.getProperty("standins.$name")?.toInt() ?: error("StandIns.start() not called")

    private fun launch() {
        val dir = File("target/standins").apply { mkdirs() }
        val backend = File("stubs/backend").absoluteFile
        val (mqtt, plain) = freePort() to freePort()
        val passwd = File(dir, "passwd").apply { delete() }
        run("mosquitto_passwd", "-c", "-b", passwd.path, MQTT_USER, MQTT_PASSWORD).waitFor(20, TimeUnit.SECONDS)
        val conf = File(dir, "mosquitto.conf")
        conf.writeText(
            """
            per_listener_settings false
            allow_anonymous false
            password_file ${passwd.absolutePath}
            user root
            listener $mqtt 127.0.0.1
            protocol websockets
            certfile $backend/cert.pem
            keyfile $backend/key.pem
            listener $plain 127.0.0.1
            protocol mqtt
            """.trimIndent() + "\n"
        )
        val broker = ProcessBuilder("mosquitto", "-c", conf.path)
            .redirectErrorStream(true).redirectOutput(File(dir, "mosquitto.log")).start()
        val server = ProcessBuilder(
            "python3", "$backend/server.py", "--port", "0", "--mqtt-port", "$mqtt",
            "--mqtt-user", MQTT_USER, "--mqtt-password", MQTT_PASSWORD
        ).redirectError(File(dir, "backend.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy(); broker.destroy() })
        val line = server.inputStream.bufferedReader().readLine()
            ?: error("stubs/backend/server.py did not start; see ${dir.path}/backend.log")
        waitForPort(mqtt, broker)
        waitForPort(plain, broker)
        System.setProperty("standins.mqttPort", "$mqtt")
        System.setProperty("standins.mqttPlainPort", "$plain")
        System.setProperty("standins.port", line.substringAfterLast(':').trim())
    }

    private fun run(vararg cmd: String) = ProcessBuilder(*cmd).redirectErrorStream(true).start()

    private fun freePort() = ServerSocket(0).use { it.localPort }

    private fun waitForPort(port: Int, process: Process) {
        repeat(100) {
            check(process.isAlive) { "mosquitto stopped; see target/standins/mosquitto.log" }
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            Thread.sleep(100)
        }
        error("mosquitto is not listening on $port")
    }
}
