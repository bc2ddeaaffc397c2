package app.yekan.presentation.transactions.ai

import androidx.compose.runtime.MutableState

/**
 * Closes the delete dialog by clearing its state, then asks the view model to delete this item by
 * id.
 */
private fun DeleteRequestAction(
    viewModel: AiTransactionViewModel,
    item: AiVoiceRequestItem,
    deleteDialogState: MutableState<AiVoiceRequestItem?>,
): () -> Unit = {
    deleteDialogState.value = null
    val itemId = item.id
    viewModel.deleteRequest(itemId)
}
