/*
 * Suspends collecting banks, copying each emitted list into UI state.
 */
package app.yekan.presentation.transactions

suspend fun TransactionViewModel.loadBanks() {
        bankRepository.getBanks().collect { banks ->
            _uiState.value = _uiState.value.copy(banks = banks)
        }
    }
