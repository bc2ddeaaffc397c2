/*
 * Packs the latest transactions, period, account and currency from the combined flows into one
 * CategoryAnalyticsData. The order matches the collector's destructuring, and no filtering or
 * computation happens here.
 */
package app.yekan.presentation.analytics

import app.yekan.data.models.Account
import app.yekan.data.models.Currency
import app.yekan.data.models.Transaction

internal class CategoryAnalyticsCombiner :
    suspend (List<Transaction>, AnalyticsDataClasses, Account?, Currency?) -> CategoryAnalyticsData {
    override suspend fun invoke(
        allTransactions: List<Transaction>,
        selectedPeriod: AnalyticsDataClasses,
        selectedAccount: Account?,
        selectedCurrency: Currency?,
    ): CategoryAnalyticsData {
        return CategoryAnalyticsData(allTransactions, selectedPeriod, selectedAccount, selectedCurrency)
    }
}
