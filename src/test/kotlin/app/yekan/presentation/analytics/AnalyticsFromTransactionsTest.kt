/*
 * Builds the two analytics widget view models over an in-memory Room database that holds one rial
 * currency row, plus reflection-made repositories, then checks their figures against four fixed
 * transactions. `answering` makes each repository from method names, and `idleUntil` drives the
 * main looper until a model has published. The wallet flow is then emptied to see the category
 * card reset. The second test builds the category pie on its own and checks the text at its
 * centre.
 */
package app.yekan.presentation.analytics

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.CurrencyEntity
import app.yekan.data.models.Category
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.AnalyticsFilterPreferences
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.utils.NetworkMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The financial summary and the category insight are computed from the entered transactions of this month. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsFromTransactionsTest {
    /** A repository that answers the named calls with the given values. */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T {
        // Each proxied call is answered by its method name alone, so arguments are ignored and
        // overloads share one answer. Any name not listed throws, including hashCode, equals or
        // toString, so an unexpected repository call fails the test.
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name in map) map[method.name] else error("unexpected ${method.name}")
        } as T
    }

    private fun idleUntil(done: () -> Boolean) {
        // Up to 100 rounds, each running the main looper's queued tasks and sleeping 20 ms while
        // done() is false, so the wait is about two seconds at most. It never fails by itself; the
        // assertions after it report a timeout.
        repeat(100) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
    }

    @Test fun summaryAndCategoryInsightMatchTransactions() = runBlocking<Unit> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Main-thread queries are allowed because under Robolectric the test thread is the main
        // thread.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        db.currencyDao.insertCurrency(CurrencyEntity(1, "Rial", "﷼", null, null, null, "IRR", 0, null, false))
        val currencies = CurrencyRepository(
            Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build().create(CurrencyApiService::class.java),
            db.currencyDao, NetworkMonitor(context), context,
        )
        val now = System.currentTimeMillis()
        // 400 days of 86,400,000 ms each puts t4 more than a year back, outside this month, so its
        // 500 must reach no total.
        val lastYear = now - 400L * 86_400_000
        fun tx(id: String, type: TransactionType, amount: Double, category: String?, at: Long) =
            Transaction(id = id, wallet_id = "w1", category_id = category, type = type, amount = amount, transaction_date_timestamp = at, accountId = "a1")
        // Worked totals: income is t1's 100, and expense is 30 + 10 = 40, with t2's -30 counted by
        // its size. The count is 3 because t4 is too old.
        val transactions = listOf(
            tx("t1", TransactionType.INCOME, 100.0, "salary", now), tx("t2", TransactionType.EXPENSE, -30.0, "food", now),
            tx("t3", TransactionType.EXPENSE, 10.0, "rent", now), tx("t4", TransactionType.EXPENSE, 500.0, "food", lastYear),
        )
        val wallets = listOf(Wallet("w1", "Cash", 1, 1L, "a1"))
        val account = AccountEntity(id = "a1", name = "Home", owner_id = "u1")
        val transactionRepository = answering<ITransactionRepository>("getAllTransactions" to flowOf(transactions))
        val accountRepository = answering<IAccountRepository>("observeAccounts" to flowOf(account))
        val walletFlow = MutableStateFlow(wallets)
        // A MutableStateFlow so the test can empty the wallet list later; both wallet calls start
        // with the single wallet w1 of account a1.
        val walletRepository = answering<IWalletRepository>("observeWallets" to walletFlow, "observeWallet" to flowOf(wallets))
        val categoryRepository = answering<ICategoryRepository>(
            "getAllCategories" to flowOf(
                listOf(
                    Category("salary", "Salary", type = CategoryType.INCOME), Category("food", "Food", type = CategoryType.EXPENSE),
                    // Rent is a subcategory: the repository hands it inside its root.
                    Category("home", "Home", type = CategoryType.EXPENSE, children = listOf(Category("rent", "Rent", type = CategoryType.EXPENSE, parentId = "home"))),
                ),
            ),
        )
        val prefs = AnalyticsFilterPreferences(context)

        val summaryVm = WidgetFinancialSummaryViewModel(transactionRepository, categoryRepository, accountRepository, walletRepository, currencies, prefs)
        // Waits for the first non-null summary; the !! on the next line fails the test if none
        // came.
        idleUntil { summaryVm.summary.value != null }
        val summary = summaryVm.summary.value!!
        assertEquals(100.0, summary.totalIncome, 0.0)
        assertEquals(40.0, summary.totalExpense, 0.0)
        assertEquals(3, summary.transactionCount)

        // Percentages are taken of the expense total: food 30 / 40 = 75 and rent 10 / 40 = 25.
        // Rent is listed under its own name although it sits inside the home root.
        val insightVm = WidgetCategoryInsightViewModel(transactionRepository, categoryRepository, accountRepository, walletRepository, currencies, prefs)
        idleUntil { insightVm.expenseAnalytics.value != null }
        val expense = insightVm.expenseAnalytics.value!!
        assertEquals(40.0, expense.totalAmount, 0.0)
        assertEquals(listOf("Food" to 75f, "Rent" to 25f), expense.items.map { it.categoryName to it.percentage })
        assertEquals(listOf("Salary"), insightVm.incomeAnalytics.value!!.items.map { it.categoryName })
        // Switched to an account with no wallets, the card drops the last account's categories.
        walletFlow.value = emptyList()
        idleUntil { insightVm.expenseAnalytics.value == null }
        assertNull(insightVm.expenseAnalytics.value)
        // A user with no wallet yet gets the card's empty state, not a spinner that never ends.
        val walletlessVm = WidgetCategoryInsightViewModel(transactionRepository, categoryRepository, accountRepository, walletRepository, currencies, prefs)
        // This third model starts while the wallet list is already empty, so isLoading must turn
        // false with no analytics to show.
        idleUntil { !walletlessVm.isLoading.value }
        assertFalse(walletlessVm.isLoading.value)
        db.close()
    }

    /** The category card's pie names the month's expense as the summary card's line does: 45.5, not 45. */
    @Test fun pieCentreShowsTheExpenseAsTheSummaryCardDoes() {
        // One food item holds the whole 45.5 at 100 percent. The expected centre is built with the
        // app's own formatDecimal, so only the fraction and the currency suffix are pinned, not
        // the number format.
        val expense = CategoryAnalytics(TransactionType.EXPENSE, 45.5, listOf(CategoryBreakdownItem("food", "Food", null, 45.5, 100f, 0)), "IRR")
        // As WidgetCategoryInsight builds its pie.
        val chart = CategoryPieChartFactory(
            expense, true, "en", android.graphics.Typeface.DEFAULT, 0, android.graphics.Typeface.DEFAULT, false, 0, false, {}, 12, 2f,
            true, {}, true, "BOTTOM", false,
        )(ApplicationProvider.getApplicationContext())
        assertEquals("${app.yekan.utils.formatDecimal(45.5)} IRR", chart.centerText)
    }
}
