/*
 * Shows three export choices in a bottom sheet. Each choice closes the sheet through the shared
 * sheet manager, then asks the view model to run that export.
 */
package app.yekan.presentation.filter

import androidx.compose.runtime.Composable
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
fun FilterActionsContent(
    viewModel: FilterViewModel,
    sheetManager: YekanBottomSheetManager,
) {
    // Each export callback dismisses before calling the view model, so the sheet closes first;
    // onDismiss only closes it.
    FilterScreenExportBottomSheet(
        onDismiss = { sheetManager.dismiss() },
        onExportAllFiltered = {
            sheetManager.dismiss()
            viewModel.exportFilteredTransactions()
        },
        onExportVisible = {
            sheetManager.dismiss()
            viewModel.exportVisibleTransactions()
        },
        onExportToDrive = {
            sheetManager.dismiss()
            viewModel.exportFilteredTransactionsToGoogleDrive()
        },
    )
}
