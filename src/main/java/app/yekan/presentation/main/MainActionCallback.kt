/*
 * Packs one of three actions into a reusable no-argument function object, picked by kind, with its
 * two inputs stored untyped and cast back only when invoked. A wrong type therefore fails with
 * ClassCastException at click time, not at construction. Kind 0 checks notification permission and
 * reports it to MainViewModel, kind 1 opens a web page, and every other kind closes a Boolean
 * state and then runs a callback.
 */
package app.yekan.presentation.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

class MainActionCallback(val kind: Int, val first: Any, val second: Any) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val context = second as Context
                // Before Android 13 (API 33) posting notifications needs no runtime grant, so
                // older devices always count as granted.
                val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED
                (first as MainViewModel).reportNotificationPermission(granted)
            }
            1 -> {
                // first is used as the path part of the address and second must be a Context able
                // to start the activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/${first as String}"))
                (second as Context).startActivity(intent)
            }
            else -> {
                (second as MutableState<Boolean>).value = false
                (first as () -> Unit).invoke()
            }
        }
    }
}
