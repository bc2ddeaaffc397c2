package app.yekan.presentation.calendar

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import app.yekan.R
import app.yekan.data.local.entities.CurrencyEntity
import kotlinx.coroutines.runBlocking
import app.yekan.StartFixture
import app.yekan.notifications.FinancialReminderAlarmActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the app's start: a reminder saved from the calendar's editor sheet for tomorrow is scheduled, notifies when it fires, is edited from its sheet and rescheduled, completed (its alarm cancelled, the row marked) and deleted; a planned income is saved with its amount. */
@RunWith(RobolectricTestRunner::class)
class ReminderFromStartTest {
    @get:Rule val start = StartFixture()

    private val title get() = hasSetTextAction() and hasText(start.text(R.string.title))

    /** Opens a new reminder in the editor's sheet (the selected day's add button, or [open]) and types [name] as its title. */
    private fun newReminder(name: String, open: () -> Unit = {
        // The day's add button comes with the account's permissions: scrolled to once they have come.
        start.waitFor { runCatching { start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription(start.text(R.string.reminder_add))) }.isSuccess }
        // The main screen's add button is drawn over the list's lower rows: the button's own click action.
        start.rule.onNodeWithContentDescription(start.text(R.string.reminder_add)).performSemanticsAction(SemanticsActions.OnClick)
    }) {
        open()
        start.waitFor { start.rule.onAllNodes(title).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(title).performScrollTo().performTextInput(name)
    }

    /** Signs in, opens the calendar on tomorrow (in this month or on the next page) and starts its reminder, titled [name]: from the day's add button, or with [longPress] from a long press on the day. */
    private fun tomorrowsReminder(name: String, longPress: Boolean = false) {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.financial_calendar)).performScrollTo().performClick()
        val today = Jdn.today().on(Calendar.SHAMSI)
        val tomorrow = Jdn(Jdn.today().value + 1).on(Calendar.SHAMSI)
        if (tomorrow.dayOfMonth == 1) start.rule.onNodeWithText("${today.year}/${today.month}").onSiblings()[1].performClick()
        val day = start.rule.onNode(hasClickAction() and !hasSetTextAction() and hasText("${tomorrow.dayOfMonth}"))
        // A long press opens a reminder once the account's permissions have come (with them, the day's add button).
        if (longPress) newReminder(name) {
            start.waitFor { start.rule.onAllNodes(hasContentDescription(start.text(R.string.reminder_add))).fetchSemanticsNodes().isNotEmpty() }
            day.performTouchInput { longClick() }
        } else { day.performClick(); newReminder(name) }
    }

    @Test fun reminderSavedForTomorrowIsScheduledAndNotifies() {
        tomorrowsReminder("Pay rent")
        // A touch at the Save button lands on the main screen's add button drawn over it (it opened the add-transaction screen): the button's own click action instead.
        val save = { start.rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performScrollTo().performSemanticsAction(SemanticsActions.OnClick) }
        // The main screen's ask was refused; the save asks again: refused, nothing is saved; allowed, the reminder is.
        start.answerPermission(Manifest.permission.POST_NOTIFICATIONS, granted = false)
        save()
        val alarms = shadowOf(start.rule.activity.application.getSystemService(AlarmManager::class.java))
        start.rule.waitForIdle()
        // The refusal shows as a snackbar, whose own timer would hide it within one idle wait.
        start.rule.mainClock.autoAdvance = false
        start.answerPermission(Manifest.permission.POST_NOTIFICATIONS, granted = false)
        start.waitFor { start.rule.mainClock.advanceTimeByFrame(); start.rule.onAllNodesWithText(start.text(R.string.reminder_notifications_refused)).fetchSemanticsNodes().isNotEmpty() }
        start.rule.mainClock.autoAdvance = true
        assertTrue(alarms.scheduledAlarms.isEmpty())
        save()
        start.answerPermission(Manifest.permission.POST_NOTIFICATIONS, granted = true)
        start.waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val at = Jdn(Jdn.today().value + 1).toGregorianCalendar().apply { set(java.util.Calendar.HOUR_OF_DAY, 9) }.timeInMillis
        assertEquals(at, alarms.scheduledAlarms.single().triggerAtMs)
        alarms.scheduledAlarms.single().operation!!.send()
        val notifications = shadowOf(start.rule.activity.application.getSystemService(NotificationManager::class.java))
        start.waitFor { notifications.allNotifications.isNotEmpty() }
        assertEquals("Pay rent", shadowOf(notifications.allNotifications.single()).contentTitle)

        // A tap on the row opens its sheet, whose Edit opens it in the editor: renamed and moved to 10:00, it is scheduled again at its new hour.
        start.waitFor { runCatching { start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Pay rent")) }.isSuccess }
        start.rule.onNode(hasClickAction() and !hasSetTextAction() and hasText("Pay rent")).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { start.rule.onAllNodes(hasClickAction() and hasText(start.text(R.string.edit))).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.edit))).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { start.rule.onAllNodes(title and hasText("Pay rent")).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(title).performTextReplacement("Pay rent twice")
        start.rule.onNode(hasSetTextAction() and hasText("9")).performTextReplacement("10")
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { alarms.scheduledAlarms.singleOrNull()?.triggerAtMs == at + 3_600_000 }
        start.waitFor { runCatching { start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Pay rent twice")) }.isSuccess }

        // The row's complete button completes the reminder, which cancels its alarm; its delete button deletes it.
        val complete = hasContentDescription(start.text(R.string.reminder_complete))
        start.rule.onNode(complete).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { alarms.scheduledAlarms.isEmpty() }
        // Completed, the row is marked and keeps only its delete button.
        start.waitFor { start.rule.onAllNodes(hasClickAction() and hasText("Pay rent twice") and hasText("✓", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(start.rule.onAllNodes(complete).fetchSemanticsNodes().isEmpty())
        start.rule.onNodeWithContentDescription(start.text(R.string.delete)).performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { start.rule.onAllNodesWithText("Pay rent twice").fetchSemanticsNodes().isEmpty() }

        // A planned income takes an amount and a currency (the stub server offers none to load).
        runBlocking { start.db.currencyDao.insertCurrency(CurrencyEntity(1, "Rial", "IRR", null, null, null, "IRR", 0, null, false)) }
        newReminder("Salary")
        start.rule.onNodeWithText(start.text(R.string.reminder_type_planned_income)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.rule.onNode(hasSetTextAction() and hasText(start.text(R.string.reminder_amount))).performScrollTo().performTextInput("500")
        start.waitFor { start.rule.onAllNodesWithText("IRR").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText("IRR").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { alarms.scheduledAlarms.isNotEmpty() }
        start.waitFor { runCatching { start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Salary")) }.isSuccess }
        start.rule.onNode(hasClickAction() and !hasSetTextAction() and hasText("Salary") and hasText("500", substring = true)).assertExists()
    }

    /** A reminder opened by a long press on its day and saved as an alarm (picking it sends the user to grant full-screen alarms) posts, when due, a notification whose full-screen intent opens the alarm screen; its Dismiss closes it and the notification. */
    @Test fun dueAlarmReminderOpensTheAlarmScreen() {
        // A long press on the day opens its new reminder.
        tomorrowsReminder("Wake up", longPress = true)
        shadowOf(start.rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The alert style opens its page; the full-screen alarm, picked, returns to the form.
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.reminder_style_hint))).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.reminder_style_alarm))).performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, shadowOf(start.rule.activity).nextStartedActivity?.action)
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)

        val app = start.rule.activity.application
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        start.waitFor { alarms.scheduledAlarms.isNotEmpty() }
        alarms.scheduledAlarms.single().operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        start.waitFor { notifications.allNotifications.isNotEmpty() }
        val alarm = shadowOf(notifications.allNotifications.single().fullScreenIntent).savedIntent
        assertEquals(FinancialReminderAlarmActivity::class.java.name, alarm.component!!.className)
        val screen = Robolectric.buildActivity(FinancialReminderAlarmActivity::class.java, alarm).setup().get()
        start.rule.onNodeWithText(start.text(R.string.reminder_alarm_dismiss)).performClick()
        assertTrue(screen.isFinishing)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
