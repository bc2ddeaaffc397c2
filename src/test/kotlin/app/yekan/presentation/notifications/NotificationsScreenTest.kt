/*
 * Drives NotificationsScreen against a StubServer through a Retrofit ApiService that api() builds.
 * The first test signs in by OTP, adds two notifications and tracks the unread count from 2 to 1
 * to 0 after one tap and after mark all read, checking it in both the view model and on the
 * server. The second test uses latches to hold the unread_count reply until mark all read has come
 * back, then checks that the late count does not override 0. Each test stops the server in its
 * finally block.
 */
package app.yekan.presentation.notifications

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.yekan.data.api.ApiService
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpVerificationRequest
import app.yekan.data.repository.NotificationRepository
import app.yekan.stubs.server.StubServer
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The server's notifications are listed; tapping one marks it read, then all are marked read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsScreenTest {
    @get:Rule val compose = createComposeRule()

    /** [answered] sees each request's path once the server has answered it, before the reply goes back. */
    private fun api(baseUrl: String, token: String?, answered: (String) -> Unit = {}): ApiService {
        // The interceptor adds a bearer header only when a token is given. answered runs after
        // proceed returns, so a callback that blocks also holds the response back from Retrofit
        // and from the view model waiting on it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            if (token != null) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build()).also { answered(chain.request().url.encodedPath) }
        }.build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    }

    /** Lets the main looper run the view model's server replies until [done] holds. */
    private fun settle(done: () -> Boolean) {
        // Up to 100 rounds of idle plus 50 ms sleep, about five seconds. The assertion at the end
        // fails the test if the condition never held.
        repeat(100) {
            compose.waitForIdle()
            if (done()) return
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    /**
     * Signs in with no token: it asks for an OTP, then verifies with the last OTP the server
     * issued for that phone. body()!! throws if verification gave no body.
     */
    private fun signIn(server: StubServer, phone: String) = runBlocking {
        api(server.baseUrl(), null).requestOtp(OtpRequest(phone))
        api(server.baseUrl(), null).verifyOtp(OtpVerificationRequest(phone, server.lastOtp(phone))).body()!!.access_token
    }

    @Test fun notificationsAreListedAndMarkedRead() {
        val server = StubServer.start(0)
        try {
            val phone = "+989120000009"
            val token = signIn(server, phone)
            server.addNotification(phone, "info", "Welcome", "First")
            server.addNotification(phone, "info", "Reminder", "Second")
            val authed = api(server.baseUrl(), token)
            val viewModel = NotificationsViewModel(NotificationRepository(authed))
            compose.setContent { NotificationsScreen({}, null, null, viewModel) }

            compose.waitUntil(30_000) { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isNotEmpty() }
            // Both notifications were added before the screen loaded, so both start unread.
            settle { viewModel.uiState.value.unreadCount == 2 }
            // Its time shows as the phone's clock reads it, to the minute.
            assertTrue(compose.onAllNodesWithText("${java.time.LocalDate.now()} ", substring = true).fetchSemanticsNodes().isNotEmpty())
            compose.onNodeWithText("Welcome").performClick()
            settle { viewModel.uiState.value.unreadCount == 1 }
            // The server's own count must agree with the view model's, which shows that the tap
            // reached the server.
            assertEquals(1, runBlocking { authed.getUnreadNotificationCount().body()!!.unreadCount })

            compose.onNodeWithText("Mark all read").performClick()
            settle { viewModel.uiState.value.unreadCount == 0 }
            assertEquals(0, runBlocking { authed.getUnreadNotificationCount().body()!!.unreadCount })
        } finally {
            server.stop()
        }
    }

    /** A load's unread count that comes back after "mark all read" succeeded is stale: it does not bring the count back, and the list the mark reloads is shown. */
    @Test fun staleUnreadCountDoesNotUndoMarkAllRead() {
        val server = StubServer.start(0)
        try {
            val phone = "+989120000010"
            val token = signIn(server, phone)
            server.addNotification(phone, "info", "Welcome", "First")
            // counted opens once the unread_count reply has arrived, hold keeps that reply waiting
            // in the interceptor, and marked opens once read_all has been answered.
            val counted = CountDownLatch(1)
            val hold = CountDownLatch(1)
            val marked = CountDownLatch(1)
            // The callback runs on the request's thread, so hold.await stalls only the count load
            // while the mark request goes ahead.
            val viewModel = NotificationsViewModel(NotificationRepository(api(server.baseUrl(), token) { path ->
                if (path.endsWith("unread_count")) { counted.countDown(); hold.await() }
                if (path.endsWith("read_all")) marked.countDown()
            }))
            compose.setContent { NotificationsScreen({}, null, null, viewModel) }
            // Waits until the load's count request is answered but still held, so mark all read
            // starts while it is still pending.
            settle { counted.count == 0L }
            viewModel.markAllAsRead()
            settle { marked.count == 0L }
            // Extra idle rounds let mark all read's follow-up work finish before the stale count
            // is released.
            repeat(10) { compose.waitForIdle(); Thread.sleep(50) }
            hold.countDown()
            repeat(10) { compose.waitForIdle(); Thread.sleep(50) }
            // The held count was 1 when the server answered. Because it arrived after the mark, it
            // must not bring the unread count back from 0.
            assertEquals(0, viewModel.uiState.value.unreadCount)
            settle { viewModel.uiState.value.notifications.isNotEmpty() }
            // The list the mark reloads shows Welcome as read.
            assertEquals(listOf("Welcome" to true), viewModel.uiState.value.notifications.map { it.title to it.isRead })
        } finally {
            server.stop()
        }
    }
}
