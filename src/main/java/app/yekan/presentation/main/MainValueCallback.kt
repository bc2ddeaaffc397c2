/*
 * Packs one of three single-value handlers into a reusable function object, picked by kind, with
 * both inputs stored untyped and cast when invoked. Kind 0 records that the notification
 * permission was asked and reports the result to MainViewModel. Kind 1 selects a wallet only when
 * the current account capabilities allow editing. Every other kind stores an account id and
 * switches a Boolean state on, so a passed value of the wrong type throws at call time.
 */
package app.yekan.presentation.main

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.repository.ActiveAccountCapabilities

class MainValueCallback(val kind: Int, val first: Any, val second: Any?) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // value must be a non-null Boolean here; null or another type throws.
                val granted = value as Boolean

                val context = first as Context
                // Mark the notification permission as asked
                context.getSharedPreferences("notification_permission_preferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("post_notifications_asked", true)
                    .apply()

                // The saved flag is written before reporting, so a report that throws still leaves
                // the permission marked as asked.
                val viewModel = second as MainViewModel
                viewModel.reportNotificationPermission(granted)
            }
            1 -> {
                val walletId = value as String
                // The capabilities are read at call time, so a change after construction still
                // applies.
                val current = (first as State<ActiveAccountCapabilities>).value

                // Without edit rights the selection is dropped silently and second keeps its old
                // value.
                if (current.canEdit) {
                    (second as MutableState<String?>).value = walletId
                }
            }
            else -> {
                // The id is stored before the flag is set, so anything reacting to the flag sees
                // the new id.
                val accountId = value as String
                (first as MutableState<String?>).value = accountId
                (second as MutableState<Boolean>).value = true
            }
        }
    }
}
