/*
 * Wraps a composable as a lazy-list item, calling it unchanged and ignoring the scope.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class GoalFormContentItem(
    private val content: @Composable () -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        content()
    }

}
