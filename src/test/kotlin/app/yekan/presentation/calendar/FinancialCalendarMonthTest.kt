/*
 * Checks that the calendar view model shows only the transactions inside its monthRange. Two
 * expenses are inserted for account "a1": t1 at noon on the 10th of March 2026 and t2 on the 2nd
 * of April. The view model is built on a FinancialCalendarRepository over the fixture's database.
 * The range is set to March, and the test waits for the workspace to fill. Only t1 must appear,
 * with its timestamp unchanged.
 */
package app.yekan.presentation.calendar

import android.app.Application
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.models.TransactionType
import app.yekan.data.repository.calendar.FinancialCalendarRepository
import app.yekan.data.repository.syncable.FinancialReminderSyncRepository
import app.yekan.notifications.FinancialReminderScheduler
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shown month's range brings that month's transactions to the calendar, and no others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinancialCalendarMonthTest {
    @get:Rule val f = FinanceFixture()

    @Test fun monthShowsTransactionOnItsDay() {
        // GregorianCalendar months count from zero, so 2 is March.
        val day = GregorianCalendar(2026, 2, 10, 12, 0).timeInMillis
        runBlocking {
            f.db.transactionDao.insertTransactionEntity(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.EXPENSE, amount = 50.0, transaction_date_timestamp = day, accountId = "a1"))
            f.db.transactionDao.insertTransactionEntity(TransactionEntity(id = "t2", wallet_id = "w1", type = TransactionType.EXPENSE, amount = 70.0, transaction_date_timestamp = GregorianCalendar(2026, 3, 2).timeInMillis, accountId = "a1"))
        }
        val scheduler = FinancialReminderScheduler(f.context)
        val viewModel = FinancialCalendarViewModel(
            FinancialCalendarRepository(
                f.db.financialReminderDao, f.db.obligationDao, f.db.savingsGoalDao, f.db.transactionDao, f.db.currencyDao, f.db.personDao,
                f.accounts, f.guard, FinancialReminderSyncRepository(f.db.financialReminderDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard, scheduler), scheduler,
            )
        )
        // The range ends 1 ms before the 1st of April, which leaves t2 on the 2nd of April outside
        // it.
        viewModel.monthRange.value = GregorianCalendar(2026, 2, 1).timeInMillis to GregorianCalendar(2026, 3, 1).timeInMillis - 1
        // uiState updates asynchronously after the range changes, so the test waits before
        // asserting.
        f.await { viewModel.uiState.value.workspace.transactions.isNotEmpty() }
        assertEquals(listOf("t1"), viewModel.uiState.value.workspace.transactions.map { it.id })
        assertEquals(day, viewModel.uiState.value.workspace.transactions.single().transaction_date_timestamp)
    }
}
