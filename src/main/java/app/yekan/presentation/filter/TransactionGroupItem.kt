/*
 * Renders one group of the grouped transaction list: a sticky day header over that day's
 * transaction rows. Each group keeps its own collapse state.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import app.yekan.data.models.TransactionItem
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.persiancalendar.utils.TransactionStickyHeader
import app.yekan.ui.components.TransactionItemRow

/** One element of the grouped list: a day's header, then its transactions while the group is open. */
@Composable
fun TransactionGroupItem(
    group: Any,
    hasActiveFilters: Boolean,
    canUpdate: Boolean,
    canDelete: Boolean,
    startDate: Long?,
    endDate: Long?,
    onTransactionClick: (TransactionItem) -> Unit,
    onAddTransaction: (String) -> Unit
) {
    // Anything that is not a TransactionGroup renders nothing.
    if (group !is TransactionGroup) return
    // The state is keyed on the group's day, so each group starts expanded and a different day
    // starts with fresh state.
    var expanded by remember(group.dateForGrouping) { mutableStateOf(true) }
    Column {
        TransactionStickyHeader(group, expanded) { expanded = !expanded }
        if (expanded) {
            group.transactions.forEach { item -> TransactionItemRow(item, { onTransactionClick(item) }) }
        }
    }
}
