package app.yekan.presentation.filter

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

/**
 * Loads every repository stream for the filter screen by combining them into one flow collected in
 * viewModelScope.
 */
internal class FilterViewModelLoadAvailableData1(
    private val viewModel: FilterViewModel,
) {
    suspend operator fun invoke() {
        // isLoading is set to true up front, and only the catch path sets it back to false.
        viewModel.uiState.value =
            viewModel.uiState.value.copy(
                isLoading = true,
            )

        // launchIn returns at once, so this catch only sees errors thrown while building the flow;
        // errors emitted later by a repository are not caught here.
        try {
            // Combine all data flows
            combine(
                viewModel.transactionRepository.observeTransactions(),
                viewModel.walletRepository.getWallets(),
                viewModel.categoryRepository.getAllCategories(),
                viewModel.tagRepository.getTags(),
                viewModel.personRepository.getPersons(),
                viewModel.currencyRepository.getCurrencies(),
                viewModel.bankRepository.getBanks(),
                viewModel.walletTypeRepository.getWalletTypes(),
                viewModel.accountRepository.getAccounts(),
            ) { results ->
                Result.success(
                    results.toList(),
                )
            }.launchIn(viewModel.viewModelScope)
        } catch (e: Exception) {
            println("Filter: Error loading available data: ${e.message}")
            viewModel.uiState.value =
                viewModel.uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message ?: "Failed to load data",
                )
        }
    }
}
