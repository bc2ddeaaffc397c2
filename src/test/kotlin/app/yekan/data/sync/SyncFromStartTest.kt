package app.yekan.data.sync

import android.net.ConnectivityManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.data.api.ApiService
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.BatchSyncRequest
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpVerificationRequest
import app.yekan.data.models.SyncEventRequest
import app.yekan.di.NetworkModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * O44 from the app's start: what a second session of the same user (signed in by OTP and pushing
 * through the app's own ApiService and SyncApiService) sends to the server shows on this device
 * after the background sync the main screen runs when the network comes back.
 */
@RunWith(RobolectricTestRunner::class)
class SyncFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule

    @Test fun theSecondSessionsChangeShowsAfterSync() {
        start.signIn("09120000031")
        val gson = NetworkModule.provideGson()
        val api = NetworkModule.provideRetrofit(OkHttpClient(), gson).create(ApiService::class.java)
        val other = runBlocking {
            api.requestOtp(OtpRequest("+989120000031"))
            api.verifyOtp(OtpVerificationRequest("+989120000031", start.server.lastOtp("+989120000031"))).body()!!
        }
        // The second session pushes through the app's own SyncApiService, with its own token.
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${other.access_token}").build()) }.build()
        val tag = SyncEventRequest("e1", "Tag", "tag-2", SyncOperation.CREATE, other.default_account_id, null,
            mapOf("name" to "Travel", "color" to "#00FF00"), System.currentTimeMillis(), 0)
        val pushed = runBlocking { NetworkModule.provideSyncApiService(NetworkModule.provideRetrofit(client, gson)).syncEvents(BatchSyncRequest(listOf(tag))) }
        assertEquals(1, pushed.body()!!.successCount)
        rule.onNodeWithText(start.text(R.string.nav_settings)).performClick()
        rule.onAllNodesWithText(start.text(R.string.tags)).onFirst().performScrollTo().performClick()
        start.waitFor { rule.onAllNodesWithText(start.text(R.string.tags)).fetchSemanticsNodes().isNotEmpty() }
        // The main screen's first sync runs out (and its 60 s skip after a sign-in's sync passes); then the network drops and comes back.
        val later = System.currentTimeMillis() + 61_000
        start.waitFor(70) { System.currentTimeMillis() > later }
        val cm = rule.activity.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork!!
        val online = cm.getNetworkCapabilities(network)!!
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        rule.waitForIdle()
        shadowOf(cm).setNetworkCapabilities(network, online)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        start.waitFor { rule.onAllNodesWithText("Travel").fetchSemanticsNodes().isNotEmpty() }
    }
}
