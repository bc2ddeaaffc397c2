/*
 * Runs AccountDetailViewModel and the account sync against a StubServer that is started fresh for
 * each test. Every test first signs in an owner and a friend and shares the owner's default
 * account with the friend. Each step then goes through real repositories whose API clients carry
 * one user's bearer token. The two view-model tests judge the outcome by what the server reports
 * through the API afterwards. The sync test instead seeds the friend's database and preferences,
 * has the owner post a delete, and reads the local state back after the friend's pull.
 */
package app.yekan.presentation.accounts

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.await
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.UserRepository
import app.yekan.data.repository.syncable.AccountRepositoryImpl
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.usecase.AccountPermissionUseCase
import app.yekan.stubs.server.StubServer
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.utils.NetworkMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** On an account the owner shared: the collaborator leaves it; the owner changes the collaborator's permissions or deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDetailViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    /**
     * A new server per test, so accounts and shares made in one test never reach another.
     */
    @Before fun start() { server = StubServer.start(0) }
    @After fun stop() = server.stop()

    @Test fun collaboratorLeavesASharedAccount() {
        val (owner, friend) = shared()
        // Built with the friend's token, so leaveAccount goes to the server as the collaborator.
        val vm = viewModel(friend.access_token)
        vm.leaveAccount(owner.default_account_id)
        // Waiting on either success or an error means a failure shows up as the assertNull below,
        // not as a timeout.
        await { vm.uiState.value.shouldNavigateBack || vm.uiState.value.error != null }
        assertNull(vm.uiState.value.error)
        // Checked from the server's side: the friend's complete account list no longer holds the
        // shared account.
        val left = runBlocking { accountApi(server, friend.access_token).getMyAccountsComplete() }.body()!!
        assertFalse(left.accounts.any { it.id == owner.default_account_id })
    }

    @Test fun ownerChangesCollaboratorPermissions() {
        val (owner, friend) = shared()
        val ownerApi = accountApi(server, owner.access_token)
        // Only two users share this account, so the first non-owner share is the friend's.
        val collaborator = runBlocking { ownerApi.getAccountShares(owner.default_account_id) }.body()!!.first { !it.isOwner() }
        val vm = viewModel(owner.access_token)
        var closed = false
        // The callback is the only thing that sets closed; the wait ends on it or on an error.
        vm.updateCollaboratorPermissions(owner.default_account_id, collaborator, listOf("create transaction"), { closed = true })
        await { closed || vm.uiState.value.error != null }
        assertTrue(closed)
        // The share is re-read by the friend's user id. The whole list is compared, so "view
        // transaction" from shared() must be gone: the permissions were replaced, not added to.
        val now = runBlocking { ownerApi.getAccountShares(owner.default_account_id) }.body()!!.first { it.userId == friend.user!!.id }
        assertEquals(listOf("create transaction"), now.permission.map { it.name })
    }

    /** On the collaborator's device: its pull of the owner's delete takes the active account, with its reminders, and falls back to the collaborator's own. */
    @Test fun accountDeletedByItsOwnerLeavesTheCollaboratorsDevice() = runBlocking<Unit> {
        val (owner, friend) = shared()
        val family = owner.default_account_id
        val prefs = UserPreferences(context)
        // The friend's session has the family account active, so the pull must move the active
        // account elsewhere.
        prefs.saveAuthenticatedSession(friend.user!!, friend.access_token, family, isNewRegistration = false)
        val manager = UserDatabaseManager(context)
        // The manager's database, not an in-memory one, because the repositories below are given
        // the same manager and must see these rows.
        val db = manager.currentDatabase()
        db.accountDao.insertAccount(AccountEntity(id = friend.default_account_id, name = "Mine", owner_id = friend.user!!.id, isDefault = true))
        db.accountDao.insertAccount(AccountEntity(id = family, name = "Family", owner_id = owner.user!!.id))
        // A reminder tied to the family account; it should vanish along with the account.
        db.financialReminderDao.insert(FinancialReminderEntity(id = "r1", accountId = family, title = "Rent", scheduledAt = 0L, timezone = "UTC"))
        Thread.sleep(20) // the events so far lie before this device's last pull
        db.syncEventDao.insertEvent(SyncEventEntity("e0", "Account", family, SyncOperation.CREATE, "GLOBAL", isSynced = true))
        // The owner posts the delete as a raw JSON event with their own token. Closing the
        // response releases the connection.
        val delete = """{"events":[{"clientId":"e1","objectType":"Account","objectId":"$family","operation":"delete","accountId":"$family"}]}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "sync/events").header("Authorization", "Bearer ${owner.access_token}")
            .post(delete.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The friend's sync client adds the friend's bearer header to every request through an
        // interceptor.
        val sync = Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).client(OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer ${friend.access_token}").build()) }.build())
            .build().create(SyncApiService::class.java)
        val permissions = AccountPermissionRepository(
            accountApi(server, friend.access_token), db.permissionDao, db.userAccountDao, db.userAccountPermissionDao, db.userDao, db.accountDao, manager, prefs
        )
        // performIncrementalSync returns a Result; getOrThrow turns a failed pull into an
        // exception, which fails the test.
        AccountRepositoryImpl(
            db.accountDao, UserRepository(db.userDao), permissions, prefs, db.userAccountDao, db.userAccountPermissionDao, db.userDao,
            db.permissionDao, YekanSnackbarManager(), context, db.syncEventDao, sync, NetworkMonitor(context)
        ).performIncrementalSync("GLOBAL").getOrThrow()
        // With the family account gone, the active account falls back to the friend's own default.
        assertEquals(friend.default_account_id, prefs.getActiveAccountId().first())
        assertNull(db.financialReminderDao.get("r1"))
        // Clears the saved session so it is not left in DataStore for later tests.
        prefs.dataStore.edit { it.clear() }
    }

    /** The owner shares their default account with a friend, view-only. */
    private fun shared() = Pair(signIn(server, "owner@example.com"), signIn(server, "friend@example.com")).also { (owner, _) ->
        val res = runBlocking { accountApi(server, owner.access_token).shareAccount(owner.default_account_id, "friend@example.com", listOf("view transaction")) }
        // Asserting here keeps a failed share from surfacing later as a puzzling failure in the
        // test itself.
        assertTrue(res.isSuccessful)
    }

    /**
     * Each call gets its own in-memory database, so view models built here never share local rows.
     */
    private fun viewModel(token: String): AccountDetailViewModel {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val permissions = AccountPermissionRepository(
            accountApi(server, token), db.permissionDao, db.userAccountDao, db.userAccountPermissionDao, db.userDao, db.accountDao,
            UserDatabaseManager(context), UserPreferences(context)
        )
        // Every method on this proxy returns null; the flows tested here go through the permission
        // use case and the DAOs instead.
        val accounts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccountRepository::class.java)) { _, _, _ -> null } as IAccountRepository
        return AccountDetailViewModel(
            accounts, AccountPermissionUseCase(permissions), UserPreferences(context), db.userAccountDao, db.userDao,
            db.userAccountPermissionDao, db.permissionDao, NetworkMonitor(context), context
        )
    }
}
