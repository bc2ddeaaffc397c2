/*
 * Handles the confirm button on the PIN screens: mode 0 checks a new PIN against its confirmation
 * and saves it, while mode 1 checks an entered PIN against the stored one. Each success ends in
 * onUnlocked, and each failure writes a localized message into a state the screen reads. Work that
 * touches the repository runs in a coroutine on the given scope, while validation happens at once
 * on the caller's thread. Two fields change meaning with the mode, so callers must pass states of
 * the types each constructor expects.
 */
package app.yekan.presentation.security

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.fragment.app.FragmentActivity

import app.yekan.R
import app.yekan.data.repository.SecurityRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class PinConfirmAction private constructor(
    val mode: Int,
    val focusManager: FocusManager,
    val activity: FragmentActivity,
    val scope: CoroutineScope,
    val pinText: MutableState<String>,
    // Mode 0: the error message; mode 1: the loading flag.
    val error: MutableState<*>,
    // Mode 0: the confirmation PIN; mode 1: the error message.
    val confirmText: MutableState<*>,
    val repository: SecurityRepository,
    val onUnlocked: () -> Unit,
) : () -> Unit {

    /**
     * Builds mode 0, for setting a PIN; error must hold a String? and confirmText the second
     * entry.
     */
    constructor(
        focusManager: FocusManager,
        activity: FragmentActivity,
        scope: CoroutineScope,
        pinText: MutableState<String>,
        error: MutableState<*>,
        confirmText: MutableState<*>,
        repository: SecurityRepository,
        onUnlocked: () -> Unit,
    ) : this(0, focusManager, activity, scope, pinText, error, confirmText, repository, onUnlocked)

    /**
     * Builds mode 1, for unlocking; the same parameter types in a different order pick this
     * overload, with error as a Boolean loading flag and confirmText as a String? message.
     */
    constructor(
        focusManager: FocusManager,
        scope: CoroutineScope,
        pinText: MutableState<String>,
        error: MutableState<*>,
        repository: SecurityRepository,
        onUnlocked: () -> Unit,
        activity: FragmentActivity,
        confirmText: MutableState<*>,
    ) : this(1, focusManager, activity, scope, pinText, error, confirmText, repository, onUnlocked)

    override fun invoke() {
        when (mode) {
            0 -> {
                focusManager.clearFocus()
                // The first failing rule wins, so length is checked before equality: "12" with
                // "12" gives pin_too_short, and "1234" with "1243" gives pin_mismatch.
                val error2 = when {
                    pinText.value.length < 4 -> activity.getString(R.string.pin_too_short)
                    pinText.value != confirmText.value -> activity.getString(R.string.pin_mismatch)
                    else -> {
                        // Only when both checks pass is the PIN saved, and onUnlocked runs after
                        // the save completes.
                        scope.launch {
                            repository.savePin(pinText.value)
                            onUnlocked()
                        }
                        // Returning here skips the write below, so the error state keeps whatever
                        // it last held.
                        return
                    }
                }
                (this.error as MutableState<String?>).value = error2
            }
            else -> {
                focusManager.clearFocus()
                // An empty PIN only drops focus; no loading flag is set and no check runs.
                if (pinText.value.isNotEmpty()) {
                    val loading = error as MutableState<Boolean>
                    val message = confirmText as MutableState<String?>
                    // The flag is raised before launching, so the screen shows the busy state for
                    // the whole check.
                    loading.value = true
                    scope.launch {
                        if (repository.verifyPin(pinText.value)) {
                            onUnlocked()
                        } else {
                            message.value = activity.getString(R.string.pin_incorrect)
                        }
                        // Runs after either outcome, clearing the flag whether or not the PIN
                        // matched.
                        loading.value = false
                    }
                }
            }
        }
    }
}
