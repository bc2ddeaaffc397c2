/*
 * Checks FinancialReminderScheduler's alarms through Robolectric's shadow AlarmManager.
 * Rescheduling one id replaces its alarm, and another id gets its own. cancelAlarm removes an
 * alarm by id, and scheduling a reminder whose status is "COMPLETED" leaves it with none.
 */
package app.yekan.notifications

import android.app.AlarmManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.yekan.data.local.entities.FinancialReminderEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinancialReminderSchedulerTest {
    @Test
    fun eachReminderKeepsOneAlarmAtItsTimeUntilCancelled() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val scheduler = FinancialReminderScheduler(context)
        val at = System.currentTimeMillis() + 60_000
        val reminder = FinancialReminderEntity(id = "r1", accountId = "a", title = "Rent", scheduledAt = at, timezone = "UTC")
        scheduler.schedule(reminder)
        scheduler.schedule(reminder.copy(scheduledAt = at + 1000))
        scheduler.schedule(reminder.copy(id = "r2"))
        // Worked case: r1 is first set at `at`, then replaced at at+1000. r2 copies the original
        // reminder, so it keeps `at`. Two alarms remain, and sorted they read [at, at+1000].
        assertEquals(listOf(at, at + 1000), alarms.scheduledAlarms.map { it.triggerAtMs }.sorted())
        scheduler.cancelAlarm("r1")
        // After r1 is cancelled only r2 remains; scheduling r2 as COMPLETED takes that alarm away
        // as well, leaving 0.
        scheduler.schedule(reminder.copy(id = "r2", status = "COMPLETED"))
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
