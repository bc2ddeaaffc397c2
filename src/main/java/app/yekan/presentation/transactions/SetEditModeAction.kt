package app.yekan.presentation.transactions

import app.yekan.data.models.Transaction

/**
 * The edit flag is set to true, and is written only when the
 * transaction is the one currently shown.
 */
internal suspend fun setEditModeAction(viewModel: TransactionViewModel, transaction: Transaction)
{
    val transactionId = transaction.id
    val isEditMode = true
    if (viewModel.uiStateFlow.value.currentTransaction?.id == transaction.id) {
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isEditMode = isEditMode)
    }
}
