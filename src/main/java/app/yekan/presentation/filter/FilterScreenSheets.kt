/*
 * Opens the filter selection sheet when the UI state asks for it, and connects each control in the
 * sheet to a matching view model update; applying, period changes, selections and account choice
 * all go straight to the view model.
 */
package app.yekan.presentation.filter

import androidx.compose.runtime.State
import app.yekan.ui.components.YekanBottomSheetManager

suspend fun showFilterSheetIfVisible(
    sheetManager: YekanBottomSheetManager,
    state: State<FilterUiState>,
    viewModel: FilterViewModel,
) {
    // The flag is checked once, at call time; if it is false nothing is shown, and the sheet
    // appears only on a later call.
    if (state.value.showFilterBottomSheet) {
        // Dismissing the sheet clears the draft filters, so choices that were never applied are
        // not kept.
        sheetManager.show(onDismiss = { viewModel.clearDraftFilters() }) {
            // state.value is read each time this content runs, not captured when show is called;
            // clearing hides the sheet before resetting all filters.
            FilterSelectionBottomSheet(
                state = state.value,
                labels = viewModel.labels,
                onClearFilters = {
                    sheetManager.hide()
                    viewModel.clearAllFilters()
                },
                onApplyFilters = viewModel::applyCurrentFilters,
                onPeriodModeSelected = { viewModel.updatePeriodMode(it) },
                onToggleWallets = viewModel::updateWalletSelection,
                onToggleCategories = viewModel::updateCategorySelection,
                onToggleTags = viewModel::updateTagSelection,
                onTogglePeople = viewModel::updatePersonSelection,
                onSetExactPeriod = { start, end -> viewModel.setExactPeriod(start, end) },
                onSelectAccount = viewModel::selectAccount,
            )
        }
    }
}
