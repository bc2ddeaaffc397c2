/*
 * Retries pushing pending transactions through the repository, then shows either a retried message
 * or a failed-to-retry error.
 */
package app.yekan.presentation.transactions

import app.yekan.R

internal suspend fun truncateTransactionsAction(viewModel: TransactionViewModel)
{
    try {
        viewModel.transactionRepository.pushPendingTransactions()
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(successMessage = viewModel.context.getString(
            R.string.audit_retried))
    } catch (e: Exception) {
        // Any exception from the push becomes this fixed error text.
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(error = viewModel.context.getString(
            R.string.failed_to_retry_sync) )
    }
}
