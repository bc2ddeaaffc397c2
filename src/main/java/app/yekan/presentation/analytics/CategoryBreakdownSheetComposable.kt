/*
 * Wraps CategoryDetailSheet as a callable object, so the bottom sheet manager can build the
 * breakdown content later. Dismissing calls hide() on that same manager, and that lambda is
 * remembered per manager instance.
 */
package app.yekan.presentation.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.ui.components.YekanBottomSheetManager

internal class CategoryBreakdownSheetComposable(
    private val analytics: CategoryAnalytics,
    private val title: String,
    private val subtitle: String,
    private val bottomSheetManager: YekanBottomSheetManager
) {
    @Composable
    operator fun invoke() {
        val onDismiss: () -> Unit = remember(bottomSheetManager) { { bottomSheetManager.hide() } }
        CategoryDetailSheet(analytics, title, subtitle, onDismiss)
    }
}
