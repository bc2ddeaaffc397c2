/*
 * Runs ShareAccountViewModel's share flow against a StubServer, using a real
 * AccountPermissionRepository over an in-memory Room database. The device is first marked online.
 * Two users are signed in through the server, and the account API is built with the owner's bearer
 * token. The view model then loads permissions, checks the friend's username and shares one "view"
 * permission. The proof is the friend's own account list as the server returns it. signIn and
 * accountApi are internal, so the sibling test file reuses them.
 */
package app.yekan.presentation.accounts

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.await
import app.yekan.data.api.ApiService
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.AccountApiService
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.stubs.server.StubServer
import app.yekan.utils.NetworkMonitor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The owner checks a username and shares the account; the other user then has it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareAccountViewModelTest {
    @Test fun ownerSharesAccountWithAnotherUser() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The connectivity shadow gets Wi-Fi with internet before NetworkMonitor is built below,
        // so the monitor reads the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Port 0 lets the server take a free port, and baseUrl() then gives its real address.
        val server = StubServer.start(0)
        try {
            val owner = signIn(server, "owner@example.com")
            val friend = signIn(server, "friend@example.com")
            val api = accountApi(server, owner.access_token)
            // allowMainThreadQueries lets the repository's DAOs run on any thread the view model
            // or the test uses.
            val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
            val permissions = AccountPermissionRepository(
                api, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao, db.userDao, db.accountDao,
                UserDatabaseManager(context), UserPreferences(context)
            )
            val vm = ShareAccountViewModel(api, permissions, NetworkMonitor(context), context)

            vm.loadPermissions(owner.default_account_id)
            // await polls until the condition holds; the share below picks a permission from this
            // loaded list, so the list must be filled first.
            await { vm.uiState.value.permissions.isNotEmpty() }
            vm.checkUsername("friend@example.com")
            await { vm.uiState.value.usernameCheckResult != null }
            // Exists is expected because the friend signed in above and so is known to the server.
            assertTrue(vm.uiState.value.usernameCheckResult is UsernameCheckResult.Exists)

            // The first permission whose name starts with "view" makes the share view-only; first
            // throws if no name matches.
            val view = vm.uiState.value.permissions.first { it.name.startsWith("view") }.name
            vm.shareAccount("friend@example.com", listOf(view), owner.default_account_id)
            // Either outcome ends the wait, so a failed share is reported by the assertNull below
            // rather than by a timeout.
            await { vm.uiState.value.successMessage != null || vm.uiState.value.error != null }
            assertNull(vm.uiState.value.error)

            // The friend's own token reads the server as the friend sees it, independent of the
            // view model's state.
            val shared = runBlocking { accountApi(server, friend.access_token).getMyAccountsComplete() }.body()!!
            assertTrue(shared.accounts.any { it.id == owner.default_account_id })
        } finally {
            // The server is stopped even when an assertion above fails.
            server.stop()
        }
    }
}

/** Signs [email] in through the server's Google sign-in stand-in. */
internal fun signIn(server: StubServer, email: String) = runBlocking {
    // The client sends no token; body()!! throws on an empty response, and the "Bearer" check
    // guards the form accountApi uses in its Authorization header.
    Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
        .create(ApiService::class.java).authenticateWithGoogle(email, null)
}.body()!!.also { assertEquals("Bearer", it.token_type) }

/** The account API as the holder of [token]. */
internal fun accountApi(server: StubServer, token: String): AccountApiService = Retrofit.Builder()
    .baseUrl(server.baseUrl())
    .client(OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }.build())
    .addConverterFactory(GsonConverterFactory.create()).build().create(AccountApiService::class.java)
