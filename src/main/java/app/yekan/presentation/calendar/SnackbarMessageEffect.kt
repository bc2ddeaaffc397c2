/*
 * Shows errorMessage as an error snackbar for each event the view model emits on messageEvents.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.yekan.ui.components.YekanSnackbarManager

@Composable
internal fun SnackbarMessageEffect(viewModel: FinancialCalendarViewModel, snackbarManager: YekanSnackbarManager, errorMessage: String) {
    // Keyed on Unit, the collector starts once when it enters composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        // Every emission shows the same message
        viewModel.messageEvents.collect {
            snackbarManager.showError(errorMessage)
        }
    }
}
