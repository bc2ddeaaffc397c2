/*
 * Copies each emitted account list into UI state, suspending while collecting.
 */
package app.yekan.presentation.transactions

suspend fun TransactionViewModel.loadAccounts() {
    accountRepository.observeAccountChanges().collect { list -> _uiState.value = _uiState.value.copy(accounts = list) }
}
