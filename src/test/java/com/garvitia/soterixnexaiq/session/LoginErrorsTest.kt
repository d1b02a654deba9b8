/*
 * Tests how LoginRepository and LoginViewModel turn server replies into a code and message. The
 * replies come from a JDK HttpServer on a free loopback port that answers every path with whatever
 * status and body the two fields hold, so each case changes only those fields. The repository is
 * built as the app builds it, and then its private apiService is replaced by reflection with a
 * Retrofit client aimed at this server.
 */
package com.garvitia.soterixnexaiq.session

import com.garvitia.soterixnexaiq.Flows
import com.garvitia.soterixnexaiq.StandIns
import com.garvitia.soterixnexaiq.network.ApiService
import com.garvitia.soterixnexaiq.repository.LoginRepository
import com.garvitia.soterixnexaiq.viewmodel.LoginViewModel
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.InetSocketAddress

/** LoginRepository's and LoginViewModel's answers to what a server can send back. */
@RunWith(RobolectricTestRunner::class)
class LoginErrorsTest {
    private var status = 200
    private var body = ""
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = body.toByteArray()
            // For sendResponseHeaders, a length of -1 means no body at all, and this is used for
            // the empty-body case.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun api(port: Int = server.address.port): ApiService = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:$port/")
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(ApiService::class.java)

    /** The repository as the app builds it, talking to [api] instead of RetrofitClient's. */
    private fun repository(api: ApiService = api()) = StandIns.start().let { LoginRepository() }.also {
        // StandIns.start() runs before the repository is built. The reflection depends on the
        // private field keeping the name apiService.
        LoginRepository::class.java.getDeclaredField("apiService").apply { isAccessible = true }.set(it, api)
    }

    private fun answer(code: Int, text: String) = runBlocking {
        status = code; body = text
        repository().login("{}")
    }

    @Test
    fun errorBodiesBecomeTheirMessageOrTheDefault() {
        // Worked cases: a JSON message is kept with its code. A body with no message key, or one
        // that is not JSON, falls back to the default text. An empty 204 becomes code 400 with its
        // own message.
        assertEquals(401 to "Locked out", answer(401, """{"message":"Locked out"}""").let { it.code to it.message })
        assertEquals("Invalid username or password", answer(403, """{"error":"x"}""").message)
        assertEquals("Invalid username or password", answer(500, "not json").message)
        assertEquals(400 to "Empty response from server", answer(204, "").let { it.code to it.message })
    }

    @Test
    fun aFailedCallReachesTheScreenAsA400() {
        val viewModel = LoginViewModel()
        // Binds a free port and closes it at once, so calls to that port find no listener and
        // fail.
        val dead = java.net.ServerSocket(0).use { it.localPort }
        LoginViewModel::class.java.getDeclaredField("loginRepository").apply { isAccessible = true }
            .set(viewModel, repository(api(dead)))
        viewModel.login("{}")
        // The view model answers asynchronously, so the test waits for the LiveData before reading
        // it.
        Flows.waitUntil { viewModel.loginResponse.value != null }
        assertEquals(400, viewModel.loginResponse.value!!.code)
    }
}
