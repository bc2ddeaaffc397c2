/*
 * Lazy-list item that simply invokes the given composable content unchanged.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.ContributionContentItem(content: @Composable () -> Unit) {
    content()
}
