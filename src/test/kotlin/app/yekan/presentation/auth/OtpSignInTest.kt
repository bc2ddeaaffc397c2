/*
 * Wires AuthViewModel to a real AuthRepository, UserPreferences and entitlement repository, all
 * talking to a stub server through the app's NetworkModule. It drives phone OTP sign-in by calling
 * the view model directly. Each test sends a code with sendCode and reads back the code the server
 * issued. It then submits that code or one chosen to differ, and waits with await for the UI state
 * or navigation event. One test swaps in a client that holds the verify call back, to check the
 * resend state across a slow answer. A fresh server is started before each test and stopped after
 * it.
 */
package app.yekan.presentation.auth

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.yekan.BuildConfig
import app.yekan.data.api.ApiService
import app.yekan.data.remote.api.EntitlementApiService
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.preferences.EntitlementPreferences
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.AuthRepository
import app.yekan.data.repository.EntitlementRepository
import app.yekan.di.NetworkModule
import app.yekan.fcm.FcmTokenManager
import app.yekan.stubs.server.StubServer
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Phone OTP sign-in through AuthViewModel and the app's repositories; a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpSignInTest {
    private lateinit var server: StubServer
    private lateinit var model: AuthViewModel
    private lateinit var prefs: UserPreferences
    /**
     * Builds a new view model on the same repository and preferences, so a later sign-in starts
     * from a new UI state.
     */
    private lateinit var newModel: () -> AuthViewModel

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // Points the app's base URL at this test's server before NetworkModule builds the Retrofit
        // below.
        BuildConfig.API_BASE_URL = server.baseUrl()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val gson = NetworkModule.provideGson()
        val client = OkHttpClient()
        val retrofit = NetworkModule.provideRetrofit(client, gson)
        val api = retrofit.create(ApiService::class.java)
        prefs = UserPreferences(app, gson)
        val entitlements = EntitlementRepository(retrofit.create(EntitlementApiService::class.java), EntitlementPreferences(app, gson), prefs)
        val repository = AuthRepository(api, prefs, gson, FcmTokenManager(app, api, prefs), UserDatabaseManager(app), client, entitlements)
        newModel = { AuthViewModel(app, repository, prefs) }
        model = newModel()
    }

    @After
    fun tearDown() = server.stop()

    private fun sendCode(phone: String): String {
        model.onPhoneNumberChanged(phone)
        model.loginAccountBySendingOtp()
        await { model.uiState.value.isOtpSent }
        // The server keys codes by the international number: 09120000001 loses its leading 0 and
        // gains +98, giving +989120000001.
        return server.lastOtp("+98" + phone.trimStart('0'))
    }

    private fun await(done: () -> Boolean) {
        // Up to 200 rounds of idling the main looper, checking, then sleeping 20 ms, roughly four
        // seconds in all. It has no failure of its own, so the assertions after it report a
        // timeout.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun typedCodeSignsIn() {
        val otp = sendCode("09120000001")
        model.onOtpChanged(otp)
        model.submitOtp()
        await { model.uiState.value.isAuthenticated }
        assertTrue(model.uiState.value.isAuthenticated)
        assertEquals(AuthNavigationEvent.NavigateToMain, model.navigationEvent.value)
    }

    private fun signIn(phone: String): String? {
        model.onOtpChanged(sendCode(phone))
        model.submitOtp()
        await { model.uiState.value.isAuthenticated }
        // The active user id right after sign-in stands for this login.
        return runBlocking { prefs.getActiveUserId().first() }
    }

    /** A login added beside the first keeps both; switching makes the first active again. */
    @Test
    fun anotherLoginIsAddedAndUsersSwitch() {
        val first = signIn("09120000005")
        // A fresh model, so the second sign-in does not start from the first one's authenticated
        // state.
        model = newModel()
        val second = signIn("09120000006")
        assertNotEquals(first, second)
        assertEquals(setOf(first, second), runBlocking { prefs.localUserSessions.first() }.map { it.userId }.toSet())
        assertTrue(runBlocking { prefs.activateSession(first!!) })
        assertEquals(first, runBlocking { prefs.getActiveUserId().first() })
    }

    @Test
    fun wrongCodeIsRefused() {
        val otp = sendCode("09120000002")
        // Picks a code that is sure to differ from the sent one.
        model.onOtpChanged(if (otp == "11111") "22222" else "11111")
        model.submitOtp()
        await { model.navigationEvent.value is AuthNavigationEvent.ShowErrorSnackbar }
        assertTrue(model.navigationEvent.value is AuthNavigationEvent.ShowErrorSnackbar)
        assertFalse(model.uiState.value.isAuthenticated)
    }

    /** A wrong code whose answer comes only after the resend countdown ran out leaves "change number" open. */
    @Test
    fun wrongCodeAnsweredAfterTheCountdownLeavesResendOpen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val gson = NetworkModule.provideGson()
        val answer = CountDownLatch(1)
        // A slow network: the code's check comes back once the test lets it.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            if (chain.request().url.encodedPath.endsWith("verify_otp")) answer.await(30, TimeUnit.SECONDS)
            // Requests to verify_otp first block on the latch, for up to 30 s, on OkHttp's calling
            // thread rather than the main looper.
            chain.proceed(chain.request())
        }.build()
        val retrofit = NetworkModule.provideRetrofit(client, gson)
        val api = retrofit.create(ApiService::class.java)
        // Shares prefs with setUp but replaces the model, so the model and repository made in
        // setUp go unused here.
        val entitlements = EntitlementRepository(retrofit.create(EntitlementApiService::class.java), EntitlementPreferences(app, gson), prefs)
        model = AuthViewModel(app, AuthRepository(api, prefs, gson, FcmTokenManager(app, api, prefs), UserDatabaseManager(app), client, entitlements), prefs)
        val otp = sendCode("09120000003")
        model.onOtpChanged(if (otp == "11111") "22222" else "11111")
        model.submitOtp()
        // 61 s of main-looper time pass while verify is still blocked, past the 60 s resend
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(model.uiState.value.canResendOtp)
        // Only now does the refusal reach the model. The extra second of idling after the snackbar
        // lets any late state change land before resend is checked again.
        answer.countDown()
        await { model.navigationEvent.value is AuthNavigationEvent.ShowErrorSnackbar }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(model.uiState.value.canResendOtp)
    }
}
