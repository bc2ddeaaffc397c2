/*
 * Keeps the UI state's persons field in step with each emitted person summary list.
 */
package app.yekan.presentation.transactions

internal suspend fun TransactionViewModel.loadPersons() {
    personRepository.observePersonSummaries().collect { personList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            persons = personList,
        )
    }
}
