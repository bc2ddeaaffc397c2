/*
 * Builds a live workspace for one account's financial calendar. It merges reminders, obligations,
 * savings goals, transactions inside the time window, all currencies and the account's persons
 * into one flow. The flow emits again whenever any source changes.
 */
package app.yekan.data.repository.calendar

import app.yekan.data.local.entities.toCurrency
import app.yekan.data.local.entities.toPerson
import app.yekan.data.local.entities.AccountEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

internal fun FinancialCalendarRepository.observeWorkspaceFor(
    account: AccountEntity?,
    fromMillis: Long,
    toMillis: Long,
): Flow<FinancialCalendarWorkspace> {
    // With no account, the flow emits a single empty workspace and completes.
    if (account == null) return flowOf(FinancialCalendarWorkspace())
    val accountId = account.id
    // The typed combine only accepts up to five flows, so the sixth source, persons, is joined in
    // a second combine.
    val baseFlow =
        combine(
            reminderDao.observe(accountId),
            obligationDao.observeObligations(accountId),
            savingsGoalDao.observeGoals(accountId),
            transactionDao.getTransactionsByAccountAndDateRange(accountId, fromMillis, toMillis),
            currencyDao.getAllCurrencies(),
        ) { reminders, obligations, goals, transactions, currencies ->
            WorkspaceBase(reminders, obligations, goals, transactions, currencies.map { it.toCurrency() })
        }
    // Nothing is emitted until every source has emitted once. Only transactions are limited to
    // fromMillis..toMillis.
    return combine(
        baseFlow,
        personDao.getAllAccountPersons(accountId),
    ) { base, persons ->
        FinancialCalendarWorkspace(
            account.id,
            base.reminders,
            base.obligations,
            base.goals,
            base.transactions,
            base.currencies,
            persons.map { it.toPerson() },
        )
    }
}
