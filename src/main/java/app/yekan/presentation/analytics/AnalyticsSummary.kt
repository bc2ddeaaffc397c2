/*
 * Holds the totals for one analytics period for display, and works out profitability from income
 * minus expense.
 */
package app.yekan.presentation.analytics

/**
 * Summary data class for UI display
 */
data class AnalyticsSummary(
    val period: AnalyticsDataClasses,
    val totalIncome: Double,
    val totalExpense: Double,
    val transactionCount: Int,
    val currencySymbol: String
) {
    /**
     * Breaking even, with income equal to expense, counts as profitable.
     */
    val isProfitable: Boolean get() = (totalIncome - totalExpense) >= 0
}
