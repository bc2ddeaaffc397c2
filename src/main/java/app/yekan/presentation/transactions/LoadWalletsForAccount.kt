/*
 * Suspends observing the given account's wallets, replacing UI state's wallets with each emission.
 */
package app.yekan.presentation.transactions

suspend fun TransactionViewModel.loadWalletsForAccount(accountId: String) {
        walletRepository.observeWallet(accountId).collect { list ->
            _uiState.value = _uiState.value.copy(wallets = list)
        }
    }
