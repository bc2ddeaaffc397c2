package app.yekan.presentation.analytics

import app.yekan.data.models.Account
import app.yekan.data.models.Currency
import app.yekan.data.models.Transaction

// Data class holding the inputs for category analytics
internal data class CategoryAnalyticsData(
    val transactions: List<Transaction>,
    val period: AnalyticsDataClasses,
    val activeAccount: Account?,
    val currency: Currency?
)
