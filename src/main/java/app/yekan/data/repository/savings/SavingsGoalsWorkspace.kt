package app.yekan.data.repository.savings

import app.yekan.data.models.Currency

/** The active account's goals; empty until an account is known. */
data class SavingsGoalsWorkspace(
    val accountId: String? = null,
    val goals: List<SavingsGoalRecord> = emptyList(),
    val currencies: List<Currency> = emptyList(),
)
