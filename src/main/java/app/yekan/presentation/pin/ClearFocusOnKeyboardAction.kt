/*
 * Implements a keyboard action as a plain function type: invoking it ignores the scope and clears
 * focus through the supplied FocusManager.
 */
package app.yekan.presentation.pin

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/**
 * Keyboard action that clears the current focus.
 */
internal class ClearFocusOnKeyboardAction(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
