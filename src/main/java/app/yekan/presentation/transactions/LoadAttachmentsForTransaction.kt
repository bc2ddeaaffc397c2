package app.yekan.presentation.transactions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Each call launches a new collector; calling again for another transaction leaves the earlier one
 * writing attachments too.
 */
fun TransactionViewModel.loadAttachmentsForTransaction(transactionId: String) {
    viewModelScope.launch {
        attachmentRepository.getAttachmentsForModel(transactionId).collect { list -> _uiState.value = _uiState.value.copy(currentAttachments = list) }
    }
}
