/*
 * Handles the choice of an alarm option. It records the chosen action and moves the reminder
 * screen to its form page. If full-screen alarms still lack the system grant, it then opens the
 * settings page where the user can allow them.
 */
package app.yekan.presentation.calendar

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState

class FullScreenAlarmAction(
    private val alarmAction: String,
    private val context: Context,
    instance: ColumnScope,
    private val actionState: MutableState<String>,
    private val pageState: MutableState<ReminderPage>,
) : Function0<Unit> {
    override fun invoke() {
        // Both state updates run before the permission check, so the form shows whether or not the
        // settings screen opens.
        actionState.value = alarmAction
        pageState.value = ReminderPage.FORM
        // Full-screen alarms need an extra permission from Android 14 on; send the user to grant it
        if (alarmAction == "FULL_SCREEN_ALARM" &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            !context.getSystemService(NotificationManager::class.java)!!.canUseFullScreenIntent()
        ) {
            // runCatching swallows any failure to start the settings activity, so a missing
            // handler never undoes the state changes above.
            runCatching {
                context.startActivity(
                    Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT)
                        .setData(Uri.parse("package:${context.packageName}")),
                )
            }
        }
    }
}
