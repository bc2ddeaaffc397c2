/*
 * Immutable snapshot of calendar data: reminder occurrences, obligations, goals and transaction
 * items, alongside currencies and persons.
 */
package app.yekan.data.repository.calendar

import app.yekan.data.models.Currency
import app.yekan.data.models.Person

/**
 * Every field has a default, so a no-argument instance is an empty workspace with a null
 * accountId.
 */
data class FinancialCalendarWorkspace(
    val accountId: String? = null,
    val reminders: List<ReminderOccurrence> = emptyList(),
    val obligations: List<ObligationCalendarItem> = emptyList(),
    val goals: List<GoalCalendarItem> = emptyList(),
    val transactions: List<TransactionActivityItem> = emptyList(),
    val currencies: List<Currency> = emptyList(),
    val persons: List<Person> = emptyList(),
)
