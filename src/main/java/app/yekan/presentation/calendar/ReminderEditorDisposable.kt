package app.yekan.presentation.calendar

import androidx.compose.runtime.DisposableEffectResult

import app.yekan.ui.components.YekanBottomSheetManager

// Clears the manager's dismiss handler only while it is still the one this editor registered.
class ReminderEditorDisposable(
    val bottomSheetManager: YekanBottomSheetManager,
    val dismissHandler: () -> Unit
) : DisposableEffectResult {
    /**
     * Identity check (===) keeps a handler registered later by another sheet from being wiped when
     * this one leaves.
     */
    override fun dispose() {
        if (bottomSheetManager.onDismiss === dismissHandler) {
            bottomSheetManager.onDismiss = null
        }
    }
}
