/*
 * Lazy-list item whose retry card calls the view model's load when triggered.
 */
package app.yekan.presentation.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.RetryItem(viewModel: PlansViewModel) {
    retryCard(viewModel::load)
}
