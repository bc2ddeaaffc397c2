package app.yekan.presentation.transactions

/**
 * Suspends while collecting, so code after this call waits until the flow completes.
 */
suspend fun TransactionViewModel.loadAccounts() {
    accountRepository.getAccounts().collect { list -> _uiState.value = _uiState.value.copy(accounts = list) }
}
