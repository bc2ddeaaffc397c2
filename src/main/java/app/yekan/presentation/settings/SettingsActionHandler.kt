/*
 * A single callback whose three untyped constructor arguments are cast according to kind. Kind 0
 * shows a String argument as a snackbar inside the given coroutine scope. Any other kind treats
 * the argument as a list: it stores the list in one state, sets a Boolean state to true, and then
 * passes the list to a callback.
 */
package app.yekan.presentation.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.ui.components.YekanSnackbarManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsActionHandler(
    private val scopeOrCallback: Any,
    private val managerOrState: Any,
    private val contextOrFlag: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // This cast throws if arg is null or is not a String.
                val message = arg as String
                (scopeOrCallback as CoroutineScope).launch {
                    showSnackbarMessage(
                        managerOrState as YekanSnackbarManager,
                        message,
                        contextOrFlag as Context,
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val reordered = arg as List<Any?>
                // Both states are updated before the callback runs, so the callback already sees
                // the new list and the raised flag.
                @Suppress("UNCHECKED_CAST")
                (managerOrState as MutableState<Any>).value = reordered
                (contextOrFlag as MutableState<Boolean>).value = true
                @Suppress("UNCHECKED_CAST")
                (scopeOrCallback as (List<Any?>) -> Unit)(reordered)
            }
        }
    }
}
