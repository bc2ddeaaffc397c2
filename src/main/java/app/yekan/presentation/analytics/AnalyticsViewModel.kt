/*
 * Turns the transaction stream into dashboard figures for one period, one account and one
 * currency: a summary of income, expense and count, income and expense breakdowns by category, and
 * a 30-day daily trend. Two collectors started in init drive everything. Wallet changes refresh
 * the currencies used by the account's wallets and pick a default once. A combined stream of
 * transactions, period, account and default currency reruns the whole calculation. Each run writes
 * the summary, then the breakdowns, then the trend into state flows the screen reads, with loading
 * and error flags set around them.
 */
package app.yekan.presentation.analytics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.yekan.data.models.Currency
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.AnalyticsFilterPreferences
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AnalyticsViewModel @Inject constructor(
    private val transactionRepository: ITransactionRepository,
    private val categoryRepository: ICategoryRepository,
    private val accountRepository: IAccountRepository,
    private val walletRepository: IWalletRepository,
    private val currencyRepository: CurrencyRepository,
    analyticsFilterPreferences: AnalyticsFilterPreferences
) : ViewModel() {

    /**
     * Starts at TODAY and is one of the four inputs to the combine in init, so any new value
     * reruns the analytics.
     */
    private val _selectedPeriod = MutableStateFlow(AnalyticsDataClasses.TODAY)
    val selectedPeriodState = _selectedPeriod.asStateFlow()

    /**
     * Stays null until loadAvailableCurrencies resolves one; while null, the analytics collector
     * skips every emission, so no figures are produced.
     */
    private val _defaultCurrency = MutableStateFlow<Currency?>(null)
    val defaultCurrencyState = _defaultCurrency.asStateFlow()

    private val _currencies = MutableStateFlow<List<Currency>>(emptyList())
    val currenciesState = _currencies.asStateFlow()

    /**
     * Replaced on each successful run and left unchanged when a run throws.
     */
    private val _summary = MutableStateFlow<app.yekan.presentation.analytics.AnalyticsSummary?>(null)
    val summaryState = _summary.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loadingState = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val errorState = _error.asStateFlow()

    /**
     * The income and expense breakdowns are written together by loadCategoryAnalytics; on failure
     * each becomes an empty breakdown with a zero total rather than null.
     */
    private val _incomeAnalytics = MutableStateFlow<CategoryAnalytics?>(null)
    val incomeAnalyticsState = _incomeAnalytics.asStateFlow()

    private val _expenseAnalytics = MutableStateFlow<CategoryAnalytics?>(null)
    val expenseAnalyticsState = _expenseAnalytics.asStateFlow()

    /**
     * After a successful trend run this holds exactly 30 entries, one per day; after a failed run
     * it is empty.
     */
    private val _trendData = MutableStateFlow<List<DailyTrendData>>(emptyList())
    val trendDataState = _trendData.asStateFlow()

    init {
        // Every wallet emission recomputes the currency list, so a wallet in a new currency adds
        // that choice; the default itself is picked only while it is still null.
        viewModelScope.launch { walletRepository.observeWallets().collect { loadAvailableCurrencies() } }

        viewModelScope.launch {
            // Emits whenever transactions, period, current account or default currency changes,
            // carrying the latest value of each, and the collector below handles each combination
            // in turn.
            combine(
                transactionRepository.allTransactions,
                selectedPeriodState,
                accountRepository.observeAccounts(),
                defaultCurrencyState
            ) { transactions, period, account, currency ->
                Tuple4(transactions, period, account, currency)
            }.collect {
                // A null currency ends this emission with no work, so analytics wait until a
                // wallet with a resolvable currency exists.
                val currency = it.fourth ?: return@collect
                // With no observed account, accountId is null, which makes the wallet lookup use
                // all wallets and turns off the account filter.
                loadAnalyticsFromTransactions(
                    transactions = it.first,
                    period = it.second,
                    accountId = it.third?.id,
                    currency = currency
                )
            }
        }
    }

    private suspend fun loadAnalyticsFromTransactions(
        transactions: List<Transaction>,
        period: AnalyticsDataClasses,
        accountId: String?,
        currency: Currency
    ) {
        try {
            _loading.value = true
            _error.value = null
            // Suspends for 400 ms with loading already true, before any figure is computed.
            delay(400)
            // Both bounds of this range are used inclusively below.
            val (start, end) = period.range()
            val wallets = accountId?.let { walletRepository.observeWallet(it).first() } ?: walletRepository.observeWallets().first()
            // Keeping only wallets of the chosen currency means amounts in different currencies
            // are never added together; with wallet w1 in c1, wallet w2 in c2 and c1 selected,
            // only w1's transactions remain.
            val walletIdsForCurrency = wallets.filter { it.currencyId == currency.id }.map { it.id }.toSet()
            val filtered = transactions.filter { trn ->
                val ts = trn.transaction_date_timestamp
                // A transaction without a date is dropped.
                val inRange = ts != null && ts in start..end
                val inAccount = accountId == null || trn.accountId == accountId
                inRange && inAccount && (trn.wallet_id in walletIdsForCurrency)
            }
            var income = 0.0
            var expenses = 0.0
            var txCount = 0
            filtered.forEach { trn ->
                when (trn.type) {
                    TransactionType.INCOME -> {
                        // Absolute values are summed, so an amount stored as -50 adds 50, whatever
                        // its sign convention.
                        income += abs(trn.amount.toDouble())
                        txCount++
                    }
                    TransactionType.EXPENSE -> {
                        expenses += abs(trn.amount.toDouble())
                        txCount++
                    }
                    // Transfers and initial entries raise the count but add to neither total:
                    // income 100, expense 40 and one transfer give income 100, expenses 40, count
                    // 3.
                    TransactionType.TRANSFER -> txCount++
                    TransactionType.INIT -> txCount++
                }
            }

            // Create summary using the passed currency
            val summary = app.yekan.presentation.analytics.AnalyticsSummary(
                period = period,
                totalIncome = income,
                totalExpense = expenses,
                transactionCount = txCount,
                currencySymbol = currency.symbol
            )
            // The summary is written before the breakdowns and trend, so the screen can briefly
            // show new totals beside the previous breakdown.
            _summary.value = summary

            // Breakdowns reuse the period-filtered list, but the trend gets the full list and
            // applies its own 30-day window, so the trend does not follow the selected period.
            loadCategoryAnalytics(filtered, currency)
            loadTrendData(transactions, accountId, currency)
        } catch (e: Exception) {
            // Shows the exception message or a fixed fallback text; the other states keep their
            // last values. The two helpers above catch their own exceptions, so their failures
            // never reach here.
            _error.value = e.message ?: "خطا در بارگذاری اطلاعات"
        } finally {
            // Runs on success and on failure, so loading never stays stuck on true.
            _loading.value = false
        }
    }

    private suspend fun loadAvailableCurrencies() {
        try {
            val account = accountRepository.observeAccounts().first()
            // Uses the first snapshot of the account; with no account it falls back to every
            // wallet.
            val wallets = account?.let { walletRepository.observeWallet(it.id).first() } ?: walletRepository.observeWallets().first()
            // Distinct currency ids in order of first appearance.
            val ids = wallets.map { it.currencyId }.distinct()
            // With no wallets the default is cleared, which pauses the analytics collector until a
            // wallet appears.
            if (ids.isEmpty()) {
                _currencies.value = emptyList()
                _defaultCurrency.value = null
                return
            }
            // Ids the repository cannot resolve are dropped, so this list can be shorter than ids.
            val currencies = ids.mapNotNull { id -> currencyRepository.getCurrencyById(id) }
            _currencies.value = currencies
            // Once set, the default stays even if later wallet changes leave no wallet in that
            // currency; only the list is refreshed.
            if (_defaultCurrency.value == null && currencies.isNotEmpty()) {
                _defaultCurrency.value = findDefaultCurrency(wallets, currencies)
            }
        } catch (e: Exception) {
            // Any failure empties both the list and the default.
            _currencies.value = emptyList()
            _defaultCurrency.value = null
        }
    }            // Helper functions
private suspend fun loadCategoryAnalytics(
    filtered: List<Transaction>,
    currency: Currency
) {
    try {
        // Get all categories by getting first result from the Flow
        val allCategories = categoryRepository.getAllCategories().first()
        // One snapshot of all categories, keyed by id for the lookups in
        // calculateCategoryAnalytics.
        val categoriesMap = allCategories.associateBy { it.id }

        // Separate income and expense transactions
        val incomeTransactions = filtered.filter { it.type == TransactionType.INCOME }
        val expenseTransactions = filtered.filter { it.type == TransactionType.EXPENSE }

        // Calculate analytics for each type
        val incomeAnalytics = calculateCategoryAnalytics(
            incomeTransactions,
            TransactionType.INCOME,
            categoriesMap,
            currency
        )

        val expenseAnalytics = calculateCategoryAnalytics(
            expenseTransactions,
            TransactionType.EXPENSE,
            categoriesMap,
            currency
        )

        _incomeAnalytics.value = incomeAnalytics
        _expenseAnalytics.value = expenseAnalytics

    } catch (e: Exception) {
        // Set empty analytics if error occurs
        _incomeAnalytics.value = CategoryAnalytics(TransactionType.INCOME, 0.0, emptyList(), currency.symbol)
        // Fallback breakdowns keep the currency symbol so the screen can still label the zero
        // totals.
        _expenseAnalytics.value = CategoryAnalytics(TransactionType.EXPENSE, 0.0, emptyList(), currency.symbol)
    }
}

private suspend fun loadTrendData(
    transactions: List<Transaction>,
    accountId: String?,
    currency: Currency
) {
    try {
        val calendar = Calendar.getInstance()
        val endDate = calendar.timeInMillis
        // The window ends now and starts at the same time of day 29 days earlier, spanning 30
        // calendar days including today.
        calendar.add(Calendar.DAY_OF_YEAR, -29) // Last 30 days
        val startDate = calendar.timeInMillis

        // Filter transactions for the last 30 days
        val wallets = accountId?.let { walletRepository.observeWallet(it).first() } ?: walletRepository.observeWallets().first()
        // Same currency and account rule as the summary, rebuilt from a fresh wallet read.
        val walletIds = wallets.filter { it.currencyId == currency.id }.map { it.id }.toSet()
        val filteredTransactions = transactions.filter { transaction ->
            val tsMillis = transaction.transaction_date_timestamp ?: 0L
            // A missing date becomes 0, which lies outside the window, so such transactions are
            // dropped.
            val inRange = tsMillis in startDate..endDate
            val inAccount = accountId == null || transaction.accountId == accountId
            inRange && inAccount && (transaction.wallet_id in walletIds)
        }

        // Create maps to store daily totals
        val dailyIncome = mutableMapOf<String, Double>()
        val dailyExpenses = mutableMapOf<String, Double>()
        // The same formatter writes and reads every key, so keys from seeding and from aggregation
        // match.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Initialize with zero values for all days in range
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = startDate
        // Seeds 30 keys with zeros so days without transactions still appear; if today is the 30th
        // of a month, keys run from the 1st to the 30th.
        for (i in 0..29) {
            val dateStr = dateFormat.format(currentCalendar.time)
            dailyIncome[dateStr] = 0.0
            dailyExpenses[dateStr] = 0.0
            currentCalendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        // Aggregate transactions by day
        filteredTransactions.forEach { transaction ->
            val tms = (transaction.transaction_date_timestamp ?: 0L)
            // Each filtered transaction falls in the window, so its day is one of the seeded keys.
            val dateStr = dateFormat.format(Date(tms))

            when (transaction.type) {
                TransactionType.INCOME -> {
                    dailyIncome[dateStr] = (dailyIncome[dateStr] ?: 0.0) + abs(transaction.amount.toDouble())
                }
                TransactionType.EXPENSE -> {
                    dailyExpenses[dateStr] = (dailyExpenses[dateStr] ?: 0.0) + abs(transaction.amount.toDouble())
                }
                else -> {}
            }
        }

        // Convert to trend data
        val sortedDates = dailyIncome.keys.toSortedSet()
        // The zero-padded year-month-day keys sort in date order; each timestamp is the parsed
        // midnight of that day in the default time zone, or 0 if parsing yields null.
        val trendData = sortedDates.map { dateStr ->
            val date = dateFormat.parse(dateStr)
            app.yekan.presentation.analytics.DailyTrendData(
                date = dateStr,
                income = dailyIncome[dateStr] ?: 0.0,
                expense = dailyExpenses[dateStr] ?: 0.0,
                timestamp = date?.time ?: 0L
            )
        }

        _trendData.value = trendData

    } catch (e: Exception) {
        // An empty list on failure, rather than partial days.
        _trendData.value = emptyList()
    }
}
private fun findDefaultCurrency(
    wallets: List<Wallet>,
    currencies: List<Currency>
): Currency? {
    // Returns null when either list is empty.
    if (wallets.isEmpty() || currencies.isEmpty()) {
        return null
    }

    // Pick the currency used by the most wallets
    val byCurrency = wallets.groupBy { it.currencyId }
    val counts = byCurrency.mapValues { it.value.size }
    // Counts wallets per currency: wallets in c1, c2, c2 give c2. On a tie, maxByOrNull keeps the
    // first maximum and groupBy keeps first-appearance order, so the currency of the earliest tied
    // wallet wins.
    val defaultCurrencyId = counts.maxByOrNull { it.value }?.key
    // A winning id that failed to resolve falls back to the first resolved currency.
    return if (defaultCurrencyId != null) {
        // If the winning currency was not resolved, the first resolved currency is used instead.
        currencies.firstOrNull { it.id == defaultCurrencyId } ?: currencies.first()
    } else {
        currencies.first()
    }
}
    companion object {
        /**
         * Sums absolute amounts per category id, turns each sum into a share of the total, and
         * sorts items from largest amount down.
         */
        private fun calculateCategoryAnalytics(
            transactions: List<Transaction>,
            type: TransactionType,
            categoriesMap: Map<String, app.yekan.data.models.Category>,
            currency: Currency
        ): CategoryAnalytics {
            // An empty list returns a zero total with no items, so the percentage step never
            // divides by a zero total.
            if (transactions.isEmpty()) {
                return CategoryAnalytics(type, 0.0, emptyList(), currency.symbol)
            }

            val categoryTotals = mutableMapOf<String, Double>()
            var totalAmount = 0.0

            transactions.forEach { trn ->
                val categoryId = trn.category_id ?: "uncategorized"
                val amount = abs(trn.amount.toDouble())

                categoryTotals[categoryId] = (categoryTotals[categoryId] ?: 0.0) + amount
                totalAmount += amount
            }

            // Convert to breakdown items with percentages
            val breakdownItems = categoryTotals.map { (categoryId, amount) ->
                val category = categoriesMap[categoryId]
                // Sums of 30 and 70 give a total of 100 and percentages 30.0 and 70.0.
                val percentage = (amount / totalAmount * 100).toFloat()

                // An id with no matching category, including the pooled key, gets a fixed label
                // and no icon.
                CategoryBreakdownItem(
                    category_id = categoryId,
                    categoryName = category?.name ?: "بدون دسته\u200cبندی",
                    categoryIcon = category?.icon,
                    amount = amount,
                    percentage = percentage,
                    color = generateCategoryColor(categoryId, type)
                )
            }.sortedByDescending { it.amount }

            return CategoryAnalytics(
                type = type,
                totalAmount = totalAmount,
                items = breakdownItems,
                currencySymbol = currency.symbol
            )
        }

        /**
         * Picks a color from a fixed palette for the type, so a category id always maps to the
         * same color within income or within expense.
         */
        private fun generateCategoryColor(categoryId: String, type: TransactionType): Int {
            // Generate different colors based on transaction type
            val incomeColors = intArrayOf(
                0xFF388E3C.toInt(),
                0xFF1976D2.toInt(),
                0xFF0097A7.toInt(),
                0xFF689F38.toInt(),
                0xFF00796B.toInt(),
                0xFF303F9F.toInt(),
                0xFF455A64.toInt(),
                0xFF6D4C41.toInt(),
                0xFF5E35B1.toInt(),
                0xFF00695C.toInt()
            )

            val expenseColors = intArrayOf(
                0xFFD32F2F.toInt(),
                0xFFF57C00.toInt(),
                0xFF7B1FA2.toInt(),
                0xFFC2185B.toInt(),
                0xFFE64A19.toInt(),
                0xFFFF8F00.toInt(),
                0xFF512DA8.toInt(),
                0xFF5D4037.toInt(),
                0xFFFF6F00.toInt(),
                0xFF8E24AA.toInt()
            )

            val colors = when (type) {
                TransactionType.EXPENSE -> expenseColors
                else -> incomeColors
            }

            // The string hash of the id, made non-negative, modulo the ten palette entries gives
            // the index.
            return colors[abs(categoryId.hashCode()) % colors.size]
        }
    }
}
