package app.yekan.presentation.transactions

import androidx.lifecycle.viewModelScope
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val attachmentCollectors = WeakHashMap<TransactionViewModel, Job>()

/**
 * Each call launches a new collector; calling again for another transaction cancels the earlier one
 * for this view model first.
 */
fun TransactionViewModel.loadAttachmentsForTransaction(transactionId: String) {
    attachmentCollectors[this]?.cancel()
    attachmentCollectors[this] = viewModelScope.launch {
        attachmentRepository.getAttachmentsForModel(transactionId).collect { list -> _uiState.value = _uiState.value.copy(currentAttachments = list) }
    }
}
