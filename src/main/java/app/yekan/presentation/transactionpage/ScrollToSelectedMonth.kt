/*
 * Scrolls the pager to the selected month's tab, skipping empty tab lists and pages already shown.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

suspend fun scrollToSelectedMonth(pagerState: PagerState, uiState: State<ReportsUiState>) {
    if (uiState.value.monthTabs.isNotEmpty()) {
        // Selected month, or the middle tab when none is selected.
        val i = uiState.value.monthTabs.indexOfFirst { it.month - 1 == uiState.value.selectedMonth && it.year == uiState.value.selectedYear }.takeIf { it >= 0 }
            ?: (uiState.value.monthTabs.size / 2)
        // Tab month 3 matches selectedMonth 2; with five tabs and no match, page 2.
        if (pagerState.currentPage != i) {
            pagerState.scrollToPage(i)
        }
    }
}
