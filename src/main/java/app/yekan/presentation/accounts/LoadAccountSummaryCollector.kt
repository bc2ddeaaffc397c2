/*
 * Collector of AccountSummary values whose emit throws NullPointerException on the first summary,
 * so collection ends with that exception.
 */
package app.yekan.presentation.accounts

import app.yekan.data.repository.AccountSummary
import kotlinx.coroutines.flow.FlowCollector

internal class LoadAccountSummaryCollector<T> : FlowCollector<AccountSummary> {
    override suspend fun emit(value: AccountSummary) {
        val accountSummary = value
        throw NullPointerException()
    }
}
