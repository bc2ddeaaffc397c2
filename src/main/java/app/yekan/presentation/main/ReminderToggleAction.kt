/*
 * A reusable function object: each call writes its fixed value into the shared MutableState,
 * recomposing whatever reads it.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.MutableState

/** Sets [state] to [value]. */
class ReminderToggleAction(val state: MutableState<Boolean>, val value: Boolean) : () -> Unit {
    override fun invoke() {
        state.value = value
    }
}
