/*
 * Turns the stored transactions into month tabs and per-day groups for the active account, and
 * serves deletion, the attachment list and attachment downloads. The init block combines the
 * account's settlement ids, the calendar and language settings, all transactions and the reference
 * tables. Each emission rebuilds every tab's groups into tabCache and publishes a new state.
 * Selecting a tab afterwards only reads that cache, using the account id stored by the last
 * rebuild.
 */
package app.yekan.presentation.transactionpage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.dao.CategoryDao
import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.dao.PersonDao
import app.yekan.data.local.dao.TagDao
import app.yekan.data.local.dao.WalletDao
import app.yekan.data.local.entities.toPerson
import app.yekan.data.models.Category
import app.yekan.data.models.Tag
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.Wallet
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.NoInternetException
import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.persiancalendar.global.yearMonthNameOfDate
import app.yekan.persiancalendar.utils.TransactionGroup
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Converts today's device-local Gregorian date to a Persian date through its day number and
 * returns the month zero-based, so the seventh month gives 6. Any exception yields 0.
 */
fun getCurrentPersianMonth(): Int {
    return try {
        val gregorian = Calendar.getInstance()
        val civilDate = CivilDate(
            gregorian.get(Calendar.YEAR),
            gregorian.get(Calendar.MONTH) + 1,
            gregorian.get(Calendar.DAY_OF_MONTH)
        )
        val persianDate = Jdn(civilDate).toPersianDate()
        persianDate.month - 1
    } catch (e: Exception) {
        0
    }
}

/**
 * Same conversion as the month function, but returns the Persian year, with a fixed fallback year
 * if the conversion throws.
 */
fun getCurrentPersianYear(): Int {
    return try {
        val gregorian = Calendar.getInstance()
        val civilDate = CivilDate(
            gregorian.get(Calendar.YEAR),
            gregorian.get(Calendar.MONTH) + 1,
            gregorian.get(Calendar.DAY_OF_MONTH)
        )
        val persianDate = Jdn(civilDate).toPersianDate()
        persianDate.year
    } catch (e: Exception) {
        1403
    }
}

/** The transactions of one day, as the month pages group them. */
typealias TransactionDateGroup = TransactionGroup

/**
 * The active account's transactions by month: one tab per month that has transactions (and the
 * current month), each page grouped by day; delete, and the detail sheet's attachments.
 */
