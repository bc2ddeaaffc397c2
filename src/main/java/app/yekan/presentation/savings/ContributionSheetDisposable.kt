/*
 * Effect cleanup that clears the sheet manager's onDismiss handler when the effect leaves
 * composition.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.DisposableEffectResult
import app.yekan.ui.components.YekanBottomSheetManager

internal class ContributionSheetDisposable(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val clearAction: () -> Boolean
) : DisposableEffectResult {
    override fun dispose() {
        // This is a reference-identity check, so a handler set later by another caller stays in
        // place.
        if (bottomSheetManager.onDismiss === clearAction) {
            bottomSheetManager.onDismiss = null
        }
    }
}
