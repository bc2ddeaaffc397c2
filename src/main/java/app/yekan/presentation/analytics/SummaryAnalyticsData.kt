/*
 * Bundles the transactions, period, account and currency used as summary analytics inputs.
 */
package app.yekan.presentation.analytics

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Currency
import app.yekan.data.models.Transaction

/**
 * Unlike the category analytics inputs, this takes the account as an AccountEntity.
 */
internal data class SummaryAnalyticsData(
    val transactions: List<Transaction>,
    val period: AnalyticsDataClasses,
    val activeAccount: AccountEntity?,
    val currency: Currency?
)
