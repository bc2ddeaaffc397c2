package app.yekan.presentation.calendar

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onSiblings
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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

/** J38 from the app's start: a reminder saved in the calendar for tomorrow is scheduled, notifies when it fires, is edited and rescheduled, completed (its alarm cancelled, the row marked) and deleted; a planned income is saved with its amount. */
@RunWith(RobolectricTestRunner::class)
class ReminderFromStartTest {
    @get:Rule val start = StartFixture()

    private val title get() = hasSetTextAction() and hasText(start.text(R.string.title))

    /** Signs in, opens the calendar on tomorrow (in this month or on the next page) and types [name] as its reminder's title. */
    private fun tomorrowsReminder(name: String) {
        start.signIn()
        start.rule.onNodeWithText(start.text(R.string.financial_calendar)).performScrollTo().performClick()
        val today = Jdn.today().on(Calendar.SHAMSI)
        val tomorrow = Jdn(Jdn.today().value + 1).on(Calendar.SHAMSI)
        if (tomorrow.dayOfMonth == 1) start.rule.onNodeWithText("${today.year}/${today.month}").onSiblings()[1].performClick()
        start.rule.onNode(hasClickAction() and !hasSetTextAction() and hasText("${tomorrow.dayOfMonth}")).performClick()
        start.waitFor { start.rule.onAllNodes(title).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(title).performScrollTo().performTextInput(name)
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

        // A tap on the row loads it into the form: renamed and moved to 10:00, it is scheduled again at its new hour.
        start.waitFor { runCatching { start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Pay rent")) }.isSuccess }
        start.rule.onNode(hasClickAction() and !hasSetTextAction() and hasText("Pay rent")).performClick()
        start.waitFor { start.rule.onAllNodes(title and hasText("Pay rent")).fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNode(title).performTextReplacement("Pay rent twice")
        start.rule.onNode(hasSetTextAction() and hasText("9")).performTextReplacement("10")
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { alarms.scheduledAlarms.singleOrNull()?.triggerAtMs == at + 3_600_000 }
        start.waitFor { runCatching { start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Pay rent twice")) }.isSuccess }

        // The row's first button completes the reminder, which cancels its alarm (and takes it out of the form it was loaded into); the second deletes it.
        val rowText = hasClickAction() and !hasSetTextAction() and hasText("Pay rent twice")
        start.rule.onNode(rowText).performClick()
        start.waitFor { start.rule.onAllNodes(title and hasText("Pay rent twice")).fetchSemanticsNodes().isNotEmpty() }
        val row = start.rule.onNode(rowText).onParent().onChildren()
        val index = row.fetchSemanticsNodes().indexOfFirst { "Pay rent twice" in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
        row[index + 1].performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { alarms.scheduledAlarms.isEmpty() && start.rule.onAllNodes(title and hasText("Pay rent twice")).fetchSemanticsNodes().isEmpty() }
        // Completed, the row is marked and keeps only its delete button.
        start.waitFor { start.rule.onAllNodes(rowText and hasText("✓", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        row[index + 1].performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { start.rule.onAllNodesWithText("Pay rent twice").fetchSemanticsNodes().isEmpty() }

        // A planned income takes an amount and a currency (the stub server offers none to load).
        runBlocking { start.db.currencyDao.insertCurrency(CurrencyEntity(1, "Rial", "IRR", null, null, null, "IRR", 0, null, false)) }
        start.rule.onNode(title).performScrollTo().performTextInput("Salary")
        start.rule.onNodeWithText(start.text(R.string.reminder_type_planned_income)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.rule.onNode(hasSetTextAction() and hasText(start.text(R.string.reminder_amount))).performScrollTo().performTextInput("500")
        start.waitFor { start.rule.onAllNodesWithText("IRR").fetchSemanticsNodes().isNotEmpty() }
        start.rule.onNodeWithText("IRR").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.rule.onNode(hasClickAction() and hasText(start.text(R.string.save))).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        start.waitFor { alarms.scheduledAlarms.isNotEmpty() }
        start.waitFor { runCatching { start.rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Salary")) }.isSuccess }
        start.rule.onNode(hasClickAction() and !hasSetTextAction() and hasText("Salary") and hasText("500", substring = true)).assertExists()
    }

    /** A reminder saved as an alarm (the box sends the user to grant full-screen alarms) posts, when due, a notification whose full-screen intent opens the alarm screen; its Dismiss closes it and the notification. */
    @Test fun dueAlarmReminderOpensTheAlarmScreen() {
        tomorrowsReminder("Wake up")
        shadowOf(start.rule.activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start.rule.onNode(isToggleable()).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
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
