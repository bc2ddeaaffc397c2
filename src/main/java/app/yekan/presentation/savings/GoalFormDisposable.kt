package app.yekan.presentation.savings

import androidx.compose.runtime.DisposableEffectResult

import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Clears the sheet manager's dismiss handler when the owning effect leaves composition.
 */
class GoalFormDisposable(
    private val manager: YekanBottomSheetManager,
    private val sheet: () -> Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        // Only clear the handler if another sheet has not replaced it meanwhile.
        if (manager.onDismiss === sheet) {
            manager.onDismiss = null
        }
    }

}
