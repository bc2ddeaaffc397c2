/*
 * Follows a reminder from saving to notification. ComponentApp.component is replaced with an
 * object that gives FinancialReminderReceiver the test database's reminder DAO. The test saves a
 * reminder one hour ahead through the view model and waits for Robolectric's AlarmManager to hold
 * exactly one alarm at that instant. It then sends that alarm's PendingIntent, as the system would
 * when the alarm fires, and expects a single notification titled with the reminder's title.
 */
package app.yekan.presentation.calendar

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import app.yekan.ComponentApp
import app.yekan.FinanceFixture
import app.yekan.data.repository.calendar.FinancialCalendarRepository
import app.yekan.data.repository.syncable.FinancialReminderSyncRepository
import app.yekan.notifications.FinancialReminderReceiver
import app.yekan.notifications.FinancialReminderReceiver_GeneratedInjector
import app.yekan.notifications.FinancialReminderScheduler
import dagger.hilt.internal.GeneratedComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A reminder saved from the calendar is scheduled at its time, and its alarm posts the notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class ReminderAlarmTest {
    @get:Rule val f = FinanceFixture()

    @Test fun savedReminderIsScheduledAndFiringNotifies() {
        // This must be set before the alarm is sent; the receiver reads reminders through the DAO
        // injected here.
        ComponentApp.component = object : FinancialReminderReceiver_GeneratedInjector, GeneratedComponent {
            override fun injectFinancialReminderReceiver(financialReminderReceiver: FinancialReminderReceiver) {
                financialReminderReceiver.reminderDao = f.db.financialReminderDao
            }
        }
        val scheduler = FinancialReminderScheduler(f.context)
        val viewModel = FinancialCalendarViewModel(
            FinancialCalendarRepository(
                f.db.financialReminderDao, f.db.obligationDao, f.db.savingsGoalDao, f.db.transactionDao, f.db.currencyDao, f.db.personDao,
                f.accounts, f.guard, FinancialReminderSyncRepository(f.db.financialReminderDao, f.accounts, f.db.syncEventDao, f.api, f.network, f.guard, scheduler), scheduler,
            )
        )
        // 3_600_000 ms is one hour, so the trigger time lies in the future.
        val at = System.currentTimeMillis() + 3_600_000
        viewModel.save(null, "Pay rent", "Landlord", at, "GENERAL", null, null, "NOTIFICATION")
        val alarms = shadowOf(f.context.getSystemService(AlarmManager::class.java))
        f.await { alarms.scheduledAlarms.isNotEmpty() }
        // single() also asserts that the save scheduled exactly one alarm.
        assertEquals(at, alarms.scheduledAlarms.single().triggerAtMs)

        // The !! fails if the alarm carries no PendingIntent.
        alarms.scheduledAlarms.single().operation!!.send()
        val notifications = shadowOf(f.context.getSystemService(NotificationManager::class.java))
        f.await { notifications.allNotifications.isNotEmpty() }
        assertEquals("Pay rent", shadowOf(notifications.allNotifications.single()).contentTitle)
    }
}