@HiltViewModel
class TransactionsViewModel @Inject constructor(
    private val transactionRepository: ITransactionRepository,
    private val walletDao: WalletDao,
    private val categoryDao: CategoryDao,
    private val tagDao: TagDao,
    private val personDao: PersonDao,
    private val obligationDao: ObligationDao,
    private val currencyRepository: CurrencyRepository,
    private val attachmentRepository: IAttachmentRepository,
    private val userPreferences: UserPreferences,
) : ViewModel() {
    /**
     * Starts out loading, with today's Persian month (zero-based) and year as the selection;
     * buildMonths replaces this once every combined source has emitted.
     */
    val uiState = MutableStateFlow(
        ReportsUiState(emptyList(), true, null, getCurrentPersianMonth(), getCurrentPersianYear(), emptyList(), true, emptyList())
    )
    val uiStateFlow: StateFlow<ReportsUiState> get() = uiState

    /**
     * Written on every rebuild and read by updateSelectedTab; it is null until the first rebuild
     * or while no account is active.
     */
    var activeAccountId: String? = null

    /** Each month's day groups, by [buildTabKey]. */
    val tabCache = mutableMapOf<String, List<TransactionGroup>>()

    /**
     * The running attachment collection, kept so that a new load or a reset can cancel it.
     */
    private var attachmentsJob: Job? = null

    init {
        viewModelScope.launch {
            val references = combine(
                categoryDao.getAllCategories(), walletDao.getAllWallets(), tagDao.getAllTags(), personDao.getAllPersons(),
                currencyRepository.getCurrencies(),
            ) { categories, wallets, tags, persons, currencies ->
                TransactionReferenceData(
                    categories.map { Category(it.id, it.name, it.icon, it.type, it.parentId, it.owner_id, it.accountId) },
                    wallets.map { Wallet(it.id, it.name, it.walletTypeId, it.currencyId, it.accountId ?: "", it.details, it.owner_id, it.cachedBalance) },
                    persons.map { it.toPerson() },
                    tags.map { Tag(it.id, it.name, it.color, it.accountId, it.owner_id) },
                    currencies,
                )
            }
            // The account's settlement transactions show as settlements, not as uncategorised rows.
            @OptIn(ExperimentalCoroutinesApi::class)
            val accountSettlements = userPreferences.getActiveAccountId().flatMapLatest { id ->
                obligationDao.observeActiveSettlementTransactionIds(id.orEmpty()).map { id to it.toSet() }
            }
            // combine waits for every source to emit once and then rebuilds the whole state on any
            // later change, so one new transaction regroups every month.
            combine(
                accountSettlements, userPreferences.isPersianCalendar, userPreferences.getLanguage(),
                transactionRepository.allTransactions, references,
            ) { (accountId, settlementIds), persian, language, transactions, refs ->
                activeAccountId = accountId
                // Only the active account's wallets are kept. With no active account no wallet
                // matches, so no items survive and only the current month's tab is built.
                val accountWallets = refs.wallets.filter { it.accountId == accountId }.associateBy { it.id }
                // Transactions whose wallet is outside the account are dropped. A missing category
                // or currency just leaves that field null.
                val items = transactions.mapNotNull { t ->
                    val w = accountWallets[t.wallet_id] ?: return@mapNotNull null
                    val currency = refs.currencies.firstOrNull { it.id == w.currencyId }
                    TransactionItem(
                        t, refs.categories.firstOrNull { it.id == t.category_id },
                        w,
                        currency?.symbol, refs.persons.filter { t.person_ids.orEmpty().contains(it.id) },
                        refs.tags.filter { t.tag_ids.orEmpty().contains(it.id) }, currency?.isoCode, t.id in settlementIds,
                    )
                }
                buildMonths(accountId, persian, language, items)
            }.collect { uiState.value = it }
        }
    }

    /**
     * Example: items in 1402/12 and 1403/2, with today in 1403/5, give the tabs 1402-12, 1403-2
     * and 1403-5 in that order. Today's month is added even when it has no transactions.
     */
    private fun buildMonths(accountId: String?, persian: Boolean, language: String, items: List<TransactionItem>): ReportsUiState {
        val now = dateOf(System.currentTimeMillis(), persian)
        // Gregorian months are named in English outside the fa language, as the month pickers do.
        val monthNames = if (persian || language == "fa") yearMonthNameOfDate(now) else DateFormatSymbols(Locale.ENGLISH).months.toList()
        // A null timestamp counts as 0 millis.
        val byMonth = items.groupBy { dateOf(it.transaction.transaction_date_timestamp ?: 0L, persian).let { d -> d.year to d.month } }
        val tabs = (byMonth.keys + (now.year to now.month)).sortedWith(compareBy({ it.first }, { it.second })).map { (year, month) ->
            MonthTab("$year-$month", year, month, "${monthNames[month - 1]} $year", year == now.year && month == now.month, persian)
        }
        // Cleared first so that groups from a previous account or calendar don't stay under old
        // keys.
        tabCache.clear()
        for (tab in tabs) {
            // Items are grouped by the local midnight of their day. Days run newest first, and
            // items within a day also run newest first.
            val groups = byMonth[tab.year to tab.month].orEmpty()
                .groupBy { dayStart(it.transaction.transaction_date_timestamp ?: 0L) }
                .map { (day, dayItems) -> TransactionGroup(day, dayItems.sortedByDescending { it.transaction.transaction_date_timestamp ?: 0L }) }
                .sortedByDescending { it.dateForGrouping }
            if (accountId != null) tabCache[buildTabKey(accountId, tab.id, persian)] = groups
        }
        // The previous selection is kept if its month still has a tab; selectedMonth is
        // zero-based, hence the +1. Otherwise the current month, which is always among the tabs,
        // is chosen.
        val state = uiState.value
        // A calendar switch keeps no month in common, so the current month is selected again.
        val selected = tabs.firstOrNull { it.year == state.selectedYear && it.month == state.selectedMonth + 1 && state.isPersianCalendar == persian }
            ?: tabs.first { it.isCurrentMonth }
        // Only the selected tab's groups are published; other tabs are read from tabCache when the
        // pager moves.
        return state.copy(
            transactionGroups = accountId?.let { tabCache[buildTabKey(it, selected.id, persian)] }.orEmpty(),
            isLoading = false, selectedMonth = selected.month - 1, selectedYear = selected.year,
            monthTabs = tabs, isPersianCalendar = persian,
        )
    }

    /**
     * Takes the device-local calendar day of the instant and returns it as a civil date, or as the
     * matching Persian date when the Persian calendar is on.
     */
    private fun dateOf(millis: Long, persian: Boolean): AbstractDate {
        val c = Calendar.getInstance().apply { timeInMillis = millis }
        val civil = CivilDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        return if (persian) Jdn(civil).toPersianDate() else civil
    }

    /**
     * Local midnight of the instant's day, used as the grouping key for the day headers.
     */
    private fun dayStart(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Shows the month of the tab at [index]. */
    fun updateSelectedTab(index: Int) {
        val state = uiState.value
        // An index with no tab leaves the state unchanged.
        val tab = state.monthTabs.getOrNull(index) ?: return
        // Groups come from the cache built by the last rebuild, and are empty when there is no
        // account or no matching entry.
        uiState.value = state.copy(
            selectedMonth = tab.month - 1, selectedYear = tab.year,
            transactionGroups = activeAccountId?.let { tabCache[buildTabKey(it, tab.id, state.isPersianCalendar)] }.orEmpty(),
        )
    }

    fun selectReportsPage(page: Int) = updateSelectedTab(page)

    fun deleteTransaction(id: String) {
        viewModelScope.launch {
            // A failure stores the exception message as the state's error; a success changes no
            // state here.
            runCatching { transactionRepository.deleteTransaction(id) }
                .onFailure { e -> uiState.value = uiState.value.copy(error = e.message) }
        }
    }

    fun loadAttachmentsForTransaction(transactionId: String) {
        // The previous transaction's files go at once, not when this one's first arrive.
        resetState()
        // Each call replaces the job, so only the latest transaction's attachments are written.
        attachmentsJob = viewModelScope.launch {
            attachmentRepository.getAttachmentsForModel(transactionId).collect {
                uiState.value = uiState.value.copy(currentTransactionAttachments = it)
            }
        }
    }

    /** Clears what the detail sheet loaded. */
    fun resetState() {
        // Cancelling first stops a late emission from refilling the list after it has been
        // cleared.
        attachmentsJob?.cancel()
        uiState.value = uiState.value.copy(currentTransactionAttachments = emptyList())
    }

    /**
     * Runs in the view model's scope, so the download stops when the view model is cleared;
     * onProgress is passed straight to the repository.
     */
    fun downloadAttachment(attachmentId: String, onProgress: (Float) -> Unit) {
        viewModelScope.launch {
            val result = attachmentRepository.downloadAttachment(attachmentId, onProgress)
            // Negative progress signals failure: -1 without connectivity, -2 for any other error
            if (result.isFailure) onProgress(if (result.exceptionOrNull() is NoInternetException) -1f else -2f)
        }
    }

    companion object {
        /**
         * Example: account a1, tab 1403-7 and the Persian calendar give "a1/1403-7/true".
         */
        fun buildTabKey(accountId: String, monthTabId: String, isIranTime: Boolean): String = "$accountId/$monthTabId/$isIranTime"
    }
}
