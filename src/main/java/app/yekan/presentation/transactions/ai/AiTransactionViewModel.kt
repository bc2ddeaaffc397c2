/*
 * Holds the list of AI voice requests for the transactions screen in one state flow. History is
 * loaded from the repository only when the feature flag is on. A submitted recording appears at
 * once as a processing item, and the repository result later updates that same item in place.
 * Marking a draft added changes local state before calling the repository, while deleting waits
 * for the repository to succeed.
 */
package app.yekan.presentation.transactions.ai

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.repository.AiTransactionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AiTransactionViewModel @Inject constructor(
    private val repository: AiTransactionRepository,
    val featureFlags: FeatureFlagManager,
) : ViewModel() {
    /**
     * isLoading starts true and is cleared only by loadHistory, on success or on failure.
     */
    private val _state = MutableStateFlow(AiTransactionUiState(items = emptyList(), isLoading = true))
    val state: StateFlow<AiTransactionUiState> = _state.asStateFlow()

    init {
        if (featureFlags.aiTransactionsEnabled.value) {
            viewModelScope.launch { loadHistory() }
        }
    }

    fun submitVoice(file: File, transcript: String?) {
        // The random id links the optimistic item to the later result update, which takes the
        // server's id, so marking a draft added and deleting the request reach the stored request.
        val requestId = UUID.randomUUID().toString()
        _state.update {
            it.copy(
                items = it.items + AiVoiceRequestItem(
                    id = requestId,
                    status = AiVoiceRequestStatus.PROCESSING,
                    transcript = null,
                    result = null,
                    error = null,
                    addedDraftIndexes = emptySet(),
                    createdAt = Instant.now().toString(),
                ),
            )
        }

        // The finally block also runs if viewModelScope is cancelled while the request is pending.
        viewModelScope.launch {
            // The recorded file is removed once the request has finished, whatever the outcome.
            try {
                // A null transcript is sent as an empty string. On success the item takes the
                // server id when one is returned, and otherwise keeps the random one. On failure
                // it stores the exception message, which may be null.
                repository.createVoiceDraft(file, transcript.orEmpty())
                    .onSuccess { response -> updateItem(requestId) { it.copy(id = response.id ?: it.id, status = AiVoiceRequestStatus.SUCCEEDED, result = response.result) } }
                    .onFailure { throwable -> updateItem(requestId) { it.copy(status = AiVoiceRequestStatus.FAILED, error = throwable.message) } }
            } finally {
                file.delete()
            }
        }
    }

    fun markDraftAdded(index: Int, requestId: String) {
        _state.update { state ->
            state.copy(
                items = state.items.map {
                    // addedDraftIndexes is a set, so marking the same index twice changes nothing.
                    if (it.id == requestId) it.copy(addedDraftIndexes = it.addedDraftIndexes + index) else it
                },
            )
        }
        // The local mark is set before this call and stays set whatever the call returns.
        viewModelScope.launch { repository.markDraftAdded(requestId, index) }
    }

    private suspend fun loadHistory() {
        repository.getRequestHistory()
            .onSuccess { requests ->
                _state.update { state ->
                    val restored = requests.map { item ->
                        AiVoiceRequestItem(
                            id = item.id,
                            status = when (item.status.lowercase()) {
                                "processing" -> AiVoiceRequestStatus.PROCESSING
                                "failed" -> AiVoiceRequestStatus.FAILED
                                else -> AiVoiceRequestStatus.SUCCEEDED
                            },
                            transcript = item.transcript,
                            result = item.result,
                            error = item.error,
                            addedDraftIndexes = item.addedDraftIndexes.toSet(),
                            createdAt = item.createdAt,
                        )
                    }
                    // Keep local requests that the server history does not contain yet.
                    val localOptimistic = state.items.filter { localItem -> restored.none { it.id == localItem.id } }
                    // Server items come first. A request submitted while loading stays after them
                    // at the end of the list.
                    state.copy(items = restored + localOptimistic, isLoading = false)
                }
            }
            .onFailure { _state.update { state -> state.copy(isLoading = false) } }
    }

    /**
     * Transforms each item with this id. If none matches, for example after a delete, the list is
     * unchanged.
     */
    private fun updateItem(requestId: String, transform: (AiVoiceRequestItem) -> AiVoiceRequestItem) {
        _state.update { state ->
            state.copy(items = state.items.map { if (it.id == requestId) transform(it) else it })
        }
    }

    fun deleteRequest(requestId: String) {
        viewModelScope.launch {
            repository.deleteRequest(requestId)
                .onSuccess {
                    // On failure the item stays in the list.
                    _state.update { state -> state.copy(items = state.items.filterNot { it.id == requestId }) }
                }
        }
    }
}
