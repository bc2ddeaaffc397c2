/*
 * Drives TransactionViewModel, TempTransactionsViewModel and the add screen over an in-memory Room
 * database and a real TransactionRepositoryImpl. Every other dependency is built by fake, a
 * dynamic proxy that answers calls by method name. Each viewModel() call seeds user u1, account a1
 * and wallets w1 and w2 before constructing. Each check then polls the database or UI state
 * through await, which runs the Robolectric main looper between checks. Compose tests first call
 * hostSheets, through setAddScreen or directly, which installs the sheet and snackbar managers
 * into ComponentApp.component and registers NetworkViewModel in owner. tearDown clears owner, then
 * closes the database, then wipes the preferences, in that order.
 */
package app.yekan.presentation.transactions

import android.app.Application
import android.database.sqlite.SQLiteException
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.yekan.ComponentApp
import app.yekan.tapCalculator
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint
import app.yekan.presentation.main.NetworkViewModel
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import dagger.hilt.internal.GeneratedComponent
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.R
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.models.Account
import app.yekan.data.models.AiTransactionDraft
import app.yekan.data.models.Category
import app.yekan.data.models.Transaction
import app.yekan.data.preferences.AddTransactionTab
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.AiTransactionRepository
import app.yekan.data.repository.obligations.ObligationRepository
import app.yekan.notifications.FinancialReminderScheduler
import app.yekan.presentation.obligations.ObligationsViewModel
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.presentation.transactions.ai.AiTransactionViewModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Rule
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.PermissionEntity
import app.yekan.data.local.entities.UserAccountPermissionEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.models.User
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.FileSizeManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.AccountPermissionGuard
import app.yekan.data.repository.SmsTransactionRepository
import app.yekan.data.repository.statics.BankRepository
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.statics.WalletTypeRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.utils.AndroidSmsParserAdapter
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.TransactionEventManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * The add/transfer/edit/delete jobs through the app's TransactionViewModel on a real (in-memory)
 * database and transaction repository; the other repositories are empty stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class TransactionViewModelTest {
    @get:Rule val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = UserPreferences(context)
    /**
     * This lets DAO calls made from the test thread through runBlocking pass Room's main-thread
     * check.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    /**
     * The answer for each call is looked up by method name, so overloads share one answer, and
     * with a repeated name the last pair wins. Unlisted methods get an empty list flow when their
     * return type is a Flow, and null otherwise.
     */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap().getOrElse(method.name) {
                if (Flow::class.java.isAssignableFrom(method.returnType)) flowOf(emptyList<Any>()) else null
            }
        } as T

    private val network by lazy { NetworkMonitor(context) }
    /**
     * One guard reads the signed-in session and the permission tables. The transaction repository,
     * the obligation repository and the attachment test all share it, so grants inserted by
     * collaboratorGranted reach all three.
     */
    private val guard by lazy { AccountPermissionGuard(prefs, db.accountDao, db.permissionDao, db.userAccountDao, db.userAccountPermissionDao) }
    private val transactions by lazy {
        // The repository writes to the same in-memory database the tests query. Its API is a fake,
        // so nothing is sent anywhere.
        TransactionRepositoryImpl(db.transactionDao, db.walletDao, prefs, db.syncEventDao, fake(), network, guard)
    }

    /**
     * The seeding runs again on every call, so tests that build a second view model reuse the same
     * a1, w1 and w2 rows. active feeds getActiveAccount, and a null active account is the default.
     */
    private fun viewModel(categories: List<Category> = emptyList(), active: Account? = null, transactionRepository: ITransactionRepository = transactions): TransactionViewModel {
        runBlocking {
            // This signs in user u1 with account a1 active, which the repository and guard read
            // when writing transactions.
            prefs.saveAuthenticatedSession(User(id = "u1"), "token", "a1", isNewRegistration = true)
            db.accountDao.insertAccount(AccountEntity(id = "a1", name = "Home", owner_id = "u1"))
            // Both wallets exist in the database so transfers and edits into w2 have a real row.
            // The wallet list the view model receives, however, names only w1, as Cash.
            for (id in listOf("w1", "w2")) {
                db.walletDao.insertWallet(WalletEntity(id = id, name = id, walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
            }
        }
        return TransactionViewModel(
            fake("getWallets" to flowOf(listOf(Wallet(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1")))),
            fake("getAllCategories" to flowOf(categories)), fake(), fake(), transactionRepository, fake("getActiveAccount" to flowOf(active)),
            CurrencyRepository(fake(), db.currencyDao, network, context),
            WalletTypeRepository(fake(), db.walletTypeDao, network, context),
            BankRepository(fake(), db.bankDao, network, context), fake(), TransactionEventManager(),
            ConfigManager(context, ConfigRepository(fake(), db.configDao, network, context)), FileSizeManager(context), context
        )
    }

    /** Runs the main looper until the view model's coroutines have written what [done] waits for. */
    private fun <T> await(done: suspend () -> T?): T {
        // The loop runs up to 200 rounds with a 10 ms sleep each. Idling the main looper lets the
        // view model's coroutines run, then the check runs. The first non-null result is returned,
        // and a check that never yields one ends in the error.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            runBlocking { done() }?.let { return it }
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** Holds the add screen's capabilities view model; cleared before the database closes, so its collector stops. */
    private val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }

    @After
    fun tearDown() = runBlocking<Unit> {
        // Clearing the store first cancels the view models held in owner, so their collectors stop
        // before the database they read is closed. Clearing the preferences after that removes the
        // session saved by viewModel().
        owner.viewModelStore.clear()
        db.close()
        prefs.dataStore.edit { it.clear() }
    }

    @Test
    fun addedExpenseIsSavedNegativeInItsWallet() {
        val vm = viewModel()
        // The amount is passed positive and the date as 1_000 ms, and the expense type alone makes
        // it count against the wallet.
        vm.createTransaction("w1", type = TransactionType.EXPENSE, amount = 40.0, categoryId = null, date = 1_000L, description = "bread")
        val saved = await { db.transactionDao.getTransactionsByWalletId("w1").singleOrNull() }
        assertEquals(TransactionType.EXPENSE, saved.type)
        assertEquals("bread", saved.note)
        // An expense of 40 leaves w1's computed balance at -40.
        assertEquals(-40.0, runBlocking { db.transactionDao.getCalculatedWalletBalance("w1") }, 0.0)
    }

    @Test
    fun transferWritesBothLegsAndMovesTheBalance() {
        val vm = viewModel()
        vm.createTransfer("w1", "w2", 30.0, null, 1_000L, emptyList(), null, null)
        // The wait is on w2's incoming leg. Its transferGroupId then finds both legs, which share
        // the group id.
        val legs = await { db.transactionDao.getTransactionsByWalletId("w2").singleOrNull() }
        assertEquals(2, runBlocking { db.transactionDao.getTransactionsByTransferGroupId(legs.transferGroupId!!) }.size)
        // Thirty moved from w1 to w2 gives balances of -30 and +30.
        assertEquals(-30.0, runBlocking { db.transactionDao.getCalculatedWalletBalance("w1") }, 0.0)
        assertEquals(30.0, runBlocking { db.transactionDao.getCalculatedWalletBalance("w2") }, 0.0)
        // Asked from the w2 leg, the counterpart is the w1 leg it came from.
        val source = runBlocking { vm.loadTransferCounterpart(legs.id) }!!
        assertEquals("w1", source.wallet_id)
        // Deleting one leg, as the transactions list and the filter do, deletes the transfer.
        runBlocking { transactions.deleteTransaction(legs.id) }
        assertEquals(0.0, runBlocking { db.transactionDao.getCalculatedWalletBalance("w1") }, 0.0)
    }

    @Test
    fun editedTransactionIsSavedAndDeletedOneIsGone() {
        val vm = viewModel()
        vm.createTransaction("w1", type = TransactionType.EXPENSE, amount = 40.0, categoryId = null, date = 1_000L)
        val id = await { db.transactionDao.getTransactionsByWalletId("w1").singleOrNull() }.id
        val loaded = runBlocking { vm.loadTransactionById(id) }!!
        // The edit moves the row to w2, turns it into income of 25, changes the date to 2_000 and
        // sets the note, so the wait below looks in w2.
        vm.updateTransaction(loaded.id, "w2", TransactionType.INCOME, 25.0, null, emptyList(), 2_000L, "refund")
        val edited = await { db.transactionDao.getTransactionsByWalletId("w2").singleOrNull() }
        assertEquals(25.0, edited.amount, 0.0)
        assertEquals("refund", edited.note)
        // currentTransaction is read after loadTransactionById and the update, and the !! throws
        // if neither filled it.
        vm.deleteTransaction(vm.uiState.value.currentTransaction!!) {}
        // await stops only on a non-null value, so absence is mapped to Unit.
        await { db.transactionDao.getTransactionById(id).let { if (it == null) Unit else null } }
        assertNull(runBlocking { db.transactionDao.getTransactionById(id) })
    }

    @Test
    fun confirmedSmsTransactionBecomesRealAndDeletedOneIsGone() {
        // The call is made only for its seeding of session, account and wallets; the view model
        // itself is not used.
        viewModel()
        runBlocking {
            for (id in listOf("t1", "t2")) {
                db.transactionDao.insertTransaction(
                    TransactionEntity(id = id, wallet_id = "w1", type = TransactionType.EXPENSE, amount = -12.0, creationSource = "sms", isTemporary = true)
                )
            }
        }
        val sms = SmsTransactionRepository(context, db.walletSmsServiceDao, db.walletDao, db.transactionDao, AndroidSmsParserAdapter(context))
        val vm = TempTransactionsViewModel(transactions, fake(), CurrencyRepository(fake(), db.currencyDao, network, context), fake(), sms)
        // Both temporary rows must be listed before the confirmations start.
        val temps = await { vm.uiState.value.transactions.takeIf { it.size == 2 } }
        vm.confirmTransaction(temps.first { it.id == "t1" })
        // A second tap while the first confirm runs adds nothing.
        vm.confirmTransaction(temps.first { it.id == "t1" })
        vm.deleteTransaction(temps.first { it.id == "t2" })
        // The list empties once t1 is confirmed, so it is no longer temporary, and t2 is deleted.
        await { vm.uiState.value.transactions.takeIf { it.isEmpty() } }
        // single() throws if the double tap saved t1 twice, so it also checks that only one row
        // was confirmed.
        val confirmed = runBlocking { db.transactionDao.getTransactionsByWalletId("w1") }.single()
        assertEquals(-12.0, confirmed.amount, 0.0)
        assertEquals("sms", confirmed.creationSource)
        // The temporaries never reached the server, so no delete of theirs is queued for it.
        assertEquals(listOf(confirmed.id), runBlocking { db.syncEventDao.getUnsyncedEvents() }.map { it.objectId })
    }

    /** A pending SMS transaction's category menu offers its own account's categories, not another account's. */
    @Test
    fun smsTransactionsCategoryMenuOffersItsAccountsCategories() {
        viewModel()
        runBlocking {
            db.transactionDao.insertTransaction(
                TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.EXPENSE, amount = -12.0, creationSource = "sms", isTemporary = true, accountId = "a1")
            )
        }
        // Food belongs to a1, the temporary row's account, and Rent belongs to a2, so Rent must
        // not be offered.
        val categories = listOf(Category("food", "Food", type = CategoryType.EXPENSE, accountId = "a1"), Category("rent", "Rent", type = CategoryType.EXPENSE, accountId = "a2"))
        val sms = SmsTransactionRepository(context, db.walletSmsServiceDao, db.walletDao, db.transactionDao, AndroidSmsParserAdapter(context))
        val vm = TempTransactionsViewModel(transactions, fake(), CurrencyRepository(fake(), db.currencyDao, network, context), fake("getAllCategories" to flowOf(categories)), sms)
        // This must run before setContent, because the screen reaches the sheet manager and
        // NetworkViewModel through what it installs.
        hostSheets()
        // Providing owner makes the screen's view model lookups use the store where hostSheets
        // registered NetworkViewModel, which tearDown later clears.
        compose.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { TempTransactionsScreen({}, {}, null, vm) } }
        val category = context.getString(R.string.category)
        compose.waitUntil(5_000) { compose.onAllNodesWithText(category).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(category).performClick()
        // The menu draws asynchronously, so the test waits up to 5 s for Food before asserting
        // that Rent is absent.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Food").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Rent").assertDoesNotExist()
    }

    /**
     * The sheets' managers as the screens reach them (their Hilt entry points), and the sheets'
     * network view model in [owner], as Hilt would give it.
     */
    private fun hostSheets() {
        // A single manager is returned on every call, so the screens and the sheets they open
        // share it. A new snackbar manager is made per call.
        val sheets = YekanBottomSheetManager()
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, YekanBottomSheetManagerEntryPoint, GeneratedComponent {
            override fun snackbarManager() = YekanSnackbarManager()
            override fun getBottomSheetManager() = sheets
        }
        // Getting the view model here creates it in owner's store, so the screens' later lookups
        // of NetworkViewModel in owner find this instance.
        ViewModelProvider(owner, viewModelFactory { initializer { NetworkViewModel(network) } })[NetworkViewModel::class.java]
    }

    /** On the add screen, the card holding [label], scrolled into view. */
    private fun card(label: String): SemanticsNodeInteraction {
        // The scrollable list is scrolled until a node with label is composed. onNodeWithText then
        // needs exactly one match.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(label))
        return compose.onNodeWithText(label)
    }

    /** On the add screen, takes [amount] from the amount card's calculator. */
    private fun enterAmount(amount: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasTestTag("amount"))
        // Tapping the tagged amount card opens the calculator. The = key showing marks it open,
        // and its disappearance after entry marks it closed with the value taken.
        compose.onNodeWithTag("amount").performClick()
        val key = { label: String -> hasText(label) and hasClickAction() }
        compose.waitUntil(5_000) { compose.onAllNodes(key("=")).fetchSemanticsNodes().isNotEmpty() }
        compose.tapCalculator(amount)
        compose.waitUntil(5_000) { compose.onAllNodes(key("=")).fetchSemanticsNodes().isEmpty() }
    }

    /** The add screen on [vm], editing [edited] when given. */
    private fun setAddScreen(vm: TransactionViewModel, edited: Transaction? = null) {
        // The sheet host is set up first, then the dependencies the add screen needs for
        // permissions, obligations and AI drafts.
        hostSheets()
        val permissions = AccountPermissionRepository(
            fake(), db.permissionDao, db.userAccountDao, db.userAccountPermissionDao, db.userDao, db.accountDao, UserDatabaseManager(context), prefs
        )
        // The Unconfined dispatcher runs the flag manager's work on whichever thread calls it,
        // with no looper to drive.
        val flags = FeatureFlagManager(ConfigRepository(fake(), db.configDao, network, context), CoroutineScope(Dispatchers.Unconfined))
        val obligations = ObligationsViewModel(
            ObligationRepository(
                db.obligationDao, fake("observeAccounts" to flowOf(null)), fake(), fake(), db.currencyDao, transactions, fake(), fake(),
                guard, db.financialReminderDao, FinancialReminderScheduler(context), fake(), context
            ),
            fake(), FileSizeManager(context)
        )
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // The capabilities view model lives in owner, so tearDown clears it before the
                // database closes. Any edited transaction opens on the TRANSFER tab, while a new
                // one passes null.
                AddTransactionScreen(
                    vm, ViewModelProvider(owner, viewModelFactory { initializer { ActiveAccountCapabilitiesViewModel(permissions) } })[ActiveAccountCapabilitiesViewModel::class.java], obligations, AiTransactionViewModel(AiTransactionRepository(fake(), Gson()), flags),
                    initialTransaction = edited, initialTab = edited?.let { AddTransactionTab.TRANSFER }, isEditMode = edited != null,
                )
            }
        }
    }

    @Test
    fun addScreenRefusesAnEmptyAmountAndSavesAnExpense() {
        // Bread is a subcategory: the repository hands it inside Food.
        setAddScreen(viewModel(listOf(Category("food", "Food", type = CategoryType.EXPENSE, accountId = "a1", children = listOf(Category("bread", "Bread", type = CategoryType.EXPENSE, parentId = "food", accountId = "a1"))))))
        // Saving before an amount is entered must show the validation text and save nothing.
        compose.onNodeWithTag("save").performClick()
        compose.onNodeWithText("Enter an amount").assertExists()
        enterAmount("40")
        card("Category").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Bread").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bread").performClick()
        compose.onNodeWithTag("save").performClick()
        val saved = await { db.transactionDao.getTransactionsByWalletId("w1").singleOrNull() }
        assertEquals(-40.0, saved.amount, 0.0)
        // The saved category is the child's id, bread, not the parent's food, so a child picked
        // inside its parent is kept.
        assertEquals("bread", saved.category_id)
        assertEquals(TransactionType.EXPENSE, saved.type)
    }

    /** A transfer leg whose other leg is gone is edited in place, keeping its sign; no new transfer is made. */
    @Test
    fun transferLegWithoutItsOtherLegIsEditedInPlace() {
        val vm = viewModel()
        // t1 is a negative transfer leg in group g1 with no other row in that group, so the edit
        // finds no counterpart.
        runBlocking { db.transactionDao.insertTransaction(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.TRANSFER, amount = -30.0, accountId = "a1", transferGroupId = "g1")) }
        setAddScreen(vm, runBlocking { transactions.getTransactionById("t1") })
        enterAmount("50")
        compose.onNodeWithTag("save").performClick()
        // Entering 50 on a leg stored at -30 keeps the sign, so the wait is for -50.0.
        await { runBlocking { db.transactionDao.getTransactionById("t1") }?.takeIf { it.amount == -50.0 } }
        // Only t1 exists across both wallets, so no second leg or new transfer was written.
        assertEquals(listOf("t1"), runBlocking { db.transactionDao.getTransactionsByWalletId("w1") + db.transactionDao.getTransactionsByWalletId("w2") }.map { it.id })
    }

    /** Account a1 belongs to u2; the signed-in u1 holds only [names] there. */
    private fun collaboratorGranted(vararg names: String) = runBlocking {
        // Each caller runs this after viewModel(), whose own a1 row names u1 as owner. This row
        // names u2, making u1 a collaborator.
        db.accountDao.insertAccount(AccountEntity(id = "a1", name = "Home", owner_id = "u2"))
        // Each name gets permission id p followed by its index, and a grant g with the same index
        // linking u1 and a1 to it.
        names.forEachIndexed { i, name ->
            db.permissionDao.insertPermission(PermissionEntity("p$i", name, "transaction"))
            db.userAccountPermissionDao.insertUserAccountPermission(UserAccountPermissionEntity("g$i", "u1", "a1", "p$i"))
        }
    }

    /** A collaborator is offered inline creation and Delete only where granted (here "create category" and "update transaction"). */
    @Test
    fun collaboratorIsOfferedOnlyWhatTheyAreGranted() {
        val vm = viewModel(listOf(Category("food", "Food", type = CategoryType.EXPENSE, accountId = "a1")))
        collaboratorGranted("create category", "update transaction")
        runBlocking {
            db.transactionDao.insertTransaction(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.EXPENSE, amount = -30.0, accountId = "a1"))
        }
        setAddScreen(vm, runBlocking { transactions.getTransactionById("t1") })
        card(context.getString(R.string.category)).performClick()
        // The add_category entry appears only once the grants are read, so the absence checks
        // after this are not made against a screen that has not loaded permissions.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(context.getString(R.string.add_category)).fetchSemanticsNodes().isNotEmpty() } // the grants are read
        compose.onNodeWithText("Food").performClick()
        // The Delete action is absent even though update transaction is granted.
        compose.onNodeWithText(context.getString(R.string.delete)).assertDoesNotExist()
        card(context.getString(R.string.wallet)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Cash").fetchSemanticsNodes().isNotEmpty() } // the sheet's row
        // No create wallet grant was given, so the wallet sheet lists Cash but offers no create
        // entry.
        compose.onNodeWithText(context.getString(R.string.create_wallet)).assertDoesNotExist()
    }

    /** The add form offers files and photos only with "create attachment" (a refused attachment left the saved expense behind an error, and each retry saved it again). */
    @Test
    @Config(qualifiers = "h2000dp")
    fun addFormOffersAttachmentsOnlyWithTheGrant() {
        // The h2000dp qualifier on this test gives a screen tall enough that no scroll is needed.
        val vm = viewModel()
        collaboratorGranted("create transaction")
        setAddScreen(vm)
        // The wait lasts until the guard itself reports the grant, so the absence check below
        // comes after the permissions are readable.
        compose.waitUntil(5_000) { runBlocking { guard.hasPermission("a1", "create transaction") } }
        compose.waitForIdle()
        compose.onNodeWithText(context.getString(R.string.note)).assertExists() // the list is drawn down to the files' place
        compose.onNodeWithText(context.getString(R.string.add_attachment)).assertDoesNotExist()
    }

    /** Clearing the transactions when the database fails reports the failure instead of crashing the app. */
    @Test
    fun failedClearingOfTransactionsIsReported() {
        // Only truncateTransactions throws. Every other call returns null.
        val failing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ITransactionRepository::class.java)) { _, method, _ ->
            if (method.name == "truncateTransactions") throw SQLiteException("disk I/O error") else null
        } as ITransactionRepository
        val vm = viewModel(transactionRepository = failing)
        vm.truncateTransactions()
        // The exception's message must reach the UI state as the error text.
        assertEquals("disk I/O error", await { vm.uiState.value.error })
        // Its currency collector may still be reading; it stops before the database closes.
        vm.viewModelScope.cancel()
        // The wait lasts until the scope's job has completed, not merely been cancelled.
        await { vm.viewModelScope.coroutineContext.job.takeIf { it.isCompleted } }
    }

    /** An AI draft keeps the subcategory it names. */
    @Test
    fun aiDraftKeepsItsSubcategory() {
        // The active account is passed, so the handler has an account to save under.
        val vm = viewModel(listOf(Category("food", "Food", type = CategoryType.EXPENSE, accountId = "a1", children = listOf(Category("bread", "Bread", type = CategoryType.EXPENSE, parentId = "food", accountId = "a1")))), Account("a1", "Home"))
        // The draft is handled only once the account, the wallets and the categories are all in
        // the state, so its wallet and its category bread resolve.
        await { vm.uiState.value.takeIf { it.activeAccount != null && it.wallets.isNotEmpty() && it.categories.isNotEmpty() } }
        val draft = AiTransactionDraft("expense", 12.0, null, "w1", null, null, null, "bread", transactionDate = null, note = null)
        // The State wrapper rereads vm.uiState on every access, so the handler sees current values
        // rather than a snapshot.
        AiTransactionDraftHandler(vm, object : State<TransactionUiState> { override val value get() = vm.uiState.value }, mutableStateOf(null))("r1", 0, draft)
        assertEquals("bread", await { db.transactionDao.getTransactionsByWalletId("w1").singleOrNull() }.category_id)
    }
}
