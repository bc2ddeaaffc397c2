/*
 * Runs SyncApiService against an in-process JDK HTTP server. api() registers a handler that
 * records each request's method, URI and body and answers with a fixed status and body. It then
 * starts the server and builds the service from NetworkModule's Retrofit, pointed at that server.
 * stop() shuts the server down after every test.
 */
package app.yekan.data.remote.api

import app.yekan.di.NetworkModule
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import okhttp3.OkHttpClient

/**
 * Sync calls reach the server under /api/sync/ and read its JSON; createEvent hands back the
 * server's result, or a failed Result when the call fails. The service comes from NetworkModule's
 * providers, on a plain client and the local server's address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncApiServiceTest {
    /**
     * Port 0 lets the system choose a free port; the real port is read from server.address when
     * the base URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Each entry has the form "METHOD URI BODY", so a request with no body ends in a trailing
     * space.
     */
    private val asked = mutableListOf<String>()

    /**
     * Each test calls this once, because it registers the /api/ context and starts the server; the
     * JDK server refuses a second registration of the same path.
     */
    private fun api(status: Int, reply: String): SyncApiService {
        server.createContext("/api/") { exchange ->
            asked += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}"
            val body = reply.toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // newBuilder keeps the provided client and converters and only swaps the base URL. The URL
        // must end in a slash for relative paths such as sync/full to resolve under /api/.
        val retrofit = NetworkModule.provideRetrofit(OkHttpClient(), NetworkModule.provideGson()).newBuilder()
            .baseUrl("http://127.0.0.1:${server.address.port}/api/")
            .build()
        return NetworkModule.provideSyncApiService(retrofit)
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun fullSyncReadsOnePageWithItsPagination() {
        val api = api(200, """{"success":true,"data":[{"id":"t1"}],"pagination":{"totalItems":3,"hasMore":true},"serverTimestamp":42,"message":"ok"}""")
        val body = runBlocking { api.fullSync("acc", "req", 1, 50) }.body()!!
        // The query parameters appear in the order account_id, request_id, page, limit, and the
        // empty GET body leaves the trailing space.
        assertEquals("GET /api/sync/full?account_id=acc&request_id=req&page=1&limit=50 ", asked.single())
        // Entries in data are maps, so fields are read by key.
        assertEquals("t1", body.data.single()["id"])
        assertEquals(3, body.pagination!!.totalItems)
        assertTrue(body.pagination!!.hasMore)
        assertEquals(42L, body.serverTimestamp)
    }

    @Test
    fun createEventSendsThePayloadAndAFailedCallBecomesAFailedResult() {
        // A 500 reply with an error body checks that createEvent turns the failure into a Result
        // instead of throwing.
        val api = api(500, """{"error":"down"}""")
        val result = runBlocking { api.createEvent("e1", mapOf("name" to "Food")) }
        // Gson serialises the map payload as the POST body, sent to sync/objects/ followed by the
        // event id.
        assertEquals("""POST /api/sync/objects/e1 {"name":"Food"}""", asked.single())
        assertTrue(result.isFailure)
    }
}
