/*
 * Adds one item to the LazyListScope context, named state here, that shows TempTransactionsCard
 * with the given click handler.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.lazy.LazyListScope

context(state: LazyListScope)
internal fun TempTransactionsToolItem(
    onClick: () -> Unit,
) {
    state
        .item {
            TempTransactionsCard(
                onClick = onClick
            )
        }
}
