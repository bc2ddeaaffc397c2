/*
 * Forwards each emitted pair's first value, a tab index, to updateSelectedTab; the second is
 * ignored.
 */
package app.yekan.presentation.transactionpage

import kotlinx.coroutines.flow.FlowCollector

class MonthTabCollector(private val viewModel: TransactionsViewModel) :
    FlowCollector<Pair<Int, Any>> {
    override suspend fun emit(value: Pair<Int, Any>) {
        viewModel.updateSelectedTab(value.first)
    }
}
