/*
 * Validates a PIN pair on invoke: focus is cleared first, then the first failing check writes its
 * localized message into the shared error state; only a matching PIN of four or more characters
 * reaches onSubmit.
 */
package app.yekan.presentation.pin

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.yekan.R

/**
 * Handle PIN submission action - clear focus and validate
 */
internal class PinSubmitAction(
    private val focusManager: FocusManager,
    private val pinState: MutableState<String>,
    private val confirmPinState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val onSubmit: (String) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        when {
            // Checked first, so a three-character PIN shows the length error even when the two
            // entries also differ.
            pinState.value.length < 4 -> {
                errorState.value = context.getString(R.string.pin_dialog_pin_length_error)
            }

            pinState.value != confirmPinState.value -> {
                errorState.value = context.getString(R.string.pin_dialog_pin_mismatch)
            }

            else -> {
                onSubmit(pinState.value)
            }
        }
    }
}
