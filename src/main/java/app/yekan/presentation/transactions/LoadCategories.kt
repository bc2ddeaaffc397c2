/*
 * Copies each emitted category list into the UI state, suspending until the repository flow
 * completes.
 */
package app.yekan.presentation.transactions

internal suspend fun TransactionViewModel.loadCategories() {
    categoryRepository.observeCategories().collect { categoryList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            categories = categoryList,
        )
    }
}
