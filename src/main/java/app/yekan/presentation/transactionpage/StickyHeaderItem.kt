/*
 * Draws one group's sticky header with the group, the negated isPersianCalendar flag and a click
 * handler built from onHeaderToggle.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.persiancalendar.utils.TransactionStickyHeader

class StickyHeaderItem(private val group: TransactionGroup, private val uiState: ReportsUiState, private val onHeaderToggle: (TransactionGroup) -> Unit) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Remembered per callback and group, so recompositions reuse the same handler.
        val onClick =
            remember(onHeaderToggle, group) { GroupSelectLambda(0, onHeaderToggle, group) }
        TransactionStickyHeader(
            group,
            !uiState.isPersianCalendar,
            onClick,
        )
    }
}
