package app.yekan.presentation.filter

class DeleteTransactionJob(
    private val viewModel: FilterViewModel,
    private val transactionId: String
) {

    suspend operator fun invoke() {
        try {
            // The transaction id is passed to the wallet-wide delete call as is.
            val result = viewModel.transactionRepository.deleteTransactionsForWallet(transactionId)
            if (result.isSuccess) {
                // Reload transactions after deletion
                viewModel.applyFilters()
            } else {
                // A failed result and a thrown exception both end only in errorMessage; the list
                // is left unchanged.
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
