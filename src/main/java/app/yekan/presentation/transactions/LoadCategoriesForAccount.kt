/*
 * Replaces the state's categories with each list emitted for the given account, keeping every
 * other state field.
 */
package app.yekan.presentation.transactions

internal suspend fun TransactionViewModel.loadCategoriesForAccount(accountId: String) {
    categoryRepository.getCategoriesForAccount(accountId).collect { categoryList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            categories = categoryList,
        )
    }
}
