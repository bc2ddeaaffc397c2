/*
 * Receives each combined snapshot of transactions, period, active account and currency. With a
 * currency selected, it hands the analytics work to the view model; without one, it resets the
 * widget's results.
 */
package app.yekan.presentation.analytics

internal class CategoryAnalyticsCollector(
    private val viewModel: WidgetCategoryInsightViewModel,
) : suspend (CategoryAnalyticsData) -> Unit {
    override suspend fun invoke(analyticsData: CategoryAnalyticsData) {
        // Destructuring is positional, so it depends on the combiner passing these four values in
        // this same order.
        val (allTransactions, selectedPeriod, selectedAccount, selectedCurrencyValue) = analyticsData

        if (selectedCurrencyValue != null) {
            viewModel.loadCategoryAnalyticsFromTransactions(
                allTransactions = allTransactions,
                period = selectedPeriod,
                accountId = selectedAccount?.id,
                currency = selectedCurrencyValue,
            )
        } else {
            // With no currency there is nothing to total, so both results are cleared and loading
            // is turned off.
            viewModel._incomeAnalytics.value = null
            viewModel._expenseAnalytics.value = null
            viewModel._isLoading.value = false
        }
    }
}
