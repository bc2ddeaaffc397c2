package app.yekan.presentation.calendar

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.yekan.R
import app.yekan.StartFixture
import app.yekan.YekanApplication
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.PersonEntity
import app.yekan.data.local.entities.TransactionEntity
import app.yekan.data.models.TransactionType
import app.yekan.presentation.importexport.PortableDataManager
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J37 from the app's start: the home screen's calendar card opens the month calendar, which lists today's transaction and opens today's obligation. */
@RunWith(RobolectricTestRunner::class)
class FinancialCalendarFromStartTest {
    @get:Rule val start = StartFixture()

    @Test fun calendarListsTodaysTransactionAndOpensItsObligation() {
        start.signIn()
        val app = start.rule.activity.application as YekanApplication
        val db = EntryPointAccessors.fromApplication(app, PortableDataManager.Dependencies::class.java).userDatabaseManager().currentDatabase()
        val now = System.currentTimeMillis()
        runBlocking {
            val account = app.userPreferences.getActiveAccountId().first()!!
            db.transactionDao.insertTransaction(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.EXPENSE, amount = 42.0, note = "Bread", transaction_date_timestamp = now, accountId = account))
            db.personDao.insertPerson(PersonEntity(id = "p1", full_name = "Ali", accountId = account))
            db.obligationDao.insertObligation(ObligationEntity(id = "o1", accountId = account, personId = "p1", direction = "RECEIVABLE", originalAmount = 500.0, currencyId = 1, issuedAt = now, dueAt = now, note = "Loan"))
        }
        start.rule.onNodeWithText(start.text(R.string.financial_calendar)).performScrollTo().performClick()
        val list = start.rule.onNode(hasScrollToNodeAction())
        start.waitFor { runCatching { list.performScrollToNode(hasText("Bread")) }.isSuccess }
        list.performScrollToNode(hasText("Loan"))
        start.rule.onNodeWithText("Loan").performClick()
        start.waitFor { start.rule.onAllNodesWithText("Ali").fetchSemanticsNodes().isNotEmpty() }
    }
}
