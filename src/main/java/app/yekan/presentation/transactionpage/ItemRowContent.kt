/*
 * Renders one lazy-list row: it looks up the item at the given index and draws it with
 * transactionItemRow, passing a click handler that reports that same item to onItemClick.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.transactionItemRow

class ItemRowContent(private val items: List<TransactionItem>, private val onItemClick: (TransactionItem) -> Unit) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val transactionItem = items[index]
        val onClick =
            { onItemClick(transactionItem) }
        transactionItemRow(
            transactionItem,
            onClick,
            null,
        )
    }
}
