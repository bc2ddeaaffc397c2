package app.yekan.presentation.persons

import app.yekan.data.models.Currency

/**
 * Totals of a person's transactions in one currency.
 */
data class PersonCurrencySummary(
    val currency: Currency?,
    val transactionCount: Int,
    val income: Double,
    val expense: Double,
    val net: Double
)
