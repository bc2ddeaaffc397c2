/*
 * Shows the date range step of the filter flow. Its from and to fields are wired to navigation
 * actions, and its reset and apply buttons both wrap the same onApply callback.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class DateRangeSelectionScreen(
    private val navController: NavHostController,
    private val uiState: app.yekan.presentation.filter.FilterUiState,
    private val onApply: (Long?, Long?) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // hasActiveFilters is true if any wallet, category, tag or person is selected. Dates and
        // the account do not count, so a filter with only a from date gives false.
        dateRangeSelectionContent(
            fromDate = uiState.fromDate,
            toDate = uiState.toDate,
            hasActiveFilters = uiState.selectedWallets.isNotEmpty() ||
                    uiState.selectedCategories.isNotEmpty() ||
                    uiState.selectedTags.isNotEmpty() ||
                    uiState.selectedPersons.isNotEmpty(),
            onFromDateClick = FilterNavigationAction(navController, 7),
            onToDateClick = FilterNavigationAction(navController, 8),
            onReset =  FilterPairAction(onApply, 2),
            onApply =  BottomSheetDismissAction(onApply, 2)
        )
    }
}
