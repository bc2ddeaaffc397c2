/*
 * Adds one item to the receiving LazyListScope that shows SavingsGoalsToolCard and forwards the
 * given click handler to it.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.lazy.LazyListScope

context(scope: LazyListScope)
internal fun SavingsGoalsToolItem(
    onClick: () -> Unit,
) {
    scope.item {
        SavingsGoalsToolCard(
            onClick = onClick
        )
    }
}
