/*
 * Runs the same PIN checks as the confirm button when the keyboard's done action fires, with mode
 * 0 setting a new PIN and mode 1 checking the entered one. The keyboard action scope it receives
 * is never used. Unlike the button, error is always a String? message state, and in mode 1
 * confirmText is reused as the Boolean loading flag. Saving and verifying run in coroutines on the
 * given scope, and success ends in onUnlocked.
 */
package app.yekan.presentation.security

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.fragment.app.FragmentActivity

import app.yekan.R
import app.yekan.data.repository.SecurityRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class PinKeyboardAction private constructor(
    val mode: Int,
    val focusManager: FocusManager,
    val activity: FragmentActivity,
    val scope: CoroutineScope,
    val pinText: MutableState<String>,
    // Mode 0: the confirmation PIN; mode 1: the loading flag.
    val confirmText: MutableState<*>,
    val error: MutableState<String?>,
    val repository: SecurityRepository,
    val onUnlocked: () -> Unit,
) : (KeyboardActionScope) -> Unit {

    /**
     * Builds mode 0, where confirmText holds the second entry of the new PIN.
     */
    constructor(
        focusManager: FocusManager,
        activity: FragmentActivity,
        scope: CoroutineScope,
        pinText: MutableState<String>,
        confirmText: MutableState<*>,
        error: MutableState<String?>,
        repository: SecurityRepository,
        onUnlocked: () -> Unit,
    ) : this(0, focusManager, activity, scope, pinText, confirmText, error, repository, onUnlocked)

    /**
     * Builds mode 1; the same parameter types in a different order pick this overload, and
     * confirmText must hold a Boolean.
     */
    constructor(
        focusManager: FocusManager,
        scope: CoroutineScope,
        pinText: MutableState<String>,
        confirmText: MutableState<*>,
        repository: SecurityRepository,
        onUnlocked: () -> Unit,
        activity: FragmentActivity,
        error: MutableState<String?>,
    ) : this(1, focusManager, activity, scope, pinText, confirmText, error, repository, onUnlocked)

    /**
     * Focus is cleared first in both modes, which hides the keyboard before any message appears.
     */
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        when (mode) {
            0 -> {
                focusManager.clearFocus()
                // As on the confirm button, a PIN under 4 characters shows pin_too_short.
                val error2 = when {
                    pinText.value.length < 4 -> activity.getString(R.string.pin_too_short)
                    // Reached only with four or more characters; any difference from the
                    // confirmation, even in length, gives pin_mismatch.
                    pinText.value != confirmText.value -> activity.getString(R.string.pin_mismatch)
                    else -> {
                        // The save and the unlock happen only on a match, in that order, inside
                        // the coroutine.
                        scope.launch {
                            repository.savePin(pinText.value)
                            onUnlocked()
                        }
                        // Leaves error as it was, since the assignment below is skipped.
                        return
                    }
                }
                error.value = error2
            }
            else -> {
                focusManager.clearFocus()
                // An empty PIN does nothing beyond dropping focus.
                if (pinText.value.isNotEmpty()) {
                    val loading = confirmText as MutableState<Boolean>
                    // Set before the coroutine starts, so the busy state covers the whole
                    // verification.
                    loading.value = true
                    scope.launch {
                        if (repository.verifyPin(pinText.value)) {
                            onUnlocked()
                        } else {
                            // A wrong PIN writes pin_incorrect and leaves the screen locked.
                            error.value = activity.getString(R.string.pin_incorrect)
                        }
                        // Cleared after either outcome of the check.
                        loading.value = false
                    }
                }
            }
        }
    }
}
