package app.yekan.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.yekan.BuildConfig
import app.yekan.data.api.ApiService
import app.yekan.data.api.AuthInterceptor
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.preferences.EntitlementPreferences
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.EntitlementApiService
import app.yekan.di.NetworkModule
import app.yekan.fcm.FcmTokenManager
import app.yekan.stubs.server.StubServer
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Logging out ends the session on the server and leaves no active user on the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogoutTest {
    /** Runs [test] against a stand-in server with the app's sign-in parts: its preferences, its client (with AuthInterceptor) and AuthRepository. */
    private fun withServer(test: (StubServer, UserPreferences, OkHttpClient, AuthRepository) -> Unit) {
        val server = StubServer.start(0)
        val setting = BuildConfig.API_BASE_URL
        BuildConfig.API_BASE_URL = server.baseUrl()
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val gson = NetworkModule.provideGson()
            val prefs = UserPreferences(app, gson)
            val databases = UserDatabaseManager(app)
            lateinit var client: OkHttpClient
            client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(prefs, databases, Provider { client })).build()
            val retrofit = NetworkModule.provideRetrofit(client, gson)
            val api = retrofit.create(ApiService::class.java)
            val entitlements = EntitlementRepository(retrofit.create(EntitlementApiService::class.java), EntitlementPreferences(app, gson), prefs)
            test(server, prefs, client, AuthRepository(api, prefs, gson, FcmTokenManager(app, api, prefs), databases, client, entitlements))
        } finally {
            BuildConfig.API_BASE_URL = setting
            server.stop()
        }
    }

    /** Signs [phone] in through the app's AuthRepository against [server]. */
    private fun signIn(server: StubServer, repository: AuthRepository, phone: String) =
        runBlocking { repository.requestOtp(phone).getOrThrow(); repository.verifyOtp(phone, server.lastOtp(phone)).getOrThrow() }

    @Test
    fun logoutEndsTheSession() = withServer { server, prefs, _, repository ->
        val token = signIn(server, repository, "+989120000004").access_token
        runBlocking { repository.logout() }

        assertNull(runBlocking { prefs.getActiveUserId().first() })
        val asked = OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "user").header("Authorization", "Bearer $token").build()
        ).execute()
        assertEquals(401, asked.code)
        asked.close()
    }

    /** A login logged out while its calls are refused (together) leaves the other stored login active, not ended too. */
    @Test
    fun logoutWhileCallsAreRefusedKeepsTheOtherLogin() = withServer { server, prefs, client, repository ->
        val login = { phone: String -> signIn(server, repository, phone) }
        val kept = login("+989120000005").user!!.id
        login("+989120000006")
        // The app's calls go on while the second login logs out; once the server ends its session they are refused.
        val calls = List(6) { Thread { repeat(10) { runCatching { client.newCall(Request.Builder().url(server.baseUrl() + "user").build()).execute().close() } } } }
        calls.forEach { it.start() }
        runBlocking { repository.logout() }
        calls.forEach { it.join() }
        assertEquals(kept, runBlocking { prefs.getActiveUserId().first() })
        runBlocking { prefs.removeActiveSession() }
    }

    /** A login added beside another still has its own initial sync to do, whatever the other login's state. */
    @Test
    fun addedLoginStillHasItsInitialSyncToDo() = withServer { server, prefs, _, repository ->
        val login = { phone: String -> signIn(server, repository, phone) }
        login("+989120000008")
        runBlocking { repository.logout() }
        login("+989120000007")
        runBlocking { prefs.setInitialSyncCompleted() }
        check(!login("+989120000008").is_new_user)
        val completed = runBlocking { prefs.isInitialSyncCompleted.first() }
        runBlocking { prefs.removeActiveSession(); prefs.removeActiveSession() }
        assertEquals(false, completed)
    }
}
