/*
 * Backs a category-breakdown card by copying its saved period, account, chart type and display
 * settings from AnalyticsFilterPreferences into state flows, choosing a currency, and turning
 * transactions into income and expense breakdowns. On start, one coroutine launches the preference
 * collectors and then runs a combined flow. Whenever accounts, wallets, currencies, period,
 * account filter or saved currency id emit, that flow reloads the analytics. A second coroutine
 * takes the income or expense result, cuts it to the item limit and publishes it as items.
 * loadCategoryAnalyticsFromTransactions filters transactions by period, account and the currency's
 * wallets, then calculateCategoryAnalytics groups them by category, sums absolute amounts, sorts
 * them and assigns colors.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Category
import app.yekan.data.models.withSubcategories
import app.yekan.data.models.CategoryType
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
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Most state comes in pairs: a mutable flow written by preference collectors or loaders, and a
 * read-only view for the UI. The internal ones can be reached from this module, including by the
 * helpers that are handed this instance.
 */
@HiltViewModel
class WidgetCategoryInsightViewModel @Inject constructor(
    internal val transactionRepository: ITransactionRepository,
    private val categoryRepository: ICategoryRepository,
    internal val accountRepository: IAccountRepository,
    internal val walletRepository: IWalletRepository,
    internal val currencyRepository: CurrencyRepository,
    internal val analyticsFilterPreferences: AnalyticsFilterPreferences
) : ViewModel() {


    // Period
    private val _period = MutableStateFlow<AnalyticsDataClasses>(AnalyticsDataClasses.THIS_MONTH)
    /**
     * Starts at THIS_MONTH until the saved period arrives. Each change reruns the combined
     * currency and analytics flow in loadAvailableCurrencies.
     */
    val period: StateFlow<AnalyticsDataClasses> = _period.asStateFlow()

    // Account filter (null = all accounts)
    private val _selectedAccountId = MutableStateFlow<String?>(null)
    /**
     * With null there is no account check on transactions, and the wallets of every account count
     * toward the currency.
     */
    val selectedAccountId: StateFlow<String?> = _selectedAccountId.asStateFlow()

    // Chart type
    private val _chartType = MutableStateFlow<CategoryChartType>(CategoryChartType.INCOME)
    /**
     * Picks which of the two analytics results feeds items. Changing it only re-selects from
     * results already computed and does not reload transactions.
     */
    val chartType: StateFlow<CategoryChartType> = _chartType.asStateFlow()

    // Data
    private val _items = MutableStateFlow<List<CategoryBreakdownItem>>(emptyList())
    /**
     * Written only by the init combiner, so it is already sorted by amount, largest first.
     */
    val items: StateFlow<List<CategoryBreakdownItem>> = _items.asStateFlow()

    // Chart customization
    private val _itemLimit = MutableStateFlow(20)
    /**
     * Caps only what items exposes, and stays 20 until the saved value arrives. With 25 categories
     * and a limit of 20, the 5 smallest drop out of items, but totals and percentages still
     * include them.
     */
    val itemLimit: StateFlow<Int> = _itemLimit.asStateFlow()

    internal val _chartShowLegend = MutableStateFlow(true)
    val showLegend: StateFlow<Boolean> = _chartShowLegend.asStateFlow()

    private val _showTooltip = MutableStateFlow(true)
    val showTooltip: StateFlow<Boolean> = _showTooltip.asStateFlow()

    internal val showEntryLabels = MutableStateFlow(false)
    val showLabels: StateFlow<Boolean> = showEntryLabels.asStateFlow()

    internal val showValuesOnSlices = MutableStateFlow(true)
    val showValues: StateFlow<Boolean> = showValuesOnSlices.asStateFlow()

    // Further chart settings of the card
    internal val _chartShowCenterText = MutableStateFlow(true)
    internal val _chartLabelMaxLength = MutableStateFlow(0)
    internal val sliceSpacing = MutableStateFlow(2f)
    internal val legendPosition = MutableStateFlow("AUTO")
    internal val exportTextColor = MutableStateFlow<String?>(null)
    internal val cardFilterType = MutableStateFlow(CategoryChartType.INCOME)
    internal val savedCardPeriod = MutableStateFlow(AnalyticsDataClasses.THIS_MONTH)
    internal val _availableCurrencies = MutableStateFlow<List<Currency>>(emptyList())

    private val _chartHeight = MutableStateFlow(2.0f)
    val chartHeight: StateFlow<Float> = _chartHeight.asStateFlow()

    private val _chartHeightMode = MutableStateFlow("AUTO")
    val chartHeightMode: StateFlow<String> = _chartHeightMode.asStateFlow()

    private val _theme = MutableStateFlow("DARK")
    val theme: StateFlow<String> = _theme.asStateFlow()

    // Income/Expense category analytics
    internal val _incomeAnalytics = MutableStateFlow<CategoryAnalytics?>(null)
    /**
     * Null until a currency is picked, and set back to null when no currency is available.
     */
    val incomeAnalytics: StateFlow<CategoryAnalytics?> = _incomeAnalytics.asStateFlow()

    internal val _expenseAnalytics = MutableStateFlow<CategoryAnalytics?>(null)
    val expenseAnalytics: StateFlow<CategoryAnalytics?> = _expenseAnalytics.asStateFlow()

    // The currency of the figures
    val selectedCurrency = MutableStateFlow<Currency?>(null)

    // UI State
    internal val _isLoading = MutableStateFlow(true)
    /**
     * Starts true so a spinner shows before the first load. It is cleared in the finally block of
     * each load, or when no currency exists.
     */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    /**
     * Cleared at the start of each load and set to the exception message when the load fails.
     */
    val error: StateFlow<String?> = _error.asStateFlow()

    /**
     * Two independent coroutines: the first runs the loaders in order, and the second keeps items
     * current.
     */
    init {
        // Load saved filter and chart customization preferences, then the available currencies
        viewModelScope.launch {
            // This call and the next only launch child collectors and return at once, so
            // loadAvailableCurrencies starts before any saved value is applied. It still picks up
            // later period and account values because it combines those flows.
            loadSavedPreferences()
            loadChartCustomizationSettings()
            // Suspends until its combined flow completes, so anything placed after it in this
            // coroutine waits for that.
            loadAvailableCurrencies()
        }
        // Keep the displayed items in sync with the selected chart type
        viewModelScope.launch {
            // Example: with chart type EXPENSE, a limit of 3 and five expense items, the result is
            // the three largest. A null analytics value gives an empty list.
            combine(_chartType, _incomeAnalytics, _expenseAnalytics, _itemLimit) { chartType, income, expense, limit ->
                val analytics = if (chartType == CategoryChartType.INCOME) income else expense
                analytics?.items?.take(limit).orEmpty()
            }.collect { _items.value = it }
        }
    }

    /**
     * Each collector runs in its own coroutine so one long-lived preference flow does not hold up
     * the next. The function itself never suspends.
     */
    private suspend fun loadSavedPreferences() {
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightPeriod.collect { _period.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightAccountId.collect { _selectedAccountId.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightChartType.collect { _chartType.value = it }
        }
    }

    private suspend fun loadChartCustomizationSettings() {
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightItemLimit.collect { _itemLimit.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightShowLegend.collect { _chartShowLegend.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightShowTooltip.collect { _showTooltip.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightShowLabels.collect { showEntryLabels.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightShowValues.collect { showValuesOnSlices.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightChartHeight.collect { _chartHeight.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightChartHeightMode.collect { _chartHeightMode.value = it }
        }
        viewModelScope.launch {
            analyticsFilterPreferences.categoryInsightTheme.collect { _theme.value = it }
        }
        // The pie's own options, set through the card's settings
        viewModelScope.launch(block = ChartCenterTextJob(this@WidgetCategoryInsightViewModel))
        viewModelScope.launch(block = ChartLabelMaxLengthJob(this@WidgetCategoryInsightViewModel))
        viewModelScope.launch { loadChartSliceSpacing() }
        viewModelScope.launch { loadChartLegendPosition() }
    }

    private suspend fun loadAvailableCurrencies() {
        // Accounts are combined only so that their changes re-run the block, and their value is
        // unused. Period and account are paired in an inner combine. Each run takes a one-time
        // snapshot of all transactions, so a change to transactions alone does not refresh the
        // card until one of these sources emits.
        combine(
            accountRepository.observeAccounts(),
            walletRepository.observeWallets(),
            currencyRepository.getCurrencies(),
            combine(_period, _selectedAccountId) { period, accountId -> period to accountId },
            analyticsFilterPreferences.categoryCardCurrencyId
        ) { _, wallets, currencies, (period, accountId), savedCurrencyId ->
            AvailableCurrenciesLoader(this@WidgetCategoryInsightViewModel)(null, wallets, currencies)
            // Use the card's chosen currency, else the first currency that has at least one wallet (the loader's
            // list keeps the currencies' order)
            val currency = currencies.firstOrNull { it.id == savedCurrencyId } ?: _availableCurrencies.value.firstOrNull()
            selectedCurrency.value = currency
            // Without a currency, both results are cleared, which makes items empty through the
            // init combiner.
            if (currency != null) {
                loadCategoryAnalyticsFromTransactions(
                    transactionRepository.allTransactions.first(),
                    period,
                    accountId,
                    currency
                )
            } else {
                _incomeAnalytics.value = null
                _expenseAnalytics.value = null
                // Nothing to load: the card shows no spinner
                _isLoading.value = false
            }
        }.collect()
    }



    /**
     * Load income and expense category analytics from transactions
     */
    internal suspend fun loadCategoryAnalyticsFromTransactions(
        allTransactions: List<Transaction>,
        period: AnalyticsDataClasses,
        accountId: String?,
        currency: Currency
    ) {
        // CancellationException is rethrown so a cancelled scope stops the load instead of showing
        // up as an error message. The finally block still clears the loading flag in every case.
        try {
            _isLoading.value = true
            _error.value = null

            // Both bounds are inclusive in the period check below.
            val (startMillis, endMillis) = period.getDateRange()

            // Get the wallets of the account (or all wallets) in the selected currency
            val walletsForCurrency = when (accountId) {
                // Wallets are then narrowed to the target currency, because a wallet id is the
                // only link from a transaction to a currency here.
                null -> walletRepository.observeWallets().first()
                else -> walletRepository.observeWallet(accountId).first()
            }.filter { it.currencyId == currency.id }

            val validWalletIds = walletsForCurrency.map { it.id }.toSet()

            // Filter transactions by period, account and currency (via wallet)
            val filteredTransactions = allTransactions.filter { tx ->
                val isInPeriod = tx.transaction_date_timestamp?.toLong()?.let {
                    // A transaction without a timestamp is excluded.
                    it in startMillis..endMillis
                } ?: false

                // The account is checked on the transaction itself as well as through the wallet
                // selection above.
                val matchesAccount = accountId == null || accountId == tx.accountId
                val matchesCurrency = tx.wallet_id in validWalletIds

                isInPeriod && matchesAccount && matchesCurrency
            }

            // Load all categories
            val allCategories = categoryRepository.getAllCategories().first()
            // Subcategories' transactions count under their own names.
            val categoryMap = allCategories.withSubcategories().associateBy { it.id }

            // Calculate category analytics for income
            val incomeTxs = filteredTransactions.filter { it.type == TransactionType.INCOME }
            // Income and expense are computed separately from the same filtered set and category
            // map. Transactions of any other type are left out of both.
            _incomeAnalytics.value = calculateCategoryAnalytics(incomeTxs, TransactionType.INCOME, categoryMap, currency)

            // Calculate category analytics for expense
            val expenseTxs = filteredTransactions.filter { it.type == TransactionType.EXPENSE }
            _expenseAnalytics.value = calculateCategoryAnalytics(expenseTxs, TransactionType.EXPENSE, categoryMap, currency)

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Falls back to a fixed message when the exception carries none.
            _error.value = e.message ?: "An error occurred while loading category analytics"
        } finally {
            // Runs on success, failure and cancellation alike, so the spinner never stays on after
            // a load ends.
            _isLoading.value = false
        }
    }

    /**
     * Calculate category analytics from transactions
     */
    private fun calculateCategoryAnalytics(
        transactions: List<Transaction>,
        type: TransactionType,
        categoryMap: Map<String, Category>,
        currency: Currency
    ): CategoryAnalytics {
        // The early return gives a zero total with no items and skips the percentage division.
        if (transactions.isEmpty()) {
            return CategoryAnalytics(
                type = type,
                totalAmount = 0.0,
                items = emptyList(),
                currencySymbol = currency.symbol
            )
        }

        // Maps the transaction type to the category type a category must have. Any other
        // transaction type gets null.
        val targetCategoryType = when (type) {
            TransactionType.INCOME -> CategoryType.INCOME
            TransactionType.EXPENSE -> CategoryType.EXPENSE
            else -> null
        }
        val grouped = mutableMapOf<String, Double>()
        var totalAmount = 0.0

        transactions.forEach { transaction ->
            val categoryId = transaction.category_id
            val category = categoryId?.let { categoryMap[it] }
            // A known category counts only when its type matches. With no target type, or an id
            // missing from the map, only transactions with no category count. For example, an
            // expense tagged with an income category, or with an id not in the map, is skipped and
            // kept out of the total.
            val matchesFilter = if (category != null && targetCategoryType != null) {
                category.type == targetCategoryType
            } else {
                categoryId == null
            }

            if (matchesFilter) {
                // Every uncategorized transaction pools under one key. Unless the map holds that
                // key as an id, its name falls back to the fixed label below.
                val normalizedCategoryId = categoryId ?: "uncategorized"
                // Signs are dropped, so negative and positive amounts both add. Example: amounts
                // -50 and -30 in category A and 20 uncategorized give A=80, uncategorized=20 and a
                // total of 100.
                val amount = abs(transaction.amount)
                grouped[normalizedCategoryId] = grouped.getOrDefault(normalizedCategoryId, 0.0) + amount
                totalAmount += amount
            }
        }

        // Build breakdown items
        val rawItems = grouped.entries.map { (categoryId, amount) ->
            val category = categoryMap[categoryId]
            // Each entry holds the id, the name, and an inner triple of icon, amount and
            // percentage of the matched total. Continuing the example, A gets 80f and
            // uncategorized gets 20f, and the list is sorted by amount, largest first.
            Triple(
                categoryId,
                category?.name ?: "\u0628\u062f\u0648\u0646 \u062f\u0633\u062a\u0647\u200c\u0628\u0646\u062f\u06cc",
                Triple(
                    category?.icon,
                    amount,
                    (amount / totalAmount * 100).toFloat()
                )
            )
        }.sortedByDescending { it.third.second }

        // Colors for the first eight categories
        val superStrongColors = intArrayOf(
            0xFFEF4444.toInt(), // red
            0xFF3B82F6.toInt(), // blue
            0xFF22C55E.toInt(), // green
            0xFFEAB308.toInt(), // yellow
            0xFFEC4899.toInt(), // pink
            0xFFF59E0B.toInt(), // amber
            0xFFA855F7.toInt(), // purple
            0xFF34D399.toInt()  // emerald
        )
        // Colors for the remaining categories, repeated cyclically
        val colors = intArrayOf(
            0xFF111827.toInt(), // near black
            0xFF6B7280.toInt(), // gray
            0xFF06B6D4.toInt(), // cyan
            0xFFF59E0B.toInt(), // amber
            0xFFEF4444.toInt(), // red
            0xFF7C3AED.toInt(), // violet
            0xFF14B8A6.toInt(), // teal
            0xFFFB923C.toInt(), // orange
            0xFF60A5FA.toInt(), // light blue
            0xFF10B981.toInt(), // emerald
            0xFFC084FC.toInt(), // light purple
            0xFF93C5FD.toInt(), // pale blue
            0xFFA7F3D0.toInt(), // mint
            0xFFF9A8D4.toInt(), // light pink
            0xFFFCD34D.toInt(), // light yellow
            0xFFBAE6FD.toInt()  // sky blue
        )

        // Colors follow sorted rank: indexes 0 to 7 take the strong palette, and later ones cycle
        // through the second. For example, index 8 takes colors[0] and index 25 takes
        // colors[(25-8)%16], which is colors[1].
        val catAnalytics = CategoryAnalytics(
            type = type,
            totalAmount = totalAmount,
            items = rawItems.mapIndexed { index, (categoryId, categoryName, data) ->
                CategoryBreakdownItem(
                    category_id = categoryId,
                    categoryName = categoryName,
                    categoryIcon = data.first,
                    amount = data.second,
                    percentage = data.third,
                    color = if (index < 8) superStrongColors[index] else colors[(index - 8) % 16]
                )
            },
            currencySymbol = currency.symbol
        )
        return catAnalytics
    }
}
