/*
 * Exports the transactions currently in the UI state to a CSV file and hands that file to the
 * share flow. An empty list is refused with an error message instead of writing a file. The export
 * is labelled with the selected account's name, or AllAccounts when none is selected, and follows
 * the calendar preference. Failures, whether returned in the result or thrown, set errorMessage.
 */
package app.yekan.presentation.filter

import app.yekan.utils.CsvExportManager
import app.yekan.utils.YekanLogger

class ExportToCsvJob(
    private val viewModel: FilterViewModel
) {

    suspend operator fun invoke() {
        try {
            val currentState = viewModel.uiState.value
            val transactions = currentState.transactions

            if (transactions.isEmpty()) {
                viewModel.uiState.value = currentState.copy(errorMessage = "No transactions to export")
                return
            }

            YekanLogger.logInfo("FilterViewModel: Exporting ${transactions.size} transactions to CSV")

            val csvExportManager = CsvExportManager(viewModel.context)
            val accountName = currentState.selectedAccount?.name ?: "AllAccounts"
            val isPersian = currentState.isPersianCalendar

            val result = csvExportManager.exportTransactions(accountName, isPersian, transactions)

            result.onSuccess { file ->
                YekanLogger.logInfo("FilterViewModel: CSV export successful: ${file.absolutePath}")
                // Sharing happens only on success, and this path leaves the state untouched, so
                // any earlier error message stays.
                csvExportManager.shareFile(file)
            }.onFailure { error ->
                viewModel.uiState.value = currentState.copy(errorMessage = "Export failed: ${error.message}")
            }

        } catch (e: Exception) {
            viewModel.uiState.value = viewModel.uiState.value.copy(errorMessage = "Export failed: ${e.message}")
        }
    }
}
