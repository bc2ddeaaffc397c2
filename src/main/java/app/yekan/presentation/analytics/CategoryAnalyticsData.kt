package app.yekan.presentation.analytics

import app.yekan.data.models.Account
import app.yekan.data.models.Currency

// Data class holding the inputs for category analytics
private data class CategoryAnalyticsData(
    val transactions: List<TransactionState>,
    val period: AnalyticsDataClasses,
    val activeAccount: Account?,
    val currency: Currency?
)
