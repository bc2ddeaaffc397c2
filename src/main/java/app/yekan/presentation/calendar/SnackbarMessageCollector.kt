/*
 * Shows one fixed error message for each view model event; collect suspends for as long as
 * collection runs.
 */
package app.yekan.presentation.calendar

import app.yekan.ui.components.YekanSnackbarManager

private class SnackbarMessageCollector(
    val viewModel: FinancialCalendarViewModel,
    val snackbarManager: YekanSnackbarManager,
    val message: String,
) {
    suspend fun collect() {
        viewModel.events.collect { snackbarManager.showError(message) }
    }
}
