/*
 * On each emission, filters the full tag list to exact accountId matches and publishes the result;
 * if nothing matches, an empty list is published.
 */
package app.yekan.presentation.transactions

import kotlinx.coroutines.flow.map

internal suspend fun TransactionViewModel.loadTagsForAccount(accountId: String) {
    tagRepository.getTags().map { tags -> tags.filter { it.accountId == accountId } }.collect { tagList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            tags = tagList,
        )
    }
}
