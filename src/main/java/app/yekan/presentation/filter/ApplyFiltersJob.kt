package app.yekan.presentation.filter

import app.yekan.utils.YekanLogger
import kotlinx.coroutines.flow.first

class ApplyFiltersJob(
    private val viewModel: FilterViewModel
) {

    suspend operator fun invoke() {
        val currentState = viewModel.uiState.value

        // The filters are read from this snapshot; the results are written onto the live state, so
        // what changed while the job ran (the filter sheet closing) stays.
        viewModel.uiState.value = currentState.copy(isLoading = true)

        try {
            // A single bound counts as a date filter; the when below fills the open end.
            val hasDateFilter = currentState.fromDate != null || currentState.toDate != null
            val hasOtherFilters = currentState.selectedWallets.isNotEmpty() ||
                    currentState.selectedCategories.isNotEmpty() ||
                    currentState.selectedTags.isNotEmpty() ||
                    currentState.selectedPersons.isNotEmpty()

            // Check if at least one filter is selected
            if (!hasDateFilter && !hasOtherFilters) {
                // Nothing is fetched when no filter is set; the result list is left as it was and
                // only the error is set.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    isLoading = false,
                    errorMessage = "Please select at least one filter (date range, wallet, category, tag, or person)"
                )
                return
            }

            // Fetch transactions from repository (database)
            val repository = viewModel.transactionRepository

            // The when checks both dates first, so a missing bound is substituted only when
            // exactly one date is set.
            val allTransactions = when {
                // Both dates selected - use database filtering
                hasDateFilter && currentState.fromDate != null && currentState.toDate != null -> {
                    YekanLogger.logInfo("Filter: Using database date range filter: ${currentState.fromDate} to ${currentState.toDate}")
                    repository.getTransactionsInRange(currentState.fromDate, currentState.toDate)
                }
                // Only fromDate is selected (toDate = now + 1 year)
                hasDateFilter && currentState.fromDate != null && currentState.toDate == null -> {
                    // Open upper bound: one year past the current time, e.g. 365 * 86,400,000 ms =
                    // 31,536,000,000 ms added, so entries dated up to a year ahead still match.
                    val nowTimestamp = System.currentTimeMillis() + (365L * 24 * 60 * 60 * 1000) // Now + 1 year
                    YekanLogger.logInfo("Filter: Using database from-date filter: ${currentState.fromDate}")
                    repository.getTransactionsInRange(currentState.fromDate, nowTimestamp)
                }
                // Only toDate is selected (fromDate = beginning)
                hasDateFilter && currentState.fromDate == null && currentState.toDate != null -> {
                    YekanLogger.logInfo("Filter: Using database to-date filter: ${currentState.toDate}")
                    // Zero is the epoch, so every timestamp that is not negative passes the lower
                    // bound.
                    repository.getTransactionsInRange(0L, currentState.toDate) // from beginning
                }
                // No date filter but other filters exist - need all transactions then filter
                else -> {
                    // Takes only the first emission of the observed flow as a one-off snapshot
                    // instead of keeping a subscription open.
                    repository.allTransactions.first()
                }
            }

            // Enrich transactions before filtering, from the lists once loaded (a route's seeded filter
            // runs before they arrive)
            val references = viewModel.uiState.first { it.referencesLoaded }
            val enrichedTransactions = viewModel.enrichTransactions(allTransactions, references)

            // Resolve the selected person IDs
            val selectedPersonIds = viewModel.resolveSelectedPersonIds(currentState)

            // Apply the selected filters
            val filteredTransactions = viewModel.filterTransactions(
                transactions = enrichedTransactions,
                state = currentState,
                selectedPersonIds = selectedPersonIds
            )

            // Group the filtered transactions
            val groupedTransactions = viewModel.groupTransactions(filteredTransactions)

            // Stores both the flat list and the grouped list; the CSV export reads the flat list.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoading = false,
                errorMessage = null,
                transactions = filteredTransactions,
                groupedTransactions = groupedTransactions
            )
        } catch (e: Exception) {
            YekanLogger.logError("Filter: Error applying filters: ${e.message}")
            // Falls back to a generic message when the exception carries none, so errorMessage is
            // never null after a failure.
            viewModel.uiState.value = viewModel.uiState.value.copy(
                isLoading = false,
                errorMessage = e.message ?: "Failed to filter transactions"
            )
        }
    }
}
