/*
 * Wraps one TransactionGroup as a sticky list header, showing it expanded unless collapsed and
 * passing that same group back through onGroupClick when tapped.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.persiancalendar.utils.TransactionStickyHeader

internal class StickyHeaderContent(
    private val group: TransactionGroup,
    private val isCollapsed: Boolean,
    private val onGroupClick: (TransactionGroup) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        TransactionStickyHeader(
            group = group,
            isExpanded = !isCollapsed,
            onGroupClick = { onGroupClick(group) },
        )
    }
}
