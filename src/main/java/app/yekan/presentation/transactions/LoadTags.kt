/*
 * Mirrors every emitted tag summary list into the tags field of the UI state.
 */
package app.yekan.presentation.transactions

internal suspend fun TransactionViewModel.loadTags() {
    tagRepository.observeTagSummaries().collect { tagList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            tags = tagList,
        )
    }
}
