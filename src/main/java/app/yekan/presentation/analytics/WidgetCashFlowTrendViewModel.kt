/*
 * Computes cash-flow totals and a daily trend for the active account in one selected currency, and
 * keeps the list of currencies the user can pick from. Two coroutines start in init. One fills
 * availableCurrencies and picks the selected currency, either from the saved preference or from
 * wallet counts. The other reruns the cash-flow calculation whenever the transactions, the active
 * account, the selected currency or the wallets change. Each run writes income, expenses,
 * difference and the transaction list, and trendState builds its daily series from that list.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Account
import app.yekan.data.models.Currency
import app.yekan.data.models.Transaction
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.AnalyticsFilterPreferences
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Manages widget cash flow data and currency selection state.
 */
@HiltViewModel
class WidgetCashFlowTrendViewModel @Inject constructor(
    private val transactionRepository: ITransactionRepository,
    private val accountRepository: IAccountRepository,
    private val walletRepository: IWalletRepository,
    private val currencyRepository: CurrencyRepository,
    private val analyticsFilterPreferences: AnalyticsFilterPreferences,
) : ViewModel() {

    private val transactionsState = MutableStateFlow(emptyList<AnalyticsTransactionDisplay>())
    /**
     * Read-only view of the list; only loadTrendDataFromTransactions and the no-currency branch in
     * init write it.
     */
    val transactions: SharedFlow<List<AnalyticsTransactionDisplay>> = transactionsState
    /** The shown transactions as daily income and expense totals for the line chart. */
    val trendState: StateFlow<List<DailyTrendData>> = transactionsState.map { it.toDailyTrend() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val availableCurrencies = MutableStateFlow(emptyList<Currency>())
    val selectedCurrencyState = MutableStateFlow<Currency?>(null)
    val selectedCurrency: StateFlow<Currency?> = selectedCurrencyState
    /**
     * Read-only alias of availableCurrencies. Each new list from loadAvailableCurrencies makes
     * loadSavedPreferences match the saved id again.
     */
    private val currencyOptions: StateFlow<List<Currency>> = availableCurrencies

    /**
     * Totals in the selected currency. They are written together after each successful load and
     * reset to 0.0 after a failed one.
     */
    val income = MutableStateFlow(0.0)
    val expenses = MutableStateFlow(0.0)
    val difference = MutableStateFlow(0.0)

    private val trendCurrency = MutableStateFlow<Currency?>(null)
    /**
     * Starts true, so the UI shows loading until the combined flow in init first emits and a load
     * finishes.
     */
    val isLoading = MutableStateFlow(true)
    /** The failure of the latest cash-flow load, or null when it succeeded. */
    val loadError = MutableStateFlow<Throwable?>(null)

    /**
     * loadSavedPreferences launches its own collector and returns at once. So
     * loadAvailableCurrencies starts right away in the same coroutine, and the two then run side
     * by side.
     */
    init {
        viewModelScope.launch {
            loadSavedPreferences()
            loadAvailableCurrencies()
        }
        viewModelScope.launch {
            // combine emits only after all four flows have produced a value. collectLatest cancels
            // a load still running when any input changes, so only the newest inputs finish.
            combine(
                transactionRepository.allTransactions,
                accountRepository.getActiveAccount(),
                selectedCurrency,
                walletRepository.observeWallets(),
            ) { transactions, activeAccount, currency, wallets ->
                Tuple4(transactions, activeAccount, currency, wallets)
            }.collectLatest { (transactions, activeAccount, currency, wallets) ->
                currency?.let {
                    loadTrendDataFromTransactions(
                        transactions = transactions,
                        primaryAccountId = activeAccount?.id,
                        displayCurrency = it,
                        wallets = wallets,
                    )
                } ?: run {
                    // With no currency selected, the list is cleared and loading ends without an
                    // error. Income, expenses and difference keep their last values.
                    transactionsState.value = emptyList()
                    trendCurrency.value = null
                    loadError.value = null
                    isLoading.value = false
                }
            }
        }
    }

    private suspend fun loadTrendDataFromTransactions(
        transactions: List<Transaction>,
        primaryAccountId: String?,
        displayCurrency: Currency,
        wallets: List<Wallet>,
    ) {
        isLoading.value = true
        loadError.value = null
        try {
            // The converter lambda passes each conversion to currencyRepository.convertAmount.
            // This lets calculateCashFlow total amounts held in other currencies in
            // displayCurrency.
            val widgetSummary = WidgetDataProvider.calculateCashFlow(
                transactions = transactions,
                displayCurrency = displayCurrency,
                primaryAccountId = primaryAccountId,
                wallets = wallets,
                currencyConverter = { amount, from, to ->
                    currencyRepository.convertAmount(amount = amount, from = from, to = to)
                },
            )
            trendCurrency.value = displayCurrency
            income.value = widgetSummary.totalIncome.toDouble()
            expenses.value = widgetSummary.totalExpense.toDouble()
            difference.value = widgetSummary.balance.toDouble()
            transactionsState.value = widgetSummary.transactions.toAnalyticsTransactionDisplay()
        } catch (e: Exception) {
            // A load cancelled by collectLatest must stay cancelled, so it is rethrown rather than
            // recorded as loadError.
            if (e is CancellationException) throw e
            loadError.value = e
            transactionsState.value = emptyList()
            trendCurrency.value = null
            income.value = 0.0
            expenses.value = 0.0
            difference.value = 0.0
        } finally {
            // Runs on success, failure and cancellation alike, so isLoading never stays true after
            // a load ends.
            isLoading.value = false
        }
    }

    private suspend fun loadAvailableCurrencies() {
        // The transform writes state as a side effect, and collect only drives it. This call
        // suspends for as long as the combined flows keep emitting.
        combine(
            accountRepository.getActiveAccount(),
            walletRepository.observeWallets(),
            currencyRepository.getCurrencies(),
        ) { activeAccount: Account?, wallets: List<Wallet>, currencies: List<Currency> ->
            val accountScopedWallets = activeAccount
                ?.let { account -> wallets.filter { wallet -> wallet.accountId == account.id } }
                ?: wallets
            // If there is no active account, every wallet counts. For example, wallets in
            // currencies A, A and B give the ids [A, B].
            val accountCurrencyIds = accountScopedWallets.map(Wallet::currencyId).distinct()
            val filteredCurrencies = currencies.filter { currency -> currency.id in accountCurrencyIds }
            availableCurrencies.value = filteredCurrencies
            // Default to the currency held by the most wallets when nothing is selected yet
            if (selectedCurrencyState.value == null && accountScopedWallets.isNotEmpty()) {
                // groupBy keeps first-appearance order, and maxByOrNull returns the first largest
                // group. With wallets A, A, B, currency A is chosen; with A, B, the tie goes to A.
                // A currency id missing from filteredCurrencies selects nothing.
                accountScopedWallets.groupBy(Wallet::currencyId)
                    .maxByOrNull { (_, walletsForCurrency) -> walletsForCurrency.size }
                    ?.key
                    ?.let { currencyId ->
                        filteredCurrencies.firstOrNull { currency -> currency.id == currencyId }
                    }
                    ?.let { currency ->
                        selectedCurrencyState.value = currency
                    }
            }
        }.collect()
    }

    private suspend fun loadSavedPreferences() {
        viewModelScope.launch {
            // A stored id that matches an option wins. Otherwise the option held by the most
            // wallets is chosen, counted over all wallets rather than only those of the active
            // account. With an empty option list this emits null, which clears the trend in init.
            combine(
                analyticsFilterPreferences.lineChartCurrencyId,
                currencyOptions,
                walletRepository.observeWallets(),
            ) { savedCurrencyId, currencies, wallets ->
                currencies.firstOrNull { currency -> savedCurrencyId != null && currency.id == savedCurrencyId }
                    ?: currencies
                        .maxByOrNull { currency -> wallets.count { wallet -> wallet.currencyId == currency.id } }
            }.collect { currency ->
                selectedCurrencyState.value = currency
            }
        }
    }

    /**
     * The selection is not set here. The stored id comes back through lineChartCurrencyId, and
     * loadSavedPreferences then applies it.
     */
    fun selectCurrency(currency: Currency) {
        viewModelScope.launch {
            analyticsFilterPreferences.saveLineChartCurrencyId(currency.id)
        }
    }

    fun refresh() {
        viewModelScope.launch { }
    }
}
