/*
 * Tests FinancialReminderScheduler and FinancialReminderReceiver together. A reminder row goes
 * into an in-memory Room database, the scheduler sets its alarm, and the test fires that alarm's
 * PendingIntent by hand, twice. It then requires exactly one notification on the receiver's
 * channel, carrying the reminder's title and description. The receiver is injected through a stub
 * component that hands it this database's DAO, so it sees the row the test inserted.
 */
package app.yekan.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.yekan.ComponentApp
import app.yekan.data.local.database.AppDatabase
import app.yekan.data.local.entities.FinancialReminderEntity
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A reminder's alarm, when it goes off, reaches the receiver and posts the reminder once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class FinancialReminderReceiverTest {
    @Test fun firedReminderAlarmPostsItsNotificationOnce() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        // Set on ComponentApp before any broadcast, so each receiver instance created for the
        // alarm gets this DAO.
        ComponentApp.component = object : FinancialReminderReceiver_GeneratedInjector, GeneratedComponent {
            override fun injectFinancialReminderReceiver(financialReminderReceiver: FinancialReminderReceiver) {
                financialReminderReceiver.reminderDao = db.financialReminderDao
            }
        }
        val reminder = FinancialReminderEntity(
            id = "r1", accountId = "a", title = "Rent", description = "Pay the landlord",
            scheduledAt = System.currentTimeMillis() + 60_000, timezone = "UTC",
        )
        // Inserted before the alarm is scheduled or fired; the receiver's only data source is this
        // DAO.
        db.financialReminderDao.insert(reminder)
        FinancialReminderScheduler(context).schedule(reminder)
        // single(): scheduling one reminder must leave exactly one alarm.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

        // The second delivery of the same alarm checks that a repeated fire does not post a second
        // notification.
        repeat(2) {
            alarm.operation!!.send()
            // Idling the main looper delivers the broadcast. The notification may still come
            // later, so the loop polls up to 50 times at 100 ms, about 5 s. On the second round
            // the poll stops at once, because the first notification already exists.
            shadowOf(Looper.getMainLooper()).idle()
            for (i in 0 until 50) {
                if (notifications.allNotifications.any { it.channelId == FinancialReminderReceiver.CHANNEL_ID }) break
                Thread.sleep(100)
            }
        }
        // Gives a late duplicate from the second fire time to appear before single() checks the
        // count.
        Thread.sleep(200)
        val posted = notifications.allNotifications.single { it.channelId == FinancialReminderReceiver.CHANNEL_ID }
        assertEquals("Rent", shadowOf(posted).contentTitle)
        assertEquals("Pay the landlord", shadowOf(posted).contentText)
    }
}
