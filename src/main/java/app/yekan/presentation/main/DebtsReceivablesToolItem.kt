/*
 * Adds one item to the receiving LazyListScope that shows DebtsReceivablesCard and forwards the
 * given click handler to it.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.lazy.LazyListScope

context(scope: LazyListScope)
internal fun DebtsReceivablesToolItem(
    onClick: () -> Unit,
) {
    scope.item {
        DebtsReceivablesCard(
            onClick = onClick
        )
    }
}
