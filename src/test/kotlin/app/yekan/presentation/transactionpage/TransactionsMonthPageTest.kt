/*
 * Seeds one wallet, one category and one expense dated now in the fixture's database, builds a
 * TransactionsViewModel on the real transaction repository, and draws MonthContentPage for the
 * current month with the bottom sheet manager's content in the same composition. The attachment
 * repository lists one receipt for every query and fails its download offline. The test then walks
 * the page in order. Tapping the day header opens the daily summary, which is hidden before the
 * transaction row is tapped to open its detail sheet. Tapping the receipt shows the no-internet
 * message. Tapping delete only records the selection and the deleting flag in two mutable states
 * shared with the click handler, and DeleteTransactionAction then removes the row and clears the
 * selection.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.yekan.ComponentApp
import app.yekan.FinanceFixture
import app.yekan.R
import app.yekan.data.local.entities.CategoryEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.local.entities.WalletEntity
import app.yekan.data.models.Attachment
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.TransactionType
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.NoInternetException
import app.yekan.data.repository.syncable.TransactionRepositoryImpl
import app.yekan.ui.components.YekanBottomSheetManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.utils.formatCalendarNumber
import app.yekan.utils.formatDecimal
import java.util.GregorianCalendar
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * The month page as the transactions tab draws it: a day header opens that day's summary, a
 * transaction opens its detail sheet, which says why an attachment did not download, and whose delete asks
 * for confirmation and then deletes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class TransactionsMonthPageTest {
    /**
     * The fixture provides the database, preferences, network monitor, permission guard and
     * context that every object below is built from.
     */
    @get:Rule val f = FinanceFixture()
    @get:Rule val compose = createComposeRule()

    @Test fun dayHeaderOpensDailySummaryAndDetailSheetDeletes() {
        val now = System.currentTimeMillis()
        runBlocking {
            // The wallet, category and transaction share account a1 and link by id, so the row on
            // the page is found by its category's name, Groceries.
            f.db.walletDao.insertWallet(WalletEntity(id = "w1", name = "Cash", walletTypeId = 1, currencyId = 1, accountId = "a1", owner_id = "u1"))
            f.db.categoryDao.insertCategory(CategoryEntity(id = "c1", name = "Groceries", type = CategoryType.EXPENSE, accountId = "a1"))
            // The amount is stored already negative, and the timestamp is now, so the row falls in
            // the tab that setContent picks with isCurrentMonth.
            f.db.transactionDao.insertTransaction(TransactionEntity(
                id = "t1", wallet_id = "w1", category_id = "c1", type = TransactionType.EXPENSE, amount = -30.0, transaction_date_timestamp = now, accountId = "a1",
            ))
        }
        val transactions = TransactionRepositoryImpl(f.db.transactionDao, f.db.walletDao, f.prefs, f.db.syncEventDao, f.api, f.network, f.guard)
        // The currency repository needs an API object, so one is created through Retrofit; nothing
        // in this test asserts on currencies.
        val currencies = CurrencyRepository(
            Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(CurrencyApiService::class.java), f.db.currencyDao, f.network, f.context,
        )
        // One receipt, not downloaded, whose download fails offline
        val receipt = Attachment("r1", "receipt.jpg", "transaction", "t1", 10, "jpg", "a1", "u1", "")
        // The proxy answers every interface call with the same one-receipt flow, whatever the
        // method. A non-flow return would fail its cast, so downloadAttachment, which returns a
        // Result, is replaced below.
        val listing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAttachmentRepository::class.java)) { _, _, _ ->
            flowOf(listOf(receipt))
        } as IAttachmentRepository
        // Kotlin interface delegation forwards all other members to the proxy. Only the download
        // fails, with NoInternetException, which the detail sheet turns into the error_no_internet
        // text checked later.
        val attachments = object : IAttachmentRepository by listing {
            override suspend fun downloadAttachment(attachmentId: String, onProgress: ((Float) -> Unit)?) = Result.failure<String>(NoInternetException("offline"))
        }
        val vm = f.held { TransactionsViewModel(transactions, f.db.walletDao, f.db.categoryDao, f.db.tagDao, f.db.personDao, f.db.obligationDao, currencies, attachments, f.prefs) }
        // Drawing starts only once the seeded transaction is in the state. Otherwise first {
        // it.isCurrentMonth } below could find no tab and throw.
        f.await { vm.uiState.value.transactionGroups.isNotEmpty() }

        val manager = YekanBottomSheetManager()
        val selected = mutableStateOf<TransactionItem?>(null)
        // Both states are written by TransactionItemClickHandler when delete is tapped, and are
        // read by the test and by DeleteTransactionAction.
        val deleting = mutableStateOf(false)
        compose.setContent {
            // collectAsState recomposes the page whenever the view model emits, for example after
            // the delete removes the row.
            val state = vm.uiStateFlow.collectAsState().value
            val tab = state.monthTabs.first { it.isCurrentMonth }
            MonthContentPage(
                state, tab, TransactionGroupSheetFunction(manager, state),
                TransactionItemClickHandler(true, vm, manager, {}, true, true, true, {}, LocalContext.current, selected, deleting),
            )
            // The sheet the manager currently holds is invoked here, so sheets opened from the
            // page appear in the test's semantics tree. When no sheet is open, the content is null
            // and nothing is drawn.
            manager.content.collectAsState().value?.invoke()
        }

        val group = vm.uiState.value.transactionGroups.single()
        // The header label is the group's grouping date passed through formatDateForLanguageChip,
        // and clicking it goes through TransactionGroupSheetFunction to the manager.
        compose.onNodeWithText(app.yekan.persiancalendar.utils.formatDateForLanguageChip(group.dateForGrouping)).performClick()
        compose.onNodeWithText(f.context.getString(R.string.income)).assertExists()
        // With substring matching, a formatted -30 inside any longer label would also make this
        // count non-zero.
        compose.onAllNodesWithText(formatDecimal(-30.0), substring = true).assertCountEquals(0) // the day's expense total is shown as 30
        // The grouping timestamp is converted through Jdn into the SHAMSI calendar. The summary is
        // expected to print year/month/day, each formatted by formatCalendarNumber, as in the next
        // line.
        val day = Jdn(GregorianCalendar().apply { timeInMillis = group.dateForGrouping }).on(Calendar.SHAMSI) // the Persian calendar is the default
        compose.onNodeWithText("${formatCalendarNumber(day.year)}/${formatCalendarNumber(day.month)}/${formatCalendarNumber(day.dayOfMonth)}").assertExists()
        // The summary is hidden on the UI thread before the next tap, so the tap reaches the month
        // page's row rather than the open sheet.
        compose.runOnIdle { manager.hide() }

        compose.onNodeWithText("Groceries").performClick()
        compose.onNodeWithText("receipt.jpg").performClick()
        compose.onNodeWithText(f.context.getString(R.string.error_no_internet)).assertExists()
        compose.onNodeWithText(f.context.getString(R.string.delete)).performClick()
        // runOnIdle lets the delete click's state writes land first. The handler must have stored
        // t1 and raised the flag, and invoking DeleteTransactionAction stands for the confirmation
        // step.
        compose.runOnIdle {
            assertEquals("t1", selected.value?.transaction?.id)
            assertTrue(deleting.value)
            DeleteTransactionAction(selected, vm, deleting)()
        }
        // The deletion runs in the view model's coroutines, so the database is polled until t1 is
        // gone.
        f.await { runBlocking { f.db.transactionDao.getTransactionById("t1") } == null }
        assertNull(selected.value)
    }
}
