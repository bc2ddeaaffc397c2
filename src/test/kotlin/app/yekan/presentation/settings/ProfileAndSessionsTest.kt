/*
 * Before each test, starts StubServer on a free port, points BuildConfig.API_BASE_URL at it and
 * marks the device online. It then signs in through AuthViewModel with the OTP the server last
 * issued, and takes SettingsViewModel from the same activity. Each test calls the settings view
 * model and checks the outcome in two ways: through its state flows, and by reading the server
 * directly over OkHttp with the stored access token. After each test the saved base URL is
 * restored and the server is stopped.
 */
package app.yekan.presentation.settings

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.yekan.BuildConfig
import app.yekan.data.api.ApiService
import app.yekan.data.models.OtpRequest
import app.yekan.data.models.OtpVerificationRequest
import app.yekan.data.preferences.UserPreferences
import app.yekan.notifications.FinancialReminderAlarmActivity
import app.yekan.presentation.auth.AuthViewModel
import app.yekan.stubs.server.StubServer
import app.yekan.ui.components.BottomSheetErrorState
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The profile and the sessions through the settings' view model, signed in against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileAndSessionsTest {
    private lateinit var server: StubServer
    private lateinit var settings: SettingsViewModel
    // A number of its own for each test, as the device's stored sessions outlive a test.
    private val local = "0912" + (1000000..9999999).random()
    private val phone = "+98" + local.substring(1)
    private val setting = BuildConfig.API_BASE_URL

    /**
     * Runs the main looper up to 300 times, 20 ms apart (about six seconds), and stops once done
     * holds. On timeout it returns silently, and the next assertion reports the failure.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Sends a GET with the given bearer token and returns the status code paired with the body
     * text. use closes the response once the body has been read.
     */
    private fun asUser(token: String, path: String) = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer $token").build()
    ).execute().use { it.code to it.body!!.string() }

    @Before
    fun signIn() {
        // Port 0 lets the server choose a free port, which baseUrl then reports.
        server = StubServer.start(0)
        // Set before the sign-in so that the auth calls below reach this server.
        BuildConfig.API_BASE_URL = server.baseUrl()
        // Online: the session calls fail fast when offline.
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Any Hilt activity hosts the app's view models.
        val activity = Robolectric.buildActivity(FinancialReminderAlarmActivity::class.java).create().get()
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        auth.onPhoneNumberChanged(local)
        auth.loginAccountBySendingOtp()
        await { auth.uiState.value.isOtpSent }
        // The OTP is looked up under phone, so phone must be the server's form of the number typed
        // as local.
        auth.onOtpChanged(server.lastOtp(phone))
        auth.submitOtp()
        await { auth.uiState.value.isAuthenticated }
        settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
    }

    @After
    fun stop() {
        BuildConfig.API_BASE_URL = setting
        server.stop()
    }

    /**
     * Reads the access token stored by the sign-in: it opens UserPreferences on the application
     * context and takes the first emitted value.
     */
    private fun token() = runBlocking {
        UserPreferences(ApplicationProvider.getApplicationContext<Application>()).getAccessToken().first()
    }

    /** The new name and a chosen avatar reach the server. */
    @Test
    fun profileAndAvatarAreSaved() {
        val result = runBlocking { settings.updateUserProfile("sara_k", "Sara K") }
        // The second part of the success pair is the sheet's error state. None means the save
        // raised no error to show.
        assertEquals(BottomSheetErrorState.None, result.getOrThrow().second)
        settings.loadPredefinedAvatars()
        await { settings.avatarPickerState.value.avatars.isNotEmpty() }
        // Takes the second avatar the server offers, so the list must hold at least two.
        val avatar = settings.avatarPickerState.value.avatars[1]
        runBlocking { settings.selectPredefinedAvatar(avatar) }.getOrThrow()
        val user = asUser(token(), "user").second
        // The server's body is passed as the assertion message, so a failure prints what the
        // server returned.
        assertTrue(user, user.contains("\"full_name\":\"Sara K\"") && user.contains(avatar))
        // An emptied name field clears the name.
        runBlocking { settings.updateUserProfile("sara_k", "") }.getOrThrow()
        assertTrue(!asUser(token(), "user").second.contains("Sara K"))
        // A photo from the device is uploaded as the avatar too.
        val photo = Uri.parse("content://photos/me.jpg")
        // Robolectric's content resolver serves these bytes for the Uri, giving uploadAvatar
        // something to read.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().contentResolver).registerInputStream(photo, "photo".byteInputStream())
        runBlocking { settings.uploadAvatar(photo) }.getOrThrow()
        assertTrue(asUser(token(), "user").second.contains("/avatars/user/"))
        // The sheet closed mid-save cancels it quietly: no failure to show, no spinner left.
        runBlocking {
            // updateAvatar is given a block that suspends until cancelled, so the job is certain
            // to be mid-save when it is cancelled.
            val saving = launch { settings.updateAvatar { awaitCancellation() } }
            // yield lets the launched job start and reach its suspension before cancelAndJoin
            // runs.
            yield()
            saving.cancelAndJoin()
        }
        assertEquals(null, settings.avatarPickerState.value.error)
        assertTrue(!settings.avatarPickerState.value.isUpdating)
    }

    /** The other device shows in the list, and ending it signs that device out. */
    @Test
    fun otherSessionIsListedAndEnded() {
        // A separate Retrofit client with no stored token signs in to the same phone as a second
        // device.
        val api = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
        val other = runBlocking {
            api.requestOtp(OtpRequest(phone))
            // Keeps the second device's own access token, which is used at the end to check that
            // it was signed out.
            api.verifyOtp(OtpVerificationRequest(phone, server.lastOtp(phone))).body()!!.access_token
        }
        settings.loadSessions()
        await { settings.sessionsState.value.sessions.size == 2 }
        // The whole state is the assertion message, so a wrong count shows what was actually
        // listed.
        assertEquals(settings.sessionsState.value.toString(), 2, settings.sessionsState.value.sessions.size)
        settings.terminateSession(settings.sessionsState.value.sessions.first { !it.isCurrent }.sessionId)
        await { settings.sessionsState.value.sessions.size == 1 }
        assertEquals(listOf(true), settings.sessionsState.value.sessions.map { it.isCurrent })
        // A 401 for the ended session's token shows that the server no longer accepts it.
        assertEquals(401, asUser(other, "user").first)
    }
}
