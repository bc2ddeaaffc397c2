/*
 * Lazy-list item that shows the given text in a payment result card.
 */
package app.yekan.presentation.billing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.PlansResultItem(text: String) {
    paymentResultCard(text)
}
