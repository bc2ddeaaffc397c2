/*
 * Builds the body of the filter screen from the current FilterUiState: a chips row that reads the
 * state and forwards each remove or clear action to FilterViewModel, then one of three bodies.
 * While the state is loading, a shimmer fills the rest of the screen. During an active search with
 * a non-empty query, a flat results list is shown; otherwise transactions are listed in groups.
 * Click handlers for the lists are remembered objects built from the constructor values. They
 * share the isSheetOpen and selectedTransaction holders owned by the caller, so changes they make
 * are seen by whoever created this content.
 */
package app.yekan.presentation.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.content.Context
import app.yekan.data.models.TransactionItem
import app.yekan.ui.components.TransactionListShimmer
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * FilterScreen content - Main content composable
 *
 * Lays out the filter chips section above the transaction list.
 * Routes to either flat search results (when searching) or the grouped
 * transactions list (normal mode).
 */
internal class FilterScreenContent(
    private val isSearching: Boolean,
    private val viewModel: FilterViewModel,
    private val isFilterActive: Boolean,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val uiState: State<FilterUiState>,
    private val onItemClick: (TransactionItem) -> Unit,
    private val showAmounts: Boolean,
    private val showDates: Boolean,
    private val context: Context,
    private val isSheetOpen: MutableState<Boolean>,
    private val selectedTransaction: MutableState<TransactionItem?>,
) {
    /**
     * Being an operator, an instance is called like a function, as content(paddingValues), inside
     * a composable scope.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading uiState.value here subscribes this composition to the state, so every new
            // FilterUiState reruns the body and all branches below use the same snapshot.
            val state = uiState.value

            // Filter chips - always visible at top
            FilterChipsSection(
                null,
                state = state,
                isSearching = isSearching,
                onFilterClick = viewModel::showFilterBottomSheet,
                onWalletRemove = viewModel::removeWalletFilter,
                onCategoryRemove = viewModel::removeCategoryFilter,
                onTagRemove = viewModel::removeTagFilter,
                onPersonRemove = viewModel::removePersonFilter,
                onDateRemove = viewModel::removeDateFilter,
                onClearAll = viewModel::clearAllFilters,
            )

            // Loading state
            if (state.isLoading) {
                // Only the list area is replaced while loading; the chips above stay on screen and
                // clickable.
                TransactionListShimmer(modifier = Modifier.fillMaxSize())
            } else {
                // Both conditions must hold: with isSearching true but an empty query, for example
                // right after the search field opens, the grouped list is still shown.
                if (isSearching && state.searchQuery.length > 0) {
                    // The handler is kept across recompositions and rebuilt only when one of the
                    // listed keys changes, so the results list gets the same callbacks object
                    // while these inputs stay the same.
                    val callbacks =
                        remember(
                            isFilterActive,
                            viewModel,
                            bottomSheetManager,
                            uiState,
                            onItemClick,
                            showAmounts,
                            showDates,
                            context,
                        ) {
                            SearchResultHandler(
                                viewModel,
                                isFilterActive,
                                bottomSheetManager,
                                onItemClick,
                                showAmounts,
                                showDates,
                                context,
                                uiState,
                                isSheetOpen,
                                selectedTransaction,
                            )
                        }
                    searchResultsList(
                        searchResults = state.searchResults,
                        searchQuery = state.searchQuery,
                        callbacks = callbacks,
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    // Group header clicks go through a handler keyed only on the sheet manager and
                    // the state holder, so it survives changes to the other inputs.
                    val onGroupClick =
                        remember(bottomSheetManager, uiState) {
                            BottomSheetHandler(0, bottomSheetManager, uiState)
                        }
                    val groupedCallbacks =
                        remember(
                            isFilterActive,
                            viewModel,
                            bottomSheetManager,
                            uiState,
                            onItemClick,
                            showAmounts,
                            showDates,
                            context,
                        ) {
                            SearchResultHandler(
                                isFilterActive,
                                viewModel,
                                bottomSheetManager,
                                onItemClick,
                                showAmounts,
                                showDates,
                                context,
                                uiState,
                                isSheetOpen,
                                selectedTransaction,
                            )
                        }
                    // hasDateFilter is true when either bound is set, so a range with only
                    // fromDate still counts; hasOtherFilters is true when any of the wallet,
                    // category, tag or person selections is non-empty.
                    GroupedTransactionList(
                        groups = state.groupedTransactions,
                        onGroupClick = onGroupClick,
                        onTransactionClick = groupedCallbacks,
                        isPersianCalendar = state.isPersianCalendar,
                        modifier = Modifier.fillMaxSize(),
                        hasDateFilter = state.fromDate != null || state.toDate != null,
                        hasOtherFilters = state.selectedWalletIds.isNotEmpty() ||
                            state.selectedCategoryIds.isNotEmpty() ||
                            state.selectedTagIds.isNotEmpty() ||
                            state.selectedPersonIds.isNotEmpty(),
                        fromDate = state.fromDate,
                        toDate = state.toDate,
                    )
                }
            }
        }
    }
}
