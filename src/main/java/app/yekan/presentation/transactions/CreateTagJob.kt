/*
 * Creates one tag through the view model's tag repository, raising the shared isSaving flag before
 * the call and clearing it afterwards. On success the new tag's id goes to the caller's onCreated
 * callback. A failed result or a thrown exception records an error message instead, with a
 * fallback text when the exception carries none.
 */
package app.yekan.presentation.transactions

/**
 * Background work for creating a tag (same fields as [TransactionViewModel.createTag]).
 */
internal class CreateTagJob(
    private val viewModel: TransactionViewModel,
    private val name: String,
    private val color: String,
    private val onCreated: (String) -> Unit,
) {
    suspend fun run() {
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isSaving = true)
        try {
            viewModel.tagRepository.createTag(name, color)
                .onSuccess { tag ->
                    viewModel.uiStateFlow.value =
                        viewModel.uiStateFlow.value.copy(isSaving = false)
                    // isSaving is cleared before the callback runs, so the callback sees a settled
                    // state. If the callback throws, the catch below records the error.
                    onCreated(tag.id)
                }
                .onFailure { e ->
                    viewModel.uiStateFlow.value =
                        viewModel.uiStateFlow.value.copy(
                            isSaving = false,
                            error = e.message ?: "Failed to create tag",
                        )
                }
        } catch (e: Exception) {
            viewModel.uiStateFlow.value =
                viewModel.uiStateFlow.value.copy(
                    isSaving = false,
                    error = e.message ?: "Failed to create tag",
                )
        }
    }
}
