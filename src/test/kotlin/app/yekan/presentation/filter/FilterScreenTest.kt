/*
 * Composes FilterScreen alone, without the app's activity or navigation, over the FinanceFixture
 * database. The Hilt entry points and the sheet's NetworkViewModel are supplied by hand. The view
 * model is built from real repositories and DAOs. The test clicks through the filter sheet and
 * then reads the outcome from the view model's state and from the screen's text nodes. The compose
 * clock does not advance by itself, so every step is followed by settle, which moves time, drains
 * the main looper and sleeps until its condition holds.
 */
package app.yekan.presentation.filter

import android.os.Looper
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.yekan.ComponentApp
import app.yekan.FinanceFixture
import app.yekan.R
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.remote.api.ConfigApiService
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.presentation.main.NetworkViewModel
import app.yekan.presentation.permissions.ActiveAccountCapabilitiesViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanBottomSheetManagerEntryPoint
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.ui.components.YekanSnackbarManagerEntryPoint
import app.yekan.ui.theme.AppSettingsProvider
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** On the filter screen, choosing a category and the last 30 days in the filter sheet lists exactly the matching transactions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class FilterScreenTest {
    /**
     * The fixture supplies the database, preferences, network monitor, API, permission guard and
     * context that everything below is built from.
     */
    @get:Rule val f = FinanceFixture()
    @get:Rule val compose = createComposeRule()

    @Test fun categoryAndLast30DaysChosenInTheSheetFilterTheList() {
        // A single sheet manager instance is returned on every call; the snackbar manager is
        // created anew each time.
        val sheets = YekanBottomSheetManager()
        // The component is set before setContent, so that whatever the screen reads from
        // ComponentApp.component answers with these objects.
        ComponentApp.component = object : YekanSnackbarManagerEntryPoint, YekanBottomSheetManagerEntryPoint, GeneratedComponent {
            override fun snackbarManager() = YekanSnackbarManager()
            override fun getBottomSheetManager() = sheets
        }
        val day = 86_400_000L
        val now = System.currentTimeMillis()
        runBlocking {
            f.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
            f.db.categoryDao.insertCategory(CategoryEntity(id = "food", name = "Food", type = CategoryType.EXPENSE, accountId = "a1"))
            f.db.categoryDao.insertCategory(CategoryEntity(id = "rent", name = "Rent", type = CategoryType.EXPENSE, accountId = "a1"))
            fun tx(id: String, category: String, daysAgo: Int) = TransactionEntity(
                id = id, wallet_id = "w1", category_id = category, type = TransactionType.EXPENSE, amount = 10.0,
                transaction_date_timestamp = now - daysAgo * day, accountId = "a1",
            )
            // The rows are t1 5 days ago, t2 2, t3 60 and t4 (Rent) 3; only t1 and t2 are both
            // Food and within 30 days.
            f.db.transactionDao.insertTransaction(tx("t1", "food", 5))
            f.db.transactionDao.insertTransaction(tx("t2", "food", 2))
            f.db.transactionDao.insertTransaction(tx("t3", "food", 60))
            f.db.transactionDao.insertTransaction(tx("t4", "rent", 3))
        }
        // A loopback base URL lets the currency, config and account services be created without
        // naming a remote server.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build()
        val transactions = TransactionRepositoryImpl(f.db.transactionDao, f.db.walletDao, f.prefs, f.db.syncEventDao, f.api, f.network, f.guard)
        val vm = FilterViewModel(
            f.context, transactions, f.db.walletDao, f.db.categoryDao, f.db.tagDao, f.db.personDao,
            CurrencyRepository(retrofit.create(CurrencyApiService::class.java), f.db.currencyDao, f.network, f.context), f.prefs,
            ConfigManager(f.context, ConfigRepository(retrofit.create(ConfigApiService::class.java), f.db.configDao, f.network, f.context)),
            f.db.obligationDao, f.db.accountDao,
        )
        val capabilities = ActiveAccountCapabilitiesViewModel(AccountPermissionRepository(
            retrofit.create(app.yekan.data.remote.api.AccountApiService::class.java), f.db.permissionDao, f.db.userAccountDao,
            f.db.userAccountPermissionDao, f.db.userDao, f.db.accountDao, UserDatabaseManager(f.context), f.prefs,
        ))
        // The sheet's network view model stands in the store beforehand, as Hilt would give it.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // The get call creates the view model and stores it in the owner's store; its result is
        // dropped, because only its presence there matters. The factory ignores the requested
        // class and always builds a NetworkViewModel.
        ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = NetworkViewModel(f.network) as T
        })[NetworkViewModel::class.java]
        // The screen's empty state animates without end, so the test moves the clock itself.
        compose.mainClock.autoAdvance = false
        // Up to 50 rounds: while the condition fails, each round advances the clock 200 ms, idles
        // the looper and sleeps 50 ms. It never fails by itself, and settle { false } always runs
        // every round, which is 10 s of compose time.
        fun settle(until: () -> Boolean) = repeat(50) { if (!until()) { compose.mainClock.advanceTimeBy(200); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        // The dispatcher is captured during composition so that back can be pressed outside it.
        var back: OnBackPressedDispatcher? = null
        compose.setContent {
            back = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
            // Providing the owner lets the screen's view-model lookups find the NetworkViewModel
            // stored above.
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                AppSettingsProvider { FilterScreen("", {}, {}, vm, capabilities) }
            }
        }
        settle { vm.uiState.value.availableCategories.size == 2 }
        // The count chip opens the filter sheet.
        compose.onAllNodesWithText("0").onFirst().performClick()
        // A condition that is never true gives the sheet every round to finish opening.
        settle { false }
        // The category row opens the categories' page; back on the filters, the dates' row opens theirs.
        fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        compose.onNodeWithText(f.context.getString(R.string.all_categories)).performClick()
        settle { shows("Food") }
        compose.onNodeWithText("Food").performClick()
        // back!! assumes a dispatcher owner was present when the content was composed.
        compose.runOnUiThread { back!!.onBackPressed() }
        settle { shows(f.context.getString(R.string.all_dates)) }
        compose.onNodeWithText(f.context.getString(R.string.all_dates)).performClick()
        settle { shows(f.context.getString(R.string.last_30_days)) }
        compose.onNodeWithText(f.context.getString(R.string.last_30_days)).performClick()
        // Advancing 200 ms lets the preset's click take effect before the buttons are counted.
        compose.mainClock.advanceTimeBy(200)
        // Exactly two nodes must read filter, and the second one applies the sheet.
        compose.onAllNodesWithText(f.context.getString(R.string.filter)).assertCountEquals(2)[1].performClick()
        settle { vm.uiState.value.transactions.isNotEmpty() }
        // Newest first: t2 (2 days ago) before t1 (5 days ago).
        assertEquals(listOf("t2", "t1"), vm.uiState.value.transactions.map { it.transaction.id })
        settle { false }
        // After the extra settle, no node names Rent, neither a chip nor a row.
        compose.onAllNodesWithText("Rent").assertCountEquals(0)
    }
}
