package app.yekan.data.sync

import android.net.ConnectivityManager
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.data.api.ApiService
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.models.BatchSyncRequest
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpVerificationRequest
import app.yekan.data.models.SyncEventRequest
import app.yekan.di.NetworkModule
import app.yekan.utils.formatDecimal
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
 * From the app's start: what a second session of the same user (signed in by OTP and pushing
 * through the app's own ApiService and SyncApiService) sends to the server shows on this device
 * (a transaction in its transactions tab) after the background sync the main screen runs when the network comes back.
 */
@RunWith(RobolectricTestRunner::class)
class SyncFromStartTest {
    @get:Rule val start = StartFixture()
    private val rule get() = start.rule
    private val expenseText = "- ${formatDecimal(77.0)}"
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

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
        val account = other.default_account_id
        val wallet = SyncEventRequest("e1", "Wallet", "wallet-2", SyncOperation.CREATE, account, null,
            mapOf("name" to "Cash", "wallet_type_id" to 1, "currency_id" to 1), System.currentTimeMillis(), 0)
        val expense = SyncEventRequest("e2", "Transaction", "transaction-2", SyncOperation.CREATE, account, null,
            mapOf("wallet_id" to "wallet-2", "type" to "EXPENSE", "amount" to 77.0, "transaction_date_timestamp" to System.currentTimeMillis(),
                "creation_source" to "manual"),
            System.currentTimeMillis(), 0)
        val pushed = runBlocking { NetworkModule.provideSyncApiService(NetworkModule.provideRetrofit(client, gson)).syncEvents(BatchSyncRequest(listOf(wallet, expense))) }
        assertEquals(2, pushed.body()!!.successCount)
        rule.onNodeWithText(start.text(R.string.nav_transactions)).performClick()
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
        start.waitFor { shows(expenseText) }
    }
}
