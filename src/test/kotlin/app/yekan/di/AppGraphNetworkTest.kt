/*
 * Checks that the update check taken from the app's own Hilt graph calls the server at
 * BuildConfig.API_BASE_URL, here a JDK HttpServer on a free local port, and stores when it
 * checked. The handler records the method and URI asked for and answers with a fixed JSON body;
 * the base URL is restored in finally.
 */
package app.yekan.di

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.yekan.BuildConfig
import app.yekan.presentation.main.UpdatePreferencesEntryPoint
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.EntryPointAccessors
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's own Hilt graph (YekanApplication) hands out the update check, whose VersionApiService
 * calls the server at BuildConfig.API_BASE_URL, here a local one, and stores the answer.
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphNetworkTest {
    @Test
    fun updateCheckFromTheAppGraphCallsTheLocalServer() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var asked = ""
        // Every request under /api/ gets the same 200 answer, and asked keeps the last request's
        // method and URI.
        server.createContext("/api/") { exchange ->
            asked = "${exchange.requestMethod} ${exchange.requestURI}"
            val body = """{"has_update":true,"update_type":"optional","latest_version":{"code":7,"name":"1.7"},"is_supported":true}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val setting = BuildConfig.API_BASE_URL
        // Set before the entry point is read, so the graph's clients are built against the local
        // server.
        BuildConfig.API_BASE_URL = "http://127.0.0.1:${server.address.port}/api/"
        try {
            val graph = EntryPointAccessors.fromApplication(
                ApplicationProvider.getApplicationContext<Application>(),
                UpdatePreferencesEntryPoint::class.java
            )
            // Runs the use case with market PLAY and current version 5; the request must carry
            // them as market=play and current_version=5.
            val result = runBlocking { graph.getCheckAppUpdateUseCase()("PLAY", 5, true, 0L) }
            assertEquals("GET /api/version/check?market=play&current_version=5", asked)
            assertEquals(7, result.getOrThrow().latestVersion!!.code)
            // A stored check time above 0 shows the answer was saved.
            assertTrue(runBlocking { graph.getUpdatePreferences().lastCheckTimestamp.first() } > 0L)
        } finally {
            BuildConfig.API_BASE_URL = setting
            server.stop(0)
        }
    }
}
