/*
 * Tests wallet jobs on real repositories and view models over an in-memory Room database. Every
 * remote API is a proxy that throws IOException, and the account repository is a proxy that
 * answers only two calls. The init block saves a session for user u1 on account a1 and inserts
 * that account row, so the permission guard and the repositories find a matching account. Tests
 * either drive a view model and wait for its UI state, or call the repositories directly and read
 * the DAOs. After each test the preferences store is cleared so no session carries over.
 */
package app.yekan.presentation.wallets

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.await
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.models.AccountType
import app.yekan.data.models.TransactionType
import app.yekan.data.models.User
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.EntitlementPreferences
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.EntitlementManager
import app.yekan.data.repository.EntitlementRepository
import app.yekan.data.repository.SmsTransactionRepository
import app.yekan.data.repository.statics.BankRepository
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.statics.WalletTypeRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.data.repository.syncable.WalletRepositoryImpl
import app.yekan.utils.AndroidSmsParserAdapter
import app.yekan.utils.NetworkMonitor
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A created wallet shows in the wallet list, a renamed one under its new name, a deleted one no more; setting a balance posts the adjustment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = UserPreferences(context)
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val network = NetworkMonitor(context)
    private val account = AccountEntity(id = "a1", name = "Home", owner_id = "u1")
    /**
     * `observeAccounts` emits the single account and `getCurrentAccount` returns "a1". Any other
     * call throws UnsupportedOperationException with the method's name, so a test fails loudly if
     * the code under test needs more of the account repository.
     */
    private val accounts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAccountRepository::class.java)) { _, method, _ ->
        when (method.name) {
            "observeAccounts" -> flowOf(account)
            "getCurrentAccount" -> account.id
            else -> throw UnsupportedOperationException(method.name)
        }
    } as IAccountRepository
    /**
     * One guard over the same DAOs is shared by both repositories, so both see the same account
     * permissions.
     */
    private val guard = AccountPermissionGuard(prefs, db.accountDao, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao)
    /**
     * Each `offline()` call makes a new throwing proxy, with its interface type inferred from the
     * parameter it fills.
     */
    private val transactions = TransactionRepositoryImpl(db.transactionDao, db.walletDao, prefs, db.syncEventDao, offline(), network, guard)
    /**
     * The wallet repository is given the same transactions instance the tests read through, so
     * both write one set of rows.
     */
    private val wallets = WalletRepositoryImpl(
        db.walletDao, db.transactionDao, db.walletSmsServiceDao, accounts, transactions,
        db.syncEventDao, offline(), network, guard, context
    )

    init {
        runBlocking {
            // The session names the same user and account as the row inserted next.
            prefs.saveAuthenticatedSession(User(id = "u1"), "token", "a1", isNewRegistration = true)
            db.accountDao.insertAccount(account)
        }
    }

    /**
     * `runBlocking<Unit>` keeps the method's return type void, because `edit` returns the
     * preferences and JUnit only runs void methods.
     */
    @After fun clearSession() = runBlocking<Unit> { prefs.dataStore.edit { it.clear() } }

    @Test fun createdWalletShowsInTheList() {
        val vm = walletViewModel()
        // Creation finishes asynchronously, so the list is awaited before it is read.
        vm.createWallet("Cash", 1, 1L, null, null)
        await { vm.uiState.value.wallets.isNotEmpty() }
        assertEquals(listOf("Cash"), vm.uiState.value.wallets.map { it.name })
    }

    @Test fun renamedWalletShowsItsNewNameAndDeletedOneLeavesTheList() {
        val vm = walletViewModel()
        vm.createWallet("Cash", 1, 1L, null, null)
        await { vm.uiState.value.wallets.isNotEmpty() }
        // `single()` also checks that exactly one wallet exists.
        val id = vm.uiState.value.wallets.single().id
        vm.updateWallet(id, "Pocket", mutableMapOf())
        // The awaited list must equal ["Pocket"], so the old name must be gone as well.
        await { vm.uiState.value.wallets.map { it.name } == listOf("Pocket") }
        vm.deleteWallet(id)
        await { vm.uiState.value.wallets.isEmpty() }
    }

    /** A deleted wallet takes its own rows, pending SMS ones too; the other leg of its transfer stays, with that wallet's balance. */
    @Test fun deletedWalletLeavesTheOtherLegOfItsTransfer() = runBlocking {
        val from = wallets.createWallet("Old card", 2, 1L, emptyMap()).getOrThrow()
        val to = wallets.createWallet("New card", 2, 1L, emptyMap()).getOrThrow()
        // 1000.0 moves from `from` to `to`, both in account a1, which gives each wallet one leg.
        transactions.createTransfer(from.id, to.id, "a1", "a1", 1000.0, null, null)
        // A pending (temporary) expense of -5.0 on the wallet to be deleted.
        db.transactionDao.insertTransaction(TransactionEntity(id = "sms", wallet_id = from.id, type = TransactionType.EXPENSE, amount = -5.0, isTemporary = true, accountId = "a1"))
        // `getOrThrow` fails the test if deletion returns a failure.
        wallets.deleteWallet(from.id).getOrThrow()
        // The pending row "sms" must be gone together with its wallet.
        assertEquals(emptyList<String>(), db.transactionDao.getTemporaryTransactions().first().map { it.id })
        // Only the incoming leg of 1000.0 stays on `to`.
        assertEquals(listOf(1000.0), db.transactionDao.getTransactionsByWalletId(to.id).map { it.amount })
        // The remaining wallet's cached balance must still be exactly 1000.0.
        assertEquals(1000.0, db.walletDao.getWalletById(to.id)!!.cachedBalance, 0.0)
    }

    /** Clearing the wallets clears their linked SMS senders with them. */
    @Test fun walletsWithALinkedSenderAreCleared() = runBlocking {
        val wallet = wallets.createWallet("Card", 2, 1L, emptyMap()).getOrThrow()
        SmsTransactionRepository(context, db.walletSmsServiceDao, db.walletDao, db.transactionDao, AndroidSmsParserAdapter(context))
            .assignSmsServiceToWallet(wallet.id, "+989120000000").getOrThrow()
        // A failed truncation fails the test through `getOrThrow`.
        wallets.truncateWallets().getOrThrow()
        assertEquals(emptyList<String>(), db.walletDao.getAllWallets().first().map { it.id })
    }

    private fun walletViewModel(): WalletViewModel {
        // Every repository given to the view model has an offline API, so only local rows, which
        // start empty, can reach it.
        val configs = ConfigRepository(offline(), db.configDao, network, context)
        return WalletViewModel(
            wallets, CurrencyRepository(offline(), db.currencyDao, network, context),
            WalletTypeRepository(offline(), db.walletTypeDao, network, context),
            BankRepository(offline(), db.bankDao, network, context), ConfigManager(context, configs), accounts,
            EntitlementManager(EntitlementRepository(offline(), EntitlementPreferences(context, Gson()), prefs), GlobalScope),
            FeatureFlagManager(configs, GlobalScope), context
        )
    }

    @Test fun settingABalancePostsTheAdjustment() {
        // The wallet is made through the repository, not the view model, so only the balance
        // sheet's view model is under test.
        val wallet = runBlocking { wallets.createWallet("Card", 2, 1L, emptyMap()) }.getOrThrow()
        val vm = SetWalletBalanceViewModel(wallets, transactions, CurrencyRepository(offline(), db.currencyDao, network, context), accounts, context)
        // The confirmation needs both the loaded wallets and the active account, so both are
        // awaited.
        await { vm.uiState.value.wallets.isNotEmpty() && vm.uiState.value.activeAccount != null }
        vm.selectWallet(wallet.id)
        await { vm.uiState.value.selectedWallet != null }
        // Setting the text and the adjustment directly skips the input's parsing; a wallet at 0
        // that needs 250 gets an adjustment of 250.0.
        vm.uiState.update { it.copy(targetBalanceText = "250", adjustment = 250.0) }
        var done = false
        // The callback runs only once the change is confirmed, which is what `done` waits for.
        vm.confirmBalanceChange { done = true }
        await { done }
        val posted = runBlocking { db.transactionDao.getTransactionsByWalletId(wallet.id) }.single()
        // The adjustment is posted as one INIT transaction holding the full 250.0.
        assertEquals(TransactionType.INIT, posted.type)
        assertEquals(250.0, posted.amount, 0.0)
        // The wallet as a pull from the server brings it (renamed elsewhere, with no balance) keeps its balance.
        runBlocking { wallets.saveEntityLocally(db.walletDao.getWalletById(wallet.id)!!.copy(name = "Renamed", cachedBalance = 0.0)) }
        // A local save with a cached balance of 0.0 must still leave 250.0 stored.
        assertEquals(250.0, runBlocking { db.walletDao.getWalletById(wallet.id) }!!.cachedBalance, 0.0)
    }

    /**
     * Returns a proxy of interface T whose every call throws IOException("offline"); for a T that
     * isn't an interface, Proxy throws IllegalArgumentException.
     */
    private inline fun <reified T> offline(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw IOException("offline") } as T
}
