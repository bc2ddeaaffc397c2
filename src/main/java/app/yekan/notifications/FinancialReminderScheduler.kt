/*
 * Sets or clears one AlarmManager alarm per reminder. Every alarm intent is built by alarmIntent,
 * and schedule and cancelAlarm use the same request code, so both reach the same PendingIntent.
 * schedule adds the title, description and alert type as extras, which FinancialReminderReceiver
 * reads under the same keys. A reminder that may not ring goes through cancelAlarm instead.
 */
package app.yekan.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.yekan.data.local.entities.FinancialReminderEntity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Arms one AlarmManager alarm per reminder, which wakes FinancialReminderReceiver at the
 * reminder's time; scheduling a reminder again moves its alarm.
 */
@Singleton
class FinancialReminderScheduler @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun schedule(reminder: FinancialReminderEntity) {
        // Deleted, completed, muted or past reminders keep no alarm.
        if (reminder.deletedAt != null || reminder.status != "SCHEDULED" || !reminder.notificationEnabled ||
            reminder.scheduledAt <= System.currentTimeMillis()
        ) {
            // Clearing here stops an alarm armed earlier from firing after the reminder was
            // deleted, muted, completed or moved into the past.
            cancelAlarm(reminder.id)
            return
        }
        val intent = alarmIntent(reminder.id)
            .putExtra(EXTRA_TITLE, reminder.title)
            .putExtra(EXTRA_DESCRIPTION, reminder.description)
            .putExtra(EXTRA_ALERT_TYPE, reminder.alertType)
        // Request code 0 is shared by all reminders; the data URI keeps them apart.
        // FLAG_UPDATE_CURRENT puts the new extras on an existing intent, and setting that same
        // intent again replaces its earlier time.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Before Android S, exact alarms need no check. From S on, without the exact-alarm grant,
        // the alarm may fire later than scheduledAt while idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminder.scheduledAt, pendingIntent)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminder.scheduledAt, pendingIntent)
        }
    }

    fun cancelAlarm(id: String) {
        // FLAG_NO_CREATE returns null when no alarm intent exists for this id, so there is nothing
        // to cancel.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, alarmIntent(id), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) ?: return
        alarmManager.cancel(pendingIntent)
        // Cancelling the PendingIntent itself means a later NO_CREATE lookup finds nothing for
        // this id.
        pendingIntent.cancel()
    }

    // The data URI makes each reminder's PendingIntent distinct, so alarms never replace each other.
    private fun alarmIntent(id: String): Intent =
        Intent(ACTION_REMINDER)
            .setClassName(context, RECEIVER_CLASS)
            .setData(Uri.fromParts("reminder", id, null))
            .putExtra(EXTRA_REMINDER_ID, id)

    companion object {
        // The receiver ignores broadcasts whose action differs from this one.
        const val ACTION_REMINDER = "app.yekan.action.FINANCIAL_REMINDER"
        const val EXTRA_REMINDER_ID = "reminder_id"
        const val EXTRA_TITLE = "title"
        const val EXTRA_DESCRIPTION = "description"
        const val EXTRA_ALERT_TYPE = "alert_type"
        private const val RECEIVER_CLASS = "app.yekan.notifications.FinancialReminderReceiver"
    }
}
