/*
 * Lays out one month page's list: for each day group, in the order given, a sticky header followed
 * by that day's transaction rows.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

import app.yekan.data.models.TransactionItem
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.ui.components.transactionItemRow

internal class TransactionGroupsContent(
    private val groups: List<TransactionGroup>,
    private val uiState: ReportsUiState,
    private val onItemClick: (TransactionGroup) -> Unit,
    private val onItemDelete: (TransactionItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        for (group in groups) {
            // Headers are keyed by the day and rows by transaction id. contentType lets headers
            // and rows each reuse only their own kind of item.
            scope.stickyHeader(key = group.dateForGrouping, contentType = "header") {
                StickyHeaderItem(group, uiState, onItemClick)(this, it)
            }
            val list = group.transactions
            scope.items(
                items = list,
                key = { it.transaction.id },
                contentType = { "transaction" }
            ) { item ->
                transactionItemRow(item, { onItemDelete(item) }, null)
            }
        }
    }
}
