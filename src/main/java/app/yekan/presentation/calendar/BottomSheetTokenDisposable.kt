/*
 * Undoes a bottom sheet dismiss registration when its composable effect leaves composition.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.DisposableEffectResult
import app.yekan.ui.components.YekanBottomSheetManager

private class BottomSheetTokenDisposable(
    val bottomSheetManager: YekanBottomSheetManager,
    val token: BottomSheetToken,
) : DisposableEffectResult {
    override fun dispose() {
        // The identity check leaves alone a token that another effect registered later.
        if (bottomSheetManager.onDismiss === token) {
            bottomSheetManager.onDismiss = null
        }
    }
}
