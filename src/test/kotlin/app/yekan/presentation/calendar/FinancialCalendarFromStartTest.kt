package app.yekan.presentation.calendar

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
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
import app.yekan.data.preferences.FinancialCalendarPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the app's start: the home screen's calendar card opens the month calendar, which lists today's transaction and jumps to its obligation, its transaction and the day's filter; its settings sheet keeps the financial focus. */
@RunWith(RobolectricTestRunner::class)
class FinancialCalendarFromStartTest {
    @get:Rule val start = StartFixture()

    private fun shows(text: String, substring: Boolean = false) = start.rule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** Today's 427 "Bread" and yesterday's 771 "Milk" expenses, and a receivable from Ali due today, with no note; the calendar opened on today. */
    private fun openCalendar() {
        start.signIn()
        val app = start.rule.activity.application as YekanApplication
        val db = start.db
        val now = System.currentTimeMillis()
        runBlocking {
            val account = app.userPreferences.getActiveAccountId().first()!!
            db.transactionDao.insertTransaction(TransactionEntity(id = "t1", wallet_id = "w1", type = TransactionType.EXPENSE, amount = 427.0, note = "Bread", transaction_date_timestamp = now, accountId = account))
            db.transactionDao.insertTransaction(TransactionEntity(id = "t2", wallet_id = "w1", type = TransactionType.EXPENSE, amount = 771.0, note = "Milk", transaction_date_timestamp = now - 86_400_000, accountId = account))
            db.personDao.insertPerson(PersonEntity(id = "p1", full_name = "Ali", accountId = account))
            db.obligationDao.insertObligation(ObligationEntity(id = "o1", accountId = account, personId = "p1", direction = "RECEIVABLE", originalAmount = 500.0, currencyId = 1, issuedAt = now, dueAt = now))
        }
        start.rule.onNodeWithText(start.text(R.string.financial_calendar)).performScrollTo().performClick()
        val list = start.rule.onNode(hasScrollToNodeAction())
        start.waitFor { runCatching { list.performScrollToNode(hasText("Bread")) }.isSuccess }
    }

    @Test fun calendarListsTodaysTransactionAndOpensItsObligation() {
        openCalendar()
        // A debt without a note is named by its direction.
        val receivable = start.text(R.string.financial_reminder_type_receivable)
        start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(receivable))
        // Its row names the person and the amount; it opens the obligation's detail.
        start.rule.onNode(hasText(receivable) and hasText("Ali", substring = true)).performClick()
        start.waitFor { !shows(start.text(R.string.financial_calendar)) && shows("Ali", substring = true) }
    }

    @Test fun transactionOpensItsEditor() {
        openCalendar()
        start.rule.onNodeWithText("Bread").performClick()
        // The editor's form, its note Bread.
        start.waitFor { start.rule.onAllNodesWithTag("amount").fetchSemanticsNodes().isNotEmpty() }
        start.card("Bread").assertExists()
    }

    @Test fun dayFilterListsThatDaysTransactions() {
        openCalendar()
        start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription(start.text(R.string.filter)))
        start.rule.onNodeWithContentDescription(start.text(R.string.filter)).performClick()
        start.waitFor { !shows(start.text(R.string.financial_calendar)) && shows("427", substring = true) }
        assertTrue(!shows("771", substring = true))
    }

    /** The calendar's settings sheet switches its financial focus, which is kept for the next visit. */
    @Test fun settingsSheetKeepsTheFinancialFocus() {
        openCalendar()
        start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription(start.text(R.string.settings)))
        start.rule.onNodeWithContentDescription(start.text(R.string.settings)).performClick()
        start.waitFor { shows(start.text(R.string.financial_calendar_focus_title)) }
        start.rule.onNode(isToggleable()).performClick()
        val focus = FinancialCalendarPreferences(start.rule.activity).financialFocus
        start.waitFor { runBlocking { focus.first() } }
    }

    /** With the Shamsi calendar switched off in settings, the calendar shows the Gregorian month; its header's Next steps to the next one. */
    @Test fun calendarFollowsTheCalendarTypeChosenInSettings() {
        start.signIn()
        start.rule.onAllNodesWithText(start.text(R.string.nav_settings)).onFirst().performClick()
        start.rule.onAllNodesWithText(start.text(R.string.shamsi_calendar)).onFirst().performScrollTo().performClick()
        start.rule.onAllNodesWithText(start.text(R.string.nav_home)).onFirst().performClick()
        start.rule.onNodeWithText(start.text(R.string.financial_calendar)).performScrollTo().performClick()
        val today = java.util.GregorianCalendar()
        start.waitFor { shows("${today.get(java.util.Calendar.YEAR)}/${today.get(java.util.Calendar.MONTH) + 1}") }
        start.rule.onNodeWithContentDescription(start.text(R.string.next)).performClick()
        today.apply { set(java.util.Calendar.DAY_OF_MONTH, 1); add(java.util.Calendar.MONTH, 1) }
        start.waitFor { shows("${today.get(java.util.Calendar.YEAR)}/${today.get(java.util.Calendar.MONTH) + 1}") }
    }
}
