/*
 * Copies each emitted wallet list into the UI state, suspending while collection continues.
 */
package app.yekan.presentation.transactions

internal suspend fun TransactionViewModel.loadWallets() {
    walletRepository.observeWallets().collect { walletList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            wallets = walletList,
        )
    }
}
