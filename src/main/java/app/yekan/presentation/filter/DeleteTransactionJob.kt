/*
 * Deletes one transaction by id through the repository, then re-runs the view model's filter pass
 * so the shown list drops it; any failure becomes errorMessage on the UI state.
 */
package app.yekan.presentation.filter

class DeleteTransactionJob(
    private val viewModel: FilterViewModel,
    private val transactionId: String
) {

    suspend operator fun invoke() {
        try {
            val result = runCatching { viewModel.transactionRepository.deleteTransaction(transactionId) }
            if (result.isSuccess) {
                // Reload transactions after deletion
                viewModel.applyFilters()
            } else {
                // Shows the repository's exception message when there is one, otherwise a fixed
                // fallback.
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    errorMessage = result.exceptionOrNull()?.message ?: "Failed to delete transaction"
                )
            }
        } catch (e: Exception) {
            viewModel.uiState.value = viewModel.uiState.value.copy(
                errorMessage = e.message ?: "Failed to delete transaction"
            )
        }
    }
}
