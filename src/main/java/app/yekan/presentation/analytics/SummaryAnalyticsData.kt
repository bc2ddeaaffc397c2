package app.yekan.presentation.analytics

import app.yekan.data.models.Account
import app.yekan.data.models.Currency

/**
 * Holds the same four inputs as CategoryAnalyticsData, but kept as a separate type.
 */
private data class SummaryAnalyticsData(
    val transactions: List<TransactionState>,
    val period: AnalyticsDataClasses,
    val activeAccount: Account?,
    val currency: Currency?
)
