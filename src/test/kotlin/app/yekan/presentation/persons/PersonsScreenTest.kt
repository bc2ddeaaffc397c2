/*
 * Composes PersonsScreen and PersonDetailScreen directly, with view models built by hand over real
 * repositories and held in a ViewModelStore the test owns. A remembered openId switches the
 * content: the list's callback sets it, and the detail's back callback clears it. The currency and
 * account APIs are proxies whose every call throws, and ComponentApp.component exposes only the
 * sheet and snackbar managers. Waits go through settle, which polls the Compose idle state against
 * a predicate. After a person is added in the form, the test seeds her transactions and opens her
 * detail to read the balance.
 */
package app.yekan.presentation.persons

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.yekan.ComponentApp
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.CategoryRepositoryImpl
import app.yekan.data.repository.syncable.PersonRepositoryImpl
import app.yekan.data.repository.syncable.TagRepositoryImpl
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.data.repository.syncable.WalletRepositoryImpl
import app.yekan.presentation.main.NetworkViewModel
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.theme.AppSettingsProvider
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint
import app.yekan.data.remote.api.AccountApiService
import app.yekan.data.local.database.UserDatabaseManager
import dagger.hilt.internal.GeneratedComponent
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the screens: a person added in the form shows in the list, and opens on their balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class, qualifiers = "w400dp-h800dp")
class PersonsScreenTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val f = FinanceFixture()

    /** Holds the view models (and the sheet's network one); cleared after the test, so their collectors stop before the database closes. */
    private val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }

    /**
     * ViewModelProvider keys each model by its class. A second held call for a type already in the
     * store returns the stored instance without running make again.
     */
    private inline fun <reified T : ViewModel> held(crossinline make: () -> T): T =
        ViewModelProvider(owner, viewModelFactory { initializer { make() } })[T::class.java]

    /**
     * Clearing the store calls each view model's onCleared.
     */
    @After fun clear() = owner.viewModelStore.clear()

    /**
     * Each method call on the resulting proxy throws IllegalStateException("offline").
     */
    private inline fun <reified T> offline(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("offline") } as T

    /** Lets the main looper run the view models' database work until [done] holds. */
    private fun settle(done: () -> Boolean) {
        // Polls up to 100 times with 50 ms sleeps, about five seconds plus idle time.
        repeat(100) {
            compose.waitForIdle()
            if (done()) return
            Thread.sleep(50)
        }
        // Reached only if the predicate never held; the assertion then fails the test.
        assertTrue(done())
    }

    /**
     * Waits until at least one node, in the merged tree, shows the text.
     */
    private fun waitForText(text: String) = settle { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun addedPersonIsListedAndOpensOnTheirBalance() {
        // A single sheets instance is returned on each call, so every caller shares one sheet
        // manager.
        val sheets = YekanBottomSheetManager()
        ComponentApp.component = object : YekanBottomSheetManagerEntryPoint, YekanSnackbarManagerEntryPoint, GeneratedComponent {
            override fun getBottomSheetManager() = sheets
            override fun snackbarManager() = YekanSnackbarManager()
        }
        // One person repository is shared by the list and the detail view models.
        val personRepository = PersonRepositoryImpl(f.db.personDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard)
        val transactions = TransactionRepositoryImpl(f.db.transactionDao, f.db.walletDao, f.prefs, f.db.syncEventDao, f.api, f.network, f.guard)
        val persons = held { PersonViewModel(personRepository, f.accounts, f.context) }
        val detail = held { PersonDetailViewModel(
            personRepository, transactions,
            WalletRepositoryImpl(f.db.walletDao, f.db.transactionDao, f.db.walletSmsServiceDao, f.accounts, transactions, f.db.syncEventDao, f.api, f.network, f.guard, f.context),
            CategoryRepositoryImpl(f.db.categoryDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            TagRepositoryImpl(f.db.tagDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard),
            CurrencyRepository(offline<CurrencyApiService>(), f.db.currencyDao, f.network, f.context),
        ) }
        // The capabilities view model's account API throws on any call.
        val capabilities = held { ActiveAccountCapabilitiesViewModel(AccountPermissionRepository(
            offline<AccountApiService>(), f.db.permissionDao, f.db.userAccountDao, f.db.userAccountPermissionDao, f.db.userDao, f.db.accountDao, UserDatabaseManager(f.context), f.prefs
        )) }
        // The sheet's network strip finds its view model here instead of in the Hilt graph.
        held { NetworkViewModel(f.network) }
        // Only one of the two screens is composed at a time, depending on openId.
        compose.setContent {
            // Inside the app's settings, as the app composes it (the detail's sheets read its calendar).
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                AppSettingsProvider {
                    var openId by remember { mutableStateOf<String?>(null) }
                    val id = openId
                    // The list's second callback receives the opened person's id; the detail's
                    // back callback clears it and returns to the list.
                    if (id == null) PersonsScreen({}, { openId = it }, {}, persons, capabilities)
                    else PersonDetailScreen(id, { openId = null }, {}, Modifier, persons, detail, capabilities)
                }
            }
        }

        // The owner adds Sara through the form.
        waitForText("No persons yet. Add one first.")
        settle { compose.onAllNodesWithContentDescription("Add").fetchSemanticsNodes().isNotEmpty() } // once the account's capabilities load
        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNodeWithText("Name").performTextInput("Sara")
        // This is the form's text button; the icon above it is matched by its content description
        // instead.
        compose.onNodeWithText("Add").performScrollTo().performClick()
        settle { persons.uiState.value.filteredPersons.isNotEmpty() }
        compose.onNodeWithText("Sara").assertExists()
        // Sara is the only person, so single() yields her id for the seeded transactions.
        val sara = persons.uiState.value.persons.single()

        // Her transactions: 100 in, 30 out.
        runBlocking {
            // Inserted after the view models exist and before the detail opens, so the detail has
            // to pick these rows up from the database.
            f.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
            // Income of 100 linked to Sara.
            f.db.transactionDao.insertTransaction(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.INCOME, amount = 100.0, accountId = "a1", person_ids = listOf(sara.id)))
            // An expense stored as −30.0.
            f.db.transactionDao.insertTransaction(TransactionEntity(id = "t2", wallet_id = "w1", type = TransactionType.EXPENSE, amount = -30.0, accountId = "a1", person_ids = listOf(sara.id)))
        }
        compose.onNodeWithText("Sara").performClick()
        // Her balance: each currency's income, expense and net on a row of their own.
        waitForText("Balance with Sara")
        // Expected figures: income 100, expense 30 shown without its sign, and net 100 − 30 = 70.
        waitForText("100")
        compose.onNodeWithText("30").assertExists()
        compose.onNodeWithText("70").assertExists()
    }
}
