/*
 * Writes each list that observePerson emits for the account id into the state's persons field.
 */
package app.yekan.presentation.transactions

internal suspend fun TransactionViewModel.loadPersonsForAccount(accountId: String) {
    personRepository.observePerson(accountId).collect { personList ->
        uiStateFlow.value = uiStateFlow.value.copy(
            persons = personList,
        )
    }
}
