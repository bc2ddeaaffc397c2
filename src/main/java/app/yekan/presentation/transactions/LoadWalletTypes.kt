/*
 * Suspends collecting wallet types, copying each emitted list into UI state's walletTypes.
 */
package app.yekan.presentation.transactions

suspend fun TransactionViewModel.loadWalletTypes() {
        walletTypeRepository.getWalletTypes().collect { walletTypes ->
            _uiState.value = _uiState.value.copy(walletTypes = walletTypes)
        }
    }
