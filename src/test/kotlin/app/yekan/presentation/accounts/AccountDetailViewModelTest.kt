package app.yekan.presentation.accounts

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.await
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.usecase.AccountPermissionUseCase
import app.yekan.stubs.server.StubServer
import app.yekan.utils.NetworkMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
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

/** C13 and C14 on an account the owner shared: the collaborator leaves it; the owner changes the collaborator's permissions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountDetailViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before fun start() { server = StubServer.start(0) }
    @After fun stop() = server.stop()

    @Test fun collaboratorLeavesASharedAccount() {
        val (owner, friend) = shared()
        val vm = viewModel(friend.access_token)
        vm.leaveAccount(owner.default_account_id)
        await { vm.uiState.value.shouldNavigateBack || vm.uiState.value.error != null }
        assertNull(vm.uiState.value.error)
        val left = runBlocking { accountApi(server, friend.access_token).getMyAccountsComplete() }.body()!!
        assertFalse(left.accounts.any { it.id == owner.default_account_id })
    }

    @Test fun ownerChangesCollaboratorPermissions() {
        val (owner, friend) = shared()
        val ownerApi = accountApi(server, owner.access_token)
        val collaborator = runBlocking { ownerApi.getAccountShares(owner.default_account_id) }.body()!!.first { !it.isOwner() }
        val vm = viewModel(owner.access_token)
        var closed = false
        vm.updateCollaboratorPermissions(owner.default_account_id, collaborator, listOf("create transaction"), { closed = true })
        await { closed || vm.uiState.value.error != null }
        assertTrue(closed)
        val now = runBlocking { ownerApi.getAccountShares(owner.default_account_id) }.body()!!.first { it.userId == friend.user!!.id }
        assertEquals(listOf("create transaction"), now.permission.map { it.name })
    }

    /** The owner shares their default account with a friend, view-only. */
    private fun shared() = Pair(signIn(server, "owner@example.com"), signIn(server, "friend@example.com")).also { (owner, _) ->
        val res = runBlocking { accountApi(server, owner.access_token).shareAccount(owner.default_account_id, "friend@example.com", listOf("view transaction")) }
        assertTrue(res.isSuccessful)
    }

    private fun viewModel(token: String): AccountDetailViewModel {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val permissions = AccountPermissionRepository(
            accountApi(server, token), db.permissionDao, db.userAccountDao, db.userAccountPermissionDao, db.userDao, db.accountDao,
            UserDatabaseManager(context), UserPreferences(context)
        )
        val accounts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccountRepository::class.java)) { _, _, _ -> null } as IAccountRepository
        return AccountDetailViewModel(
            accounts, AccountPermissionUseCase(permissions), UserPreferences(context), db.userAccountDao, db.userDao,
            db.userAccountPermissionDao, db.permissionDao, NetworkMonitor(context), context
        )
    }
}
