/*
 * Loads the reference lists that the filter screen offers and keeps them current in the view
 * model's uiState. Nine repository flows are combined. Each time any of them emits, the lists at
 * positions one to eight are copied into the state, along with referencesLoaded and a cleared
 * loading flag. Collection runs in viewModelScope, so invoke returns as soon as the combination is
 * launched, not when data arrives.
 */
package app.yekan.presentation.filter

import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Account
import app.yekan.data.models.Bank
import app.yekan.data.models.Category
import app.yekan.data.models.Currency
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

internal class FilterViewModelLoadAvailableData1(
    private val viewModel: FilterViewModel,
) {
    /**
     * combine emits only after all nine flows have produced a value, so isLoading stays true until
     * the slowest source answers. Any later emission from any flow rewrites all eight lists at
     * once.
     */
    suspend operator fun invoke() {
        // isLoading is set to true up front; each combined result, or the catch path, sets it back
        // to false.
        viewModel.uiState.value =
            viewModel.uiState.value.copy(
                isLoading = true,
            )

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
                // The lists arrive in the order the flows are combined; the transactions are
                // filtered elsewhere.
                @Suppress("UNCHECKED_CAST")
                viewModel.uiState.value =
                    viewModel.uiState.value.copy(
                        availableWallets = results[1] as List<Wallet>,
                        availableCategories = results[2] as List<Category>,
                        availableTags = results[3] as List<Tag>,
                        availablePersons = results[4] as List<Person>,
                        availableCurrencies = results[5] as List<Currency>,
                        availableBanks = results[6] as List<Bank>,
                        availableWalletTypes = results[7] as List<WalletType>,
                        availableAccounts = results[8] as List<Account>,
                        referencesLoaded = true,
                        isLoading = false,
                    )
            }.launchIn(viewModel.viewModelScope)
        } catch (e: Exception) {
            println("Filter: Error loading available data: ${e.message}")
            // A missing exception message falls back to "Failed to load data". This path sees
            // failures raised while the combination is being set up and launched, not those raised
            // later during collection.
            viewModel.uiState.value =
                viewModel.uiState.value.copy(
                    isLoading = false,
                    errorMessage = e.message ?: "Failed to load data",
                )
        }
    }
}
