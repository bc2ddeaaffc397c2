/*
 * Runs a full sign-in and initial sync against an in-process stub server. The server is seeded
 * through direct Retrofit calls and a raw POST of sync events. AuthViewModel is then driven
 * through the OTP steps until it asks for the sync screen. InitialSyncProgressViewModel is started
 * next, and the rows it writes are read back from the local database. BuildConfig.API_BASE_URL
 * points at the stub for the whole test and is restored in finally, together with stopping the
 * server.
 */
package app.yekan.presentation.sync

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.yekan.BuildConfig
import app.yekan.data.api.ApiService
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpVerificationRequest
import app.yekan.notifications.FinancialReminderAlarmActivity
import app.yekan.presentation.auth.AuthNavigationEvent
import app.yekan.presentation.auth.AuthViewModel
import app.yekan.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * An existing user signs in on a fresh install, is sent to the initial sync, and the sync pulls
 * the user's accounts and their data, attachments too, from the server into the local database.
 */
@RunWith(RobolectricTestRunner::class)
class InitialSyncTest {
    /**
     * Up to 300 rounds of idling the main looper with 20 ms sleeps, about 6 seconds. It returns
     * silently on timeout, so the assertions after it report the failure.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun existingUserSyncsTheirAccounts() {
        // The server's actual address is always read back through baseUrl() and never assumed.
        val server = StubServer.start(0)
        // The current base URL is kept so finally can put it back.
        val setting = BuildConfig.API_BASE_URL
        // Set before the activity and view models are built below.
        BuildConfig.API_BASE_URL = server.baseUrl()
        try {
            // Online: the sync skips its pull when offline.
            val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
            // A capability set with Wi-Fi transport and internet access is installed on the active
            // network, so the app sees itself online.
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
            // The view model later enters this same number in its leading-zero form, while the OTP
            // is still looked up under this form.
            val phone = "+989120000003"
            // The user signs up elsewhere first, so this sign-in is an existing user's.
            val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiService::class.java)
            // This first sign-in creates the user on the server; its response supplies the default
            // account id and the access token used below.
            val first = runBlocking {
                api.requestOtp(OtpRequest(phone))
                api.verifyOtp(OtpVerificationRequest(phone, server.lastOtp(phone))).body()!!
            }
            val home = first.default_account_id!!
            // ...and has a tag, a person and a receivable from that person in their account on the server.
            val event = """{"events":[{"clientId":"c1","objectType":"Tag","objectId":"tag-1","operation":"CREATE",
                "accountId":"$home","data":{"name":"Groceries","color":"#00ff00"}},
                {"clientId":"c2","objectType":"Person","objectId":"person-1","operation":"CREATE","accountId":"$home","data":{"full_name":"Sara"}},
                {"clientId":"c3","objectType":"Obligation","objectId":"debt-1","operation":"CREATE","accountId":"$home",
                "data":{"person_id":"person-1","direction":"RECEIVABLE","original_amount":50.0,"currency_id":1,"issued_at":1000,"status":"OPEN"}},
                {"clientId":"c4","objectType":"ObligationSettlement","objectId":"settle-1","operation":"CREATE","accountId":"$home",
                "data":{"obligation_id":"debt-1","amount":20.0,"method":"EXTERNAL","settled_at":2000}},
                {"clientId":"c5","objectType":"SavingsGoal","objectId":"goal-1","operation":"CREATE","accountId":"$home",
                "data":{"title":"Bike","target_amount":30.0,"currency_id":1,"status":"ACTIVE"}},
                {"clientId":"c6","objectType":"SavingsGoalContribution","objectId":"dep-1","operation":"CREATE","accountId":"$home",
                "data":{"goal_id":"goal-1","amount":30.0,"type":"DEPOSIT","contributed_at":2000}},
                {"clientId":"c7","objectType":"Attachment","objectId":"file-1","operation":"CREATE","accountId":"$home",
                "data":{"name":"receipt.jpg","model":"Transaction","model_id":"t-1","size":10,"extension":"jpg","mime_type":"image/jpeg"}}],"clientTimestamp":0}"""
            // The seven events go in one batch under the first sign-in's bearer token. Each
            // referenced object comes earlier in the batch: person before obligation, obligation
            // before settlement, goal before contribution. The response is closed unchecked.
            OkHttpClient().newCall(
                Request.Builder().url(server.baseUrl() + "sync/events").header("Authorization", "Bearer " + first.access_token)
                    .post(event.toRequestBody("application/json".toMediaType())).build()
            ).execute().close()

            // Any Hilt activity hosts the app's view models.
            val activity = Robolectric.buildActivity(FinancialReminderAlarmActivity::class.java).create().get()
            val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
            auth.onPhoneNumberChanged("09120000003")
            auth.loginAccountBySendingOtp()
            // lastOtp is read only after isOtpSent. Read earlier, it could still return the code
            // from the first sign-in.
            await { auth.uiState.value.isOtpSent }
            auth.onOtpChanged(server.lastOtp(phone))
            auth.submitOtp()
            // An existing user is sent to the sync progress screen; the assertion below names the
            // event if the wait timed out.
            await { auth.navigationEvent.value == AuthNavigationEvent.NavigateToSyncProgress }
            assertEquals(AuthNavigationEvent.NavigateToSyncProgress, auth.navigationEvent.value)

            val sync = ViewModelProvider(activity)[InitialSyncProgressViewModel::class.java]
            // Both calls use the same view model instance, so the second meets the sync already
            // under way.
            sync.startSync(null)
            // The screen's effect runs again when the activity is recreated (a rotation): the sync under way goes on.
            sync.startSync(null)
            // Stops on completion or on an error, so a failed sync ends the wait early and is
            // caught by the next assertion.
            await { sync.uiState.value.isComplete || sync.uiState.value.error != null }
            assertNull(sync.uiState.value.error)
            // Every item in the sync's list must have finished as COMPLETED, not merely the run as
            // a whole.
            assertTrue(sync.uiState.value.syncItems.all { it.status == SyncStatus.COMPLETED })
            // A separate UserDatabaseManager on the activity opens the current database, where the
            // sync's rows are looked up.
            val db = UserDatabaseManager(activity).currentDatabase()
            assertNotNull(runBlocking { db.accountDao.getAccountById(home) })
            assertEquals("Groceries", runBlocking { db.tagDao.getTagById("tag-1") }?.name)
            // A delta of 0.0 demands the exact amount sent in the event.
            assertEquals(50.0, runBlocking { db.obligationDao.getObligation("debt-1") }!!.originalAmount, 0.0)
            // ...with the debt's settlement, and the goal its contribution completes.
            assertEquals(20.0, runBlocking { db.obligationDao.getSettlement("settle-1") }!!.amount, 0.0)
            // The goal was sent as ACTIVE with a 30.0 target, and its single 30.0 deposit reaches
            // that target, so COMPLETED is expected.
            assertEquals("COMPLETED", runBlocking { db.savingsGoalDao.getGoal("goal-1") }!!.status)
            // Only the attachment's metadata row is checked, by its name.
            assertEquals("receipt.jpg", runBlocking { db.attachmentDao.getAttachmentById("file-1") }?.name)
        } finally {
            // Restoring in finally keeps the stub's address from leaking into later tests, even
            // when an assertion fails.
            BuildConfig.API_BASE_URL = setting
            server.stop()
        }
    }
}
