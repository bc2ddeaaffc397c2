package app.yekan.presentation.transactions

/**
 * Suspends until cancelled or the flow ends; every emission overwrites tags.
 */
internal suspend fun TransactionViewModel.loadTagsForAccount(accountId: String) {
    tagRepository.observeTag(accountId).collect { tagList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            tags = tagList,
        )
    }
}
