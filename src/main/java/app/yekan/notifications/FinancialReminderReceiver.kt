/*
 * Runs when a reminder's alarm broadcast arrives and turns it into at most one notification. The
 * reminder id, title, description and alert type all come from the broadcast's extras; only the
 * claim on the reminder's row goes to the database. That claim runs in a coroutine on the IO
 * dispatcher while goAsync keeps the broadcast open. The notification, its tap intent and any
 * full-screen intent all use the id's hash code, so a reminder's pieces line up with each other.
 */
package app.yekan.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.yekan.R
import app.yekan.data.local.dao.FinancialReminderDao
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Fires when a reminder's alarm goes off: posts its notification, or for a full-screen alarm a
 * notification whose full-screen intent starts [FinancialReminderAlarmActivity]. Each reminder
 * notifies once, as the DAO's claim on its row decides.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class FinancialReminderReceiver : Hilt_FinancialReminderReceiver() {

    @Inject
    lateinit var reminderDao: FinancialReminderDao

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later broadcasts, and IO
     * keeps the DAO call off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Other actions are ignored, and a broadcast without an id has nothing to claim.
        if (intent.action != FinancialReminderScheduler.ACTION_REMINDER) return
        val id = intent.getStringExtra(FinancialReminderScheduler.EXTRA_REMINDER_ID) ?: return
        // The broadcast stays alive after onReceive returns until finish is called, which the
        // finally block does even when the claim or notify throws.
        val pendingResult = goAsync()
        scope.launch {
            try {
                // Only a positive count from the claim posts, so a repeat delivery that the DAO
                // refuses shows nothing.
                if (reminderDao.claimLocalNotification(id, System.currentTimeMillis()) > 0) {
                    notify(context, id, intent)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

    private fun notify(context: Context, id: String, intent: Intent) {
        val title = intent.getStringExtra(FinancialReminderScheduler.EXTRA_TITLE).orEmpty()
        val description = intent.getStringExtra(FinancialReminderScheduler.EXTRA_DESCRIPTION)
        // Only this exact alert type gets the alarm channel and full-screen intent; a missing or
        // other value falls back to a plain reminder.
        val fullScreen = intent.getStringExtra(FinancialReminderScheduler.EXTRA_ALERT_TYPE) == "FULL_SCREEN_ALARM"
        val channelId = if (fullScreen) ALARM_CHANNEL_ID else CHANNEL_ID
        val manager = NotificationManagerCompat.from(context)
        // The channel is created before every post; Android leaves an existing channel with the
        // same id in place and only refreshes its name.
        manager.createNotificationChannel(
            NotificationChannelUtils.createNotificationChannel(
                channelId,
                context.getString(if (fullScreen) R.string.notification_channel_reminder_alarms else R.string.notification_channel_reminders)
            )
        )
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // NEW_TASK is needed because the activity is started from a receiver's context, not from
        // an activity.
        val open = Intent().setClassName(context, "app.yekan.MainActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code id.hashCode() keeps each reminder's tap intent separate under
        // FLAG_UPDATE_CURRENT; two ids with the same hash code share one.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(description)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id.hashCode(), open, flags))
        if (fullScreen) {
            // The alarm screen gets every extra of the broadcast, including the reminder id and
            // alert type.
            val alarm = Intent(context, FinancialReminderAlarmActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(intent)
            builder.setCategory(NotificationCompat.CATEGORY_ALARM)
                .setFullScreenIntent(PendingIntent.getActivity(context, id.hashCode(), alarm, flags), true)
        }
        // Posting again under the same id's hash code replaces the earlier notification rather
        // than adding one.
        manager.notify(id.hashCode(), builder.build())
    }

    companion object {
        /**
         * Both channel ids are fixed strings, so their user-set importance survives the channel
         * being recreated on each post.
         */
        const val CHANNEL_ID = "financial_reminders"
        const val ALARM_CHANNEL_ID = "financial_reminder_alarms"
    }
}
