package app.yekan.presentation.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Top item of the grouped transaction list: the filter info banner
 * with the selected date range.
 */
internal class GroupedTransactionItemContent(
    private val isFilterActive: Boolean,
    private val isPersianCalendar: Boolean,
    private val fromDate: Long?,
    private val toDate: Long?,
) {
    @Composable
    fun LazyItemScope.Content() {
        // The banner gets both bounds as nullable values; either may be missing when only one end
        // of the range is set.
        filterInfoBanner(
            isFilterActive = isFilterActive,
            isPersianCalendar = isPersianCalendar,
            fromDate = fromDate,
            toDate = toDate,
        )
    }
}
