/*
 * Suspends collecting the active-account flow, copying each emitted account into UI state's
 * activeAccount.
 */
package app.yekan.presentation.transactions

suspend fun TransactionViewModel.loadActiveAccount() {
        accountRepository.getActiveAccount().collect { account ->
            _uiState.value = _uiState.value.copy(activeAccount = account)
        }
    }
