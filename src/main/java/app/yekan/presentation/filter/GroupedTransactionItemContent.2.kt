package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.transactionItemRow

/**
 * Item content for the items() block of GroupedTransactionList:
 * shows a transaction row that reports clicks to onItemClick.
 */
class GroupedTransactionItemContent(
    private val items: List<TransactionItem>,
    private val onItemClick: (TransactionItem) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // Keyed on both the callback and the item, so a reused slot showing a different
        // transaction gets a fresh lambda instead of reporting the old item.
        val onClick = remember(onItemClick, item) { { onItemClick(item) } }
        transactionItemRow(item, onClick, null)
    }
}
