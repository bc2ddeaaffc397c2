package app.yekan.notifications

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Alarm
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import app.yekan.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The full-screen alarm of a reminder, shown over the lock screen by the reminder notification's
 * full-screen intent, with the extras the scheduler gave the alarm.
 */
@AndroidEntryPoint(ComponentActivity::class)
class FinancialReminderAlarmActivity : Hilt_FinancialReminderAlarmActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls came with API 27; the app also runs on 26, where the window flags do it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }
        val id = intent.getStringExtra(FinancialReminderScheduler.EXTRA_REMINDER_ID).orEmpty()
        val title = intent.getStringExtra(FinancialReminderScheduler.EXTRA_TITLE).orEmpty()
        val description = intent.getStringExtra(FinancialReminderScheduler.EXTRA_DESCRIPTION).orEmpty()
        setContent {
            MaterialTheme {
                ReminderAlarmContent(title, description, { dismiss(id) }) {
                    startActivity(Intent().setClassName(this, "app.yekan.MainActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    dismiss(id)
                }
            }
        }
    }

    /** Closes the alarm and its notification. */
    private fun dismiss(id: String) {
        NotificationManagerCompat.from(this).cancel(id.hashCode())
        finish()
    }
}

@Composable
fun ReminderAlarmContent(title: String, description: String, onDismiss: () -> Unit, onOpen: () -> Unit) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
        Column(
            Modifier.systemBarsPadding().padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Icon(Icons.Rounded.Alarm, contentDescription = null, tint = MaterialTheme.colors.primary, modifier = Modifier.size(72.dp))
            Spacer(Modifier.height(16.dp))
            Text(title, style = MaterialTheme.typography.h5, textAlign = TextAlign.Center)
            if (description.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Text(description, style = MaterialTheme.typography.body1, textAlign = TextAlign.Center)
            }
            Spacer(Modifier.height(32.dp))
            Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.reminder_alarm_dismiss))
            }
            TextButton(onClick = onOpen, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.reminder_alarm_open))
            }
        }
    }
}
