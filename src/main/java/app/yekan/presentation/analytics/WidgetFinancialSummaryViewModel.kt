/*
 * Computes an income and expense total for one period and one currency, drawn from the
 * transactions of the active account, and exposes it to the summary widget as state flows. At
 * start it restores the saved period and currency and works out which currencies the wallets use.
 * A combined stream of transactions, period, active account and currency then recalculates the
 * summary whenever any of them changes. The select methods only persist the choice, so the new
 * value reaches the state through the preference collectors.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Currency
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.preferences.AnalyticsFilterPreferences
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * ViewModel specifically for WidgetFinancialSummary
 */
@HiltViewModel
class WidgetFinancialSummaryViewModel @Inject constructor(
    private val transactionRepository: ITransactionRepository,
    private val categoryRepository: ICategoryRepository,
    private val accountRepository: IAccountRepository,
    private val walletRepository: IWalletRepository,
    private val currencyRepository: CurrencyRepository,
    private val analyticsFilterPreferences: AnalyticsFilterPreferences
) : ViewModel() {

    /**
     * Holds THIS_MONTH only until the saved period preference first emits.
     */
    private val _selectedPeriod = MutableStateFlow(AnalyticsDataClasses.THIS_MONTH)
    val selectedPeriod: StateFlow<AnalyticsDataClasses> = _selectedPeriod.asStateFlow()

    /**
     * Null means no summary is computed. Both the preference resolver and the default in
     * loadAvailableCurrencies write this value, and the last write wins.
     */
    private val _selectedCurrency = MutableStateFlow<Currency?>(null)
    val selectedCurrency: StateFlow<Currency?> = _selectedCurrency.asStateFlow()

    private val _availableCurrencies = MutableStateFlow<List<Currency>>(emptyList())
    val availableCurrencies: StateFlow<List<Currency>> = _availableCurrencies.asStateFlow()

    private val _summary = MutableStateFlow<AnalyticsSummary?>(null)
    val summary: StateFlow<AnalyticsSummary?> = _summary.asStateFlow()

    /**
     * Starts true so the widget shows a loading state before the first calculation finishes.
     */
    private val _loading = MutableStateFlow(true)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    init {
        // loadSavedPreferences launches its own coroutines and returns at once, so
        // loadAvailableCurrencies starts right after it. That collection never completes, which
        // keeps this coroutine alive for the ViewModel's lifetime.
        viewModelScope.launch {
            loadSavedPreferences()
            loadAvailableCurrencies()
        }

        viewModelScope.launch {
            // Nothing is emitted until every one of the four sources has emitted once.
            // distinctUntilChanged skips snapshots that compare equal, and collectLatest cancels a
            // calculation that is still running when a newer snapshot arrives.
            combine(
                transactionRepository.allTransactions,
                selectedPeriod,
                accountRepository.observeAccounts(),
                selectedCurrency
            ) { transactions, period, activeAccount, currency ->
                SummaryAnalyticsData(
                    transactions = transactions,
                    period = period,
                    activeAccount = activeAccount,
                    currency = currency
                )
            }.conflate()
                .distinctUntilChanged()
                .collectLatest { data ->
                    if (data.currency != null) {
                        loadAnalyticsFromTransactions(
                            data.transactions,
                            data.period,
                            data.activeAccount?.id,
                            data.currency
                        )
                    } else {
                        // With no currency there is nothing to total, so any old summary or error
                        // is cleared and loading ends.
                        _summary.value = null
                        _errorMessage.value = null
                        _loading.value = false
                    }
                }
        }
    }

    private suspend fun loadSavedPreferences() {
        // Load period preference
        viewModelScope.launch {
            // Keeps collecting, so every later saved period, including one written by
            // selectPeriod, flows into the state.
            analyticsFilterPreferences.summaryCardPeriod.collect {
                _selectedPeriod.value = it
            }
        }

        // Load currency preference and resolve against available currencies
        viewModelScope.launch {
            // A saved id wins only if it is among the available currencies. Otherwise the currency
            // with the most wallets is chosen, counted across all wallets and not only those of
            // the active account. For example, with wallets USD, USD and EUR and a stale saved id,
            // USD is chosen. An empty currency list resolves to null.
            combine(
                analyticsFilterPreferences.summaryCardCurrencyId,
                availableCurrencies,
                walletRepository.observeWallets()
            ) { savedCurrencyId, currencies, wallets ->
                // Use saved preference if available, otherwise fall back to most-used currency
                currencies.find { it.id == savedCurrencyId } 
                    ?: currencies.maxByOrNull { currency -> wallets.count { it.currencyId == currency.id } }
            }.collect { resolvedCurrency ->
                _selectedCurrency.value = resolvedCurrency
            }
        }
    }

    /**
     * Suspends for as long as the three source flows stay open.
     */
    private suspend fun loadAvailableCurrencies() {
        // Observe available currencies based on active account
        combine(
            accountRepository.observeAccounts(),
            walletRepository.observeWallets(),
            currencyRepository.getCurrencies()
        ) { account, wallets, currencies ->
            val filteredWallets = if (account != null) {
                // With an active account, only its wallets decide which currencies are offered.
                wallets.filter { it.accountId == account.id }
            } else {
                wallets
            }
            val currencyIdsInUse = filteredWallets.map { it.currencyId }.distinct()
            // The available list keeps the order of the currency repository, not the order of
            // usage.
            val available = currencies.filter { it.id in currencyIdsInUse }
            _availableCurrencies.value = available

            // Only set default if no currency has been selected yet
            if (_selectedCurrency.value == null && filteredWallets.isNotEmpty()) {
                // For example, wallets with currency ids a, a and b give {a=2, b=1}, so a is
                // picked. maxByOrNull returns the first entry on a tie.
                val currencyCountMap = filteredWallets.groupBy { it.currencyId }
                    .mapValues { it.value.size }
                val mostUsedId = currencyCountMap.maxByOrNull { it.value }?.key
                if (mostUsedId != null) {
                    // Derive from the just-computed list rather than reading back
                    // the StateFlow that we just wrote via _availableCurrencies.value.
                    available.find { it.id == mostUsedId }?.let {
                        // This happens only while no currency is selected, so a choice made by the
                        // user or by the preference resolver is not replaced here.
                        _selectedCurrency.value = it
                    }
                }
            }
        }.collect()
    }

    /**
     * Reads one snapshot of the wallets, filters the transactions, then sums them. Any failure
     * becomes an error message, and the previous summary stays in place.
     */
    private suspend fun loadAnalyticsFromTransactions(
        transactions: List<Transaction>,
        period: AnalyticsDataClasses,
        activeAccountId: String?,
        currency: Currency
    ) {
        _loading.value = true
        _errorMessage.value = null

        try {
            val (startDate, endDate) = period.getDateRange()
            val startLong = startDate
            val endLong = endDate

            // Find the wallets (of the active account, if any) whose currency matches
            val walletsFlow = if (activeAccountId != null) {
                walletRepository.observeWallet(activeAccountId)
            } else {
                walletRepository.observeWallets()
            }
            // first() takes a single snapshot. If the flow ends without emitting, it throws, and
            // the catch below handles that.
            val wallets = walletsFlow.first()
            val matchingWalletIds = wallets
                .filter { it.currencyId == currency.id }
                .map { it.id }
                .toSet()

            // Filter transactions for the selected period, active account and currency
            val filteredTransactions = transactions.filter { transaction ->
                val transactionTimestamp = transaction.transaction_date_timestamp
                // Both ends of the range are inclusive, and transactions without a timestamp are
                // always excluded.
                val matchesTimestamp = transactionTimestamp != null &&
                        transactionTimestamp >= startLong &&
                        transactionTimestamp <= endLong
                val matchesAccount = activeAccountId == null || transaction.accountId == activeAccountId
                // The currency is matched through the transaction's wallet, so a transaction whose
                // wallet is not in the matching set is dropped.
                val matchesCurrency = transaction.wallet_id in matchingWalletIds
                matchesTimestamp && matchesAccount && matchesCurrency
            }

            // Calculate summary
            val totalIncome = filteredTransactions
                .filter { it.type == TransactionType.INCOME }
                .sumOf { abs(it.amount) }

            // Amounts count as absolute values whatever their sign. For example, expenses of -30
            // and 20 give a total of 50.
            val totalExpense = filteredTransactions
                .filter { it.type == TransactionType.EXPENSE }
                .sumOf { abs(it.amount) }

            // transactionCount includes every filtered transaction, even those whose type is
            // neither INCOME nor EXPENSE.
            _summary.value = AnalyticsSummary(
                period = period,
                totalIncome = totalIncome,
                totalExpense = totalExpense,
                transactionCount = filteredTransactions.size,
                currencySymbol = currency.symbol
            )
        } catch (e: Exception) {
            _errorMessage.value = e.message ?: "An error occurred while loading analytics"
        } finally {
            // Runs even on an exception or on cancellation by collectLatest, so loading never
            // stays stuck at true.
            _loading.value = false
        }
    }

    /**
     * Runs outside the combined pipeline and can overlap with a calculation in it, and whichever
     * finishes last sets the summary. It does nothing while no currency is selected.
     */
    fun refresh() {
        // Recompute the summary from the latest snapshot of the current state
        viewModelScope.launch {
            val period = _selectedPeriod.value
            val currency = _selectedCurrency.value
            val activeAccount = accountRepository.observeAccounts().firstOrNull()
            val currentTxns = transactionRepository.allTransactions.firstOrNull() ?: emptyList()
            if (currency != null) {
                loadAnalyticsFromTransactions(currentTxns, period, activeAccount?.id, currency)
            }
        }
    }

    /**
     * Only saves the id. The selection changes later through the preference resolver, and only if
     * the id is among the available currencies.
     */
    fun selectCurrency(currency: Currency) {
        viewModelScope.launch {
            analyticsFilterPreferences.saveSummaryCardCurrencyId(currency.id)
        }
    }

    /**
     * Only saves the period. The period collector in loadSavedPreferences then updates
     * selectedPeriod, and that triggers a recalculation.
     */
    fun selectPeriod(period: AnalyticsDataClasses) {
        viewModelScope.launch {
            analyticsFilterPreferences.saveSummaryCardPeriod(period)
        }
    }
}
