/*
 * Renders the cash-flow card in Compose with a view model fed by reflection-made repositories and
 * an in-memory currency table. It then checks the card's title, the absence of the empty-state
 * text, and the model's totals and trend points. The proxy helper answers each call by its method
 * name and throws on any other, so a repository call outside the three listed fails the test. The
 * second test checks the axis formatter's scaling on its own.
 */
package app.yekan.presentation.analytics

import android.app.Application
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.R
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.CurrencyEntity
import app.yekan.data.models.Account
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.AnalyticsFilterPreferences
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.ui.theme.AppSettingsProvider
import app.yekan.utils.NetworkMonitor
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The home cash-flow card charts the last seven days of the entered transactions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetCashFlowTrendTest {
    @get:Rule val compose = createComposeRule()

    private inline fun <reified T> answering(vararg answers: Pair<String, Any?>): T {
        val map = answers.toMap()
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name in map) map[method.name] else error("unexpected ${method.name}")
        } as T
    }

    @Test fun cashFlowCardShowsTheLastSevenDaysOfTheWalletCurrency() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        runBlocking {
            // insertCurrency is a suspend call, so it runs to completion before the view model is
            // built.
            db.currencyDao.insertCurrency(CurrencyEntity(1, "Rial", "﷼", null, null, null, "IRR", 0, null, false))
        }
        val currencies = CurrencyRepository(
            Retrofit.Builder().baseUrl("http://127.0.0.1:1/").build().create(CurrencyApiService::class.java),
            db.currencyDao, NetworkMonitor(context), context,
        )
        val now = System.currentTimeMillis()
        fun tx(id: String, type: TransactionType, amount: Double, wallet: String, at: Long) =
            Transaction(id = id, wallet_id = wallet, category_id = null, type = type, amount = amount, transaction_date_timestamp = at)
        // t3 is ten days old and falls outside the seven days. t2 belongs to the second wallet,
        // w3, and still counts. This gives income 100 and expenses 30, with t2's -30 counted by
        // its size.
        val transactions = listOf(
            tx("t1", TransactionType.INCOME, 100.0, "w1", now), tx("t2", TransactionType.EXPENSE, -30.0, "w3", now),
            tx("t3", TransactionType.EXPENSE, 500.0, "w1", now - 10L * 86_400_000),
        )
        val wallets = listOf(Wallet("w1", "Cash", 1, 1L, "a1"), Wallet("w3", "Bank", 1, 1L, "a1"))
        val model = WidgetCashFlowTrendViewModel(
            answering<ITransactionRepository>("getAllTransactions" to flowOf(transactions)),
            answering<IAccountRepository>("getActiveAccount" to flowOf<Account?>(null)),
            answering<IWalletRepository>("observeWallets" to flowOf(wallets)),
            currencies,
            AnalyticsFilterPreferences(context),
        )
        compose.setContent { AppSettingsProvider { WidgetCashFlowTrend(model, onClick = {}) } }
        // Waits up to 30 s for the trend to have its points; the text and value checks below run
        // only after that.
        compose.waitUntil(30_000) { model.trendState.value.isNotEmpty() }
        compose.onNodeWithText(context.getString(R.string.cash_flow_trend)).assertExists()
        compose.onAllNodesWithText(context.getString(R.string.no_transactions_past_seven_days)).assertCountEquals(0)
        // The selected currency comes out as the IRR row inserted above, the only row in the
        // table.
        assertEquals("IRR", model.selectedCurrency.value!!.isoCode)
        assertEquals(100.0 to 30.0, model.income.value to model.expenses.value)
        // Seven points, one per day, with today's point last holding t1 and t2.
        assertEquals(7, model.trendState.value.size)
        assertEquals(100.0 to 30.0, model.trendState.value.last().let { it.income to it.expense })
        db.close()
    }

    @Test fun axisLabelsCountMillionsPastTwoBillion() {
        // The chart's values are in thousands: 3,000,000 is three billion rials.
        assertEquals("3000 M", TrendAmountValueFormatter("en").getFormattedValue(3_000_000f))
        // 0.7 thousand is printed whole, as 700, with no suffix.
        assertEquals("700", TrendAmountValueFormatter("en").getFormattedValue(0.7f))
    }
}
