/*
 * Tests saving reminders through ReminderForm, which is wired to the view model by
 * EditorSaveLambda. Each test builds its view model with viewModel() and grants POST_NOTIFICATIONS
 * beforehand. It then fills in the form and invokes Save through its semantics click action, and
 * finally checks Robolectric's AlarmManager or the reminder table. The first test checks that a
 * new reminder for tomorrow at 9 is scheduled at that instant. The second checks that editing a
 * 14:37 reminder keeps its minute. The third checks that a reminder stored as COMPLETED while the
 * form held an older copy keeps that status and gets no alarm. It also checks that saving a
 * reminder absent from the database fails and queues no sync event.
 */
package app.yekan.presentation.calendar

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.yekan.FinanceFixture
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.repository.calendar.FinancialCalendarRepository
import app.yekan.data.repository.syncable.FinancialReminderSyncRepository
import app.yekan.notifications.FinancialReminderScheduler
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Through the reminder editor's form (the sheet's save): a reminder titled for its day is scheduled at its hour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderFormTest {
    @get:Rule val f = FinanceFixture()
    @get:Rule val compose = createComposeRule()

    private fun viewModel(): FinancialCalendarViewModel {
        // The permission is granted before any save, so scheduling runs with notification
        // permission held.
        shadowOf(f.context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val scheduler = FinancialReminderScheduler(f.context)
        return FinancialCalendarViewModel(
            FinancialCalendarRepository(
                f.db.financialReminderDao, f.db.obligationDao, f.db.savingsGoalDao, f.db.transactionDao, f.db.currencyDao, f.db.personDao,
                f.accounts, f.guard, FinancialReminderSyncRepository(f.db.financialReminderDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard, scheduler), scheduler,
            )
        )
    }

    @Test fun reminderSavedFromFormIsScheduledOnItsDay() {
        val viewModel = viewModel()
        // Jdn counts whole days, so adding 1 gives tomorrow's day number.
        val tomorrow = Jdn(Jdn.today().value + 1)
        // The same day-and-hour expression is rebuilt at the assertion, so both sides agree on
        // every other field.
        compose.setContent { ReminderForm(null, tomorrow.toGregorianCalendar().apply { set(Calendar.HOUR_OF_DAY, 9) }.timeInMillis, emptyList(), false, YekanSnackbarManager(), EditorSaveLambda(viewModel, YekanBottomSheetManager(), 1)) }
        compose.onNode(hasSetTextAction() and hasText("Title")).performTextInput("Pay rent")
        // The semantics action calls the button's click handler directly rather than injecting a
        // touch.
        compose.onNode(hasClickAction() and hasText("Save")).performSemanticsAction(SemanticsActions.OnClick)
        val alarms = shadowOf(f.context.getSystemService(AlarmManager::class.java))
        f.await { alarms.scheduledAlarms.isNotEmpty() }
        assertEquals(tomorrow.toGregorianCalendar().apply { set(Calendar.HOUR_OF_DAY, 9) }.timeInMillis, alarms.scheduledAlarms.single().triggerAtMs)
    }

    /** The form sets the hour: an edited reminder keeps its minute. */
    @Test fun editedReminderKeepsItsMinute() {
        val viewModel = viewModel()
        val tomorrow = Jdn(Jdn.today().value + 1)
        // A non-zero minute makes the check meaningful: if the form reset the minute, the trigger
        // would be 14:00 rather than 14:37.
        val at = tomorrow.toGregorianCalendar().apply { set(Calendar.HOUR_OF_DAY, 14); set(Calendar.MINUTE, 37) }.timeInMillis
        val reminder = FinancialReminderEntity(id = "r1", accountId = "a1", title = "Pay rent", scheduledAt = at, timezone = "UTC")
        runBlocking { f.db.financialReminderDao.insert(reminder) }
        compose.setContent { ReminderForm(reminder, at, emptyList(), false, YekanSnackbarManager(), EditorSaveLambda(viewModel, YekanBottomSheetManager(), 1)) }
        // Only the title changes, so any difference in the trigger time would come from the form's
        // handling of the time.
        compose.onNode(hasSetTextAction() and hasText("Pay rent")).performTextReplacement("Pay the rent")
        compose.onNode(hasClickAction() and hasText("Save")).performSemanticsAction(SemanticsActions.OnClick)
        val alarms = shadowOf(f.context.getSystemService(AlarmManager::class.java))
        f.await { alarms.scheduledAlarms.isNotEmpty() }
        assertEquals(at, alarms.scheduledAlarms.single().triggerAtMs)
    }

    /** A reminder another device completed while the form held it stays completed; one it deleted is not brought back. */
    @Test fun reminderChangedElsewhereWhileInTheFormIsNotUndone() {
        val viewModel = viewModel()
        val tomorrow = Jdn(Jdn.today().value + 1)
        val at = tomorrow.toGregorianCalendar().apply { set(Calendar.HOUR_OF_DAY, 9) }.timeInMillis
        val reminder = FinancialReminderEntity(id = "r1", accountId = "a1", title = "Pay rent", scheduledAt = at, timezone = "UTC")
        // The stored row is COMPLETED, while the form is given the copy without that status.
        runBlocking { f.db.financialReminderDao.insert(reminder.copy(status = "COMPLETED")) }
        compose.setContent { ReminderForm(reminder, at, emptyList(), false, YekanSnackbarManager(), EditorSaveLambda(viewModel, YekanBottomSheetManager(), 1)) }
        compose.onNode(hasSetTextAction() and hasText("Pay rent")).performTextReplacement("Pay the rent")
        compose.onNode(hasClickAction() and hasText("Save")).performSemanticsAction(SemanticsActions.OnClick)
        // The new title reaching the row shows that the save went through before status and alarms
        // are checked.
        f.await { runBlocking { f.db.financialReminderDao.get("r1") }?.title == "Pay the rent" }
        assertEquals("COMPLETED", runBlocking { f.db.financialReminderDao.get("r1") }?.status)
        // A completed reminder must not be rescheduled by the edit.
        assertTrue(shadowOf(f.context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
        // r2 was never inserted, so the repository's save must fail instead of creating it.
        val saved = runBlocking { viewModel.repository.save(reminder.copy(id = "r2"), "Pay rent", null, at, "GENERAL", null, null, "NOTIFICATION") }
        assertTrue(saved.isFailure)
        // A failed save must leave no sync event for the missing reminder.
        assertTrue(runBlocking { f.db.syncEventDao.getEventsForObject("FinancialReminder", "r2") }.isEmpty())
    }
}
