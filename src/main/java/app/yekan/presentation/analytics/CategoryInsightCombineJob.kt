/*
 * Merges four sources into one flow: transactions, period, active account and selected currency.
 * It hands each distinct snapshot to CategoryAnalyticsCollector, so any change to any source
 * recomputes the category analytics.
 */
package app.yekan.presentation.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CategoryInsightCombineJob(
    private val viewModel: WidgetCategoryInsightViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val combinedFlow = combine(
            viewModel.transactionRepository.allTransactions,
            viewModel.period,
            viewModel.accountRepository.getActiveAccount(),
            viewModel.selectedCurrency,
            CategoryAnalyticsCombiner(),
        ).conflate().distinctUntilChanged()
        val collector = CategoryAnalyticsCollector(viewModel)
        // collectLatest cancels a running computation when a newer snapshot arrives, so stale
        // selections never overwrite fresher results.
        combinedFlow.collectLatest(collector)
    }
}
