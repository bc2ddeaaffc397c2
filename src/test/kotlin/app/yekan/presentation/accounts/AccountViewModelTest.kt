/*
 * Builds AccountViewModel over an in-memory stub repository, a database whose config table turns
 * billing on, and API services that all fail with IOException, so every result comes from local
 * state. One account is created while no entitlement snapshot is saved. Then a free-plan snapshot
 * with a limit of two is saved, a third account is asked for, and the request must be refused.
 * Last, AccountsScreen is rendered over the same view model to check that the limit message shows.
 */
package app.yekan.presentation.accounts

import android.app.Application
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.R
import app.yekan.await
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.ConfigEntity
import app.yekan.data.local.entities.toAccount
import app.yekan.data.models.Account
import app.yekan.data.models.AccountType
import app.yekan.data.models.EntitlementEvaluation
import app.yekan.data.models.EntitlementPlan
import app.yekan.data.models.EntitlementSnapshot
import app.yekan.data.models.EntitlementSubscription
import app.yekan.data.models.User
import app.yekan.data.preferences.EntitlementPreferences
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.AccountApiService
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.EntitlementManager
import app.yekan.data.repository.EntitlementRepository
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.usecase.AccountPermissionUseCase
import app.yekan.data.sync.BackgroundSyncManager
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.utils.NetworkMonitor
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new account is created while the plan allows it; past the plan's limit the limit state shows on the accounts screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = UserPreferences(context)

    /**
     * The stub's accounts live in a MutableStateFlow. updateAccountType appends a row whose id is
     * "a" plus the new size: with one row the new one is "a2". observeAccountChanges hands out the
     * same flow, so collectors see each append.
     */
    private class Accounts : IAccountRepository {
        val rows = MutableStateFlow(listOf(AccountEntity(id = "a1", name = "Home", owner_id = "u1")))
        override fun observeAccounts() = rows.map { it.first() }
        override fun getActiveAccount() = rows.map { it.first().toAccount() }
        override suspend fun getAccount(id: String) = rows.value.find { it.id == id }
        override suspend fun getAccountById(id: String) = getAccount(id)
        override suspend fun getCurrentAccount(): String? = "a1"
        override suspend fun fetchAccounts() = Result.success(Unit)
        override suspend fun updateAccountType(name: String, accountType: AccountType): Result<Account> {
            val row = AccountEntity(id = "a${rows.value.size + 1}", name = name, accountType = accountType.wireValue, owner_id = "u1")
            rows.value = rows.value + row
            return Result.success(row.toAccount())
        }
        override suspend fun deleteAccount(accountId: String) = Result.success(Unit)
        override suspend fun findAccountByName(accountId: String, name: String): Result<Account> = TODO()
        override suspend fun setActiveAccount(accountId: String) = Result.success(Unit)
        override suspend fun syncAccount(accountId: String?, onProgress: ((Int, Int) -> Unit)?) = Result.success(Unit)
        override fun observeAccountChanges() = rows
    }

    @get:Rule val compose = createComposeRule()

    /**
     * Clears the saved session after each test so it does not leak into later ones.
     */
    @After fun clearSession() = runBlocking<Unit> { prefs.dataStore.edit { it.clear() } }

    @Test fun accountLimitOfThePlanRefusesOneMore() {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        val network = NetworkMonitor(context)
        val entitlementPrefs = EntitlementPreferences(context, Gson())
        runBlocking {
            prefs.saveAuthenticatedSession(User(id = "u1"), "token", "a1", isNewRegistration = true)
            // With its API offline, ConfigRepository can only read this row, which turns on
            // feature_billing_enabled.
            db.configDao.insertConfigs(listOf(ConfigEntity(1, "feature_billing_enabled", "true", "all", null, true, null, null)))
        }
        val accounts = Accounts()
        val api = offline<AccountApiService>()
        val configs = ConfigRepository(offline(), db.configDao, network, context)
        // Both managers run in GlobalScope, so their collectors keep running after the test ends.
        val vm = AccountViewModel(
            accounts,
            AccountPermissionUseCase(AccountPermissionRepository(api, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao, db.userDao, db.accountDao, UserDatabaseManager(context), prefs)),
            prefs, db.userAccountDao, unconstructed(BackgroundSyncManager::class.java),
            EntitlementManager(EntitlementRepository(offline(), entitlementPrefs, prefs), GlobalScope),
            FeatureFlagManager(configs, GlobalScope), context
        )
        // Waits until the stub's first account and the billing flag have both reached the view
        // model, before any create is attempted.
        await { vm.uiState.value.accounts.size == 1 && vm.featureFlags.billingEnabled.value }

        // With no entitlement snapshot saved yet, the create goes through and the stub appends
        // "Shop" as a2.
        vm.createAccount("Shop", AccountType.BUSINESS)
        await { !vm.uiState.value.isCreating && vm.uiState.value.accounts.size == 2 }
        assertEquals(listOf("Home", "Shop"), vm.uiState.value.accounts.map { it.name })

        // The snapshot has usage equal to the limit (2) and allowed false for accounts.max_owned.
        runBlocking { entitlementPrefs.save("u1", freePlan(limit = 2)) }
        // Waiting for the snapshot to load first keeps the next create from running against the
        // old, unlimited state.
        await { vm.entitlementManager.snapshot.value != null }
        vm.createAccount("Travel", AccountType.PERSONAL)
        await { vm.uiState.value.accountLimitReached != null }
        // Still two rows, so the refused create never reached updateAccountType.
        assertEquals(2, accounts.rows.value.size)
        assertNotNull(vm.uiState.value.accountLimitReached)

        // Renders the screen over the same view model, with the callbacks as no-ops, so the limit
        // state already set must show on it.
        compose.setContent { AccountsScreen({}, {}, {}, Modifier, vm, YekanSnackbarManager()) }
        // The rows are the accounts with their roles, which a second collector may still be rewriting from an older list.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Shop", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(context.getString(R.string.account_limit_reached)).assertExists()
    }

    /**
     * Parses a fixed snapshot with Gson; limit fills both the entitlement and the evaluation's
     * current_usage and limit.
     */
    private fun freePlan(limit: Long) = Gson().fromJson(
        """{"version":2,"server_time":"2026-01-01T00:00:00Z","plan":{"code":"free","name":"Free","is_free_fallback":true},"subscription":{"status":"none"},"entitlements":{"accounts.max_owned":$limit},
        "evaluations":{"accounts.max_owned":{"entitlement":"accounts.max_owned","current_usage":$limit,"limit":$limit,"allowed":false,"unlimited":false,
        "effective_plan":"free","upgrade_eligible":true,"scope":"user"}}}""",
        EntitlementSnapshot::class.java
    )

    /**
     * A reflection proxy whose every method throws IOException("offline"), standing in for any API
     * interface.
     */
    private inline fun <reified T> offline(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw IOException("offline") } as T

    /** The view model takes the sync manager but never uses it. */
    private fun <T> unconstructed(type: Class<T>): T {
        // Reaches sun.misc.Unsafe by reflection and calls allocateInstance. This makes an object
        // without running any constructor, so all its fields keep their default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return type.cast(unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type))
    }
}
