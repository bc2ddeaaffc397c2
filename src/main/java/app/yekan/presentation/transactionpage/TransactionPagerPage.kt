/*
 * Renders one page of the month pager. The page index selects a month tab from the UI state. The
 * page then shows one of three states: the live UI state, a copy holding the month's cached
 * transaction groups, or an empty loading state. The cache is looked up by a key built from the
 * active account, the tab id and the calendar flag. The chosen state and the tab go to
 * MonthContentPage together with remembered click handlers for groups and single transactions.
 */
package app.yekan.presentation.transactionpage

import android.content.Context
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.YekanBottomSheetManager

class TransactionPagerPage(
    private val viewModel: TransactionsViewModel,
    private val pagerState: PagerState,
    private val manager: YekanBottomSheetManager,
    private val showHeader: Boolean,
    private val onTabChange: (String) -> Unit,
    private val isRefreshing: Boolean,
    private val isEnabled: Boolean,
    private val isVisible: Boolean,
    private val onItemClick: (String) -> Unit,
    private val context: Context,
    private val uiState: State<ReportsUiState>,
    private val selectedItem: MutableState<TransactionItem?>,
    private val editItem: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(p1: PagerScope, p2: Int) {
        // getOrNull covers a page index past the tab list; for example, page 5 with only 3 tabs
        // loaded falls through to LoadingSection.
        val tab = uiState.value.monthTabs.getOrNull(p2)
        if (tab != null) {
            val activeAccountId = viewModel.activeAccountId
            val cachedData = if (activeAccountId != null) {
                // The calendar flag for the key comes from the view model's own uiState, not from
                // the uiState parameter.
                val tabKey = TransactionsViewModel.buildTabKey(
                    accountId = activeAccountId,
                    monthTabId = tab.id,
                    isIranTime = viewModel.uiState.value.isPersianCalendar
                )
                viewModel.tabCache[tabKey]
            } else null
            val isCurrentPage = p2 == pagerState.currentPage
            // Tab months are one-based and selectedMonth is zero-based, so a tab with month 3
            // matches selectedMonth 2.
            val isCurrentlySelected = uiState.value.selectedMonth == tab.month - 1 &&
                    uiState.value.selectedYear == tab.year
            // Only the visible page of the selected month uses the live state; others use cached groups or show loading.
            val pageState = when {
                isCurrentPage && isCurrentlySelected -> uiState.value
                // A cache hit is shown as loaded even while the live state is still loading.
                cachedData != null -> uiState.value.copy(
                    transactionGroups = cachedData,
                    isLoading = false
                )

                else -> uiState.value.copy(
                    transactionGroups = emptyList(),
                    isLoading = true
                )
            }
            MonthContentPage(
                state = pageState,
                tab = tab,
                onTransactionGroupClick = remember(manager, pageState) {
                    // Keyed on pageState, so a new group handler is made whenever the state chosen
                    // for the page changes.
                    TransactionGroupSheetFunction(
                        manager,
                        pageState
                    )
                },
                onTransactionClick = remember(
                    showHeader,
                    viewModel,
                    manager,
                    onTabChange,
                    isRefreshing,
                    isEnabled,
                    isVisible,
                    onItemClick,
                    context
                ) {
                    // selectedItem and editItem are not remember keys, so the handler keeps the
                    // holders it first received.
                    TransactionItemClickHandler(
                        showHeader,
                        viewModel,
                        manager,
                        onTabChange,
                        isRefreshing,
                        isEnabled,
                        isVisible,
                        onItemClick,
                        context,
                        selectedItem,
                        editItem
                    )
                }
            )
        } else {
            LoadingSection()
        }
    }

}
