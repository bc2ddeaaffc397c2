/*
 * All state lives in one MutableStateFlow of FilterUiState, and every method replaces it with a
 * modified copy. Init starts collectors that keep the reference lists and the calendar mode
 * current. Selection methods only edit the chosen ids, and results are recomputed by applyFilters
 * through ApplyFiltersJob. Search runs UnifiedSearchJob, which calls back into
 * settlementTransactionIdsFor and buildTransactionItems. Opening the filter sheet snapshots the
 * selection into draft; that snapshot comes back if the sheet is dismissed instead of applied.
 * Exports read the current filtered transactions and share the written file.
 */
package app.yekan.presentation.filter

import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.dao.AccountDao
import app.yekan.data.local.dao.CategoryDao
import app.yekan.data.local.dao.ObligationDao
import app.yekan.data.local.dao.PersonDao
import app.yekan.data.local.dao.TagDao
import app.yekan.data.local.dao.WalletDao
import app.yekan.data.local.entities.toAccount
import app.yekan.data.local.entities.toPerson
import app.yekan.data.models.Account
import app.yekan.data.models.Category
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionItem
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.utils.ExcelXmlExportManager
import app.yekan.utils.JsonExportManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Filters the user's transactions by wallet, category, tag, person and date range, searches them,
 * and exports the filtered list. The filters run when applied (ApplyFiltersJob), not on every change.
 */
@HiltViewModel
class FilterViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val transactionRepository: ITransactionRepository,
    private val walletDao: WalletDao,
    private val categoryDao: CategoryDao,
    private val tagDao: TagDao,
    private val personDao: PersonDao,
    val currencyRepository: CurrencyRepository,
    val userPreferences: UserPreferences,
    val labels: ConfigManager,
    private val obligationDao: ObligationDao,
    private val accountDao: AccountDao,
) : ViewModel() {
    /**
     * uiState returns this same flow object, so writes through either name reach the same
     * collectors.
     */
    @JvmField
    val mutableUiState = MutableStateFlow(FilterUiState())
    val uiState: MutableStateFlow<FilterUiState> get() = mutableUiState

    /** Set once the route's wallet or day has been applied; lives as long as the filters it guards. */
    var seeded = false

    /**
     * Hilt fills this in after construction, so it is read in loadAttachmentsForTransaction and
     * not during init.
     */
    @Inject
    lateinit var attachmentRepository: IAttachmentRepository

    init {
        viewModelScope.launch {
            // combine emits only after each of the five flows has emitted at least once, so
            // referencesLoaded turns true only once every reference list is present. A later
            // emission from any of the flows rebuilds all five lists on a copy of the state taken
            // at that moment.
            combine(
                walletDao.getAllWallets(), categoryDao.getAllCategories(), tagDao.getAllTags(),
                personDao.getAllPersons(), currencyRepository.getCurrencies(),
            ) { wallets, categories, tags, persons, currencies ->
                uiState.value.copy(
                    availableWallets = wallets.map {
                        Wallet(it.id, it.name, it.walletTypeId, it.currencyId, it.accountId ?: "", it.details, it.owner_id, it.cachedBalance)
                    },
                    availableCategories = categories.map {
                        Category(it.id, it.name, it.icon, it.type, it.parentId, it.owner_id, it.accountId)
                    },
                    availableTags = tags.map { Tag(it.id, it.name, it.color, it.accountId, it.owner_id) },
                    availablePersons = persons.map { it.toPerson() },
                    availableCurrencies = currencies,
                    referencesLoaded = true,
                )
            }.collect { uiState.value = it }
        }
        viewModelScope.launch {
            // Accounts are collected apart from the combine above, so the account list can arrive
            // before or after the other references.
            accountDao.getAllAccounts().collect { accounts -> uiState.value = uiState.value.copy(availableAccounts = accounts.map { it.toAccount() }) }
        }
        viewModelScope.launch {
            // The stored preference sets the calendar mode; updatePeriodMode overrides it until
            // the preference emits again.
            userPreferences.isPersianCalendar.collect { uiState.value = uiState.value.copy(isPersianCalendar = it) }
        }
    }

    fun applyFilters() {
        // Each call starts a new job, and nothing here cancels one that is already running.
        viewModelScope.launch { ApplyFiltersJob(this@FilterViewModel)() }
    }

    suspend fun settlementTransactionIdsFor(state: FilterUiState): Set<String> {
        // With an account selected, only its id is queried. Otherwise the distinct account ids of
        // all available wallets are queried, e.g. wallets in accounts A, A and B query A and B
        // once each.
        val accountIds = state.selectedAccount?.let { listOf(it.id) }
            ?: state.availableWallets.map { it.accountId }.distinct()
        // first() takes one snapshot of each observed flow, so the returned set does not follow
        // later changes to obligations.
        return accountIds.flatMap { obligationDao.observeActiveSettlementTransactionIds(it).first() }.toSet()
    }

    /**
     * Each lookup is a linear scan of the state's lists; a transaction whose wallet or category is
     * not found gets null for it instead of failing.
     */
    fun buildTransactionItems(transactions: List<Transaction>, state: FilterUiState, settlementIds: Set<String>): List<TransactionItem> =
        transactions.map { transaction ->
            val wallet = state.availableWallets.firstOrNull { it.id == transaction.wallet_id }
            // The currency is found through the wallet's currencyId, so a transaction without a
            // known wallet gets no currency symbol and no ISO code.
            val currency = state.availableCurrencies.firstOrNull { it.id == wallet?.currencyId }
            TransactionItem(
                transaction = transaction,
                category = state.availableCategories.firstOrNull { it.id == transaction.category_id },
                wallet = wallet,
                currencySymbol = currency?.symbol,
                persons = state.availablePersons.filter { transaction.person_ids.orEmpty().contains(it.id) },
                tags = state.availableTags.filter { transaction.tag_ids.orEmpty().contains(it.id) },
                currencyIsoCode = currency?.isoCode,
                isSettlementTransaction = transaction.id in settlementIds,
            )
        }

    /**
     * Settlement ids for the state are fetched first, then the items are built with them.
     */
    suspend fun enrichTransactions(transactions: List<Transaction>, state: FilterUiState): List<TransactionItem> =
        buildTransactionItems(transactions, state, settlementTransactionIdsFor(state))

    fun resolveSelectedPersonIds(state: FilterUiState): Set<String> = state.selectedPersons

    /**
     * Filter kinds combine with AND, and values within one kind combine with OR; an empty
     * selection or a null bound lets everything through. For example, tags {t1, t2} keep a
     * transaction tagged only t2, but if wallets {w1} are also selected it must be in w1 too.
     */
    fun filterTransactions(transactions: List<TransactionItem>, state: FilterUiState, selectedPersonIds: Set<String>): List<TransactionItem> =
        transactions.filter { item ->
            val t = item.transaction
            // A transaction without a date counts as 0, so it fails any fromDate after the epoch
            // and sorts after all dated ones; both date bounds are inclusive.
            val date = t.transaction_date_timestamp ?: 0L
            (state.selectedWallets.isEmpty() || t.wallet_id in state.selectedWallets) &&
                (state.selectedCategories.isEmpty() || t.category_id in state.selectedCategories) &&
                (state.selectedTags.isEmpty() || t.tag_ids.orEmpty().any { it in state.selectedTags }) &&
                (selectedPersonIds.isEmpty() || t.person_ids.orEmpty().any { it in selectedPersonIds }) &&
                (state.selectedAccount == null || item.wallet?.accountId == state.selectedAccount.id) &&
                (state.fromDate == null || date >= state.fromDate) && (state.toDate == null || date <= state.toDate)
        }.sortedByDescending { it.transaction.transaction_date_timestamp ?: 0L }

    /** One group a day, newest day first. */
    fun groupTransactions(transactions: List<TransactionItem>): List<TransactionGroup> =
        transactions.groupBy { dayStart(it.transaction.transaction_date_timestamp ?: 0L) }
            .map { (day, items) -> TransactionGroup(day, items) }
            .sortedByDescending { it.dateForGrouping }

    /**
     * Uses the device's default time zone, so a 14:35 timestamp maps to that local day's midnight
     * and all of that day's transactions share one key.
     */
    private fun dayStart(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Each removal builds the new state first and passes it to removeAndApply, which decides
     * whether to run the filters again.
     */
    fun removeWalletFilter(id: String) = removeAndApply(uiState.value.copy(selectedWallets = uiState.value.selectedWallets - id))

    fun removeCategoryFilter(id: String) = removeAndApply(uiState.value.copy(selectedCategories = uiState.value.selectedCategories - id))

    fun removeTagFilter(id: String) = removeAndApply(uiState.value.copy(selectedTags = uiState.value.selectedTags - id))

    fun removePersonFilter(id: String) = removeAndApply(uiState.value.copy(selectedPersons = uiState.value.selectedPersons - id))

    /**
     * left is true when any id set is non-empty or either date bound is set.
     */
    private fun removeAndApply(state: FilterUiState) {
        val left = state.selectedWallets.isNotEmpty() || state.selectedCategories.isNotEmpty() || state.selectedTags.isNotEmpty() ||
            state.selectedPersons.isNotEmpty() || state.fromDate != null || state.toDate != null
        // With its last filter gone the list empties, as after clearing, instead of keeping that filter's results.
        uiState.value = if (left) state else state.copy(transactions = emptyList(), groupedTransactions = emptyList())
        // The filters run again only when something is left, because the empty case was already
        // settled above.
        if (left) applyFilters()
    }

    /**
     * Only the flag is reset; the listed transactions stay as they are.
     */
    fun clearDuplicateFilter() { uiState.value = uiState.value.copy(isFindingDuplicates = false) }

    // The selection as it stood when the filter sheet opened; dismissing the sheet restores it.
    private var draft: FilterUiState? = null

    fun showFilterOptions() {
        // The snapshot is taken before the sheet opens, so it holds exactly the selection a
        // dismissal should return to.
        draft = uiState.value
        uiState.value = uiState.value.copy(showFilterBottomSheet = true)
    }

    fun clearDraftFilters() {
        // Without a snapshot (the sheet was never opened, or was already applied, cleared or
        // restored) this does nothing, so repeated calls do no harm.
        val saved = draft ?: return
        draft = null
        // Only the seven selection fields are restored; results, search state and sheet flags are
        // left as they are.
        uiState.value = uiState.value.copy(
            selectedWallets = saved.selectedWallets, selectedCategories = saved.selectedCategories,
            selectedTags = saved.selectedTags, selectedPersons = saved.selectedPersons, selectedAccount = saved.selectedAccount,
            fromDate = saved.fromDate, toDate = saved.toDate,
        )
    }

    fun clearAllFilters() {
        // Dropping the snapshot means a later dismissal cannot bring the cleared filters back.
        draft = null
        uiState.value = uiState.value.copy(
            selectedWallets = emptySet(), selectedCategories = emptySet(), selectedTags = emptySet(), selectedPersons = emptySet(),
            selectedAccount = null, fromDate = null, toDate = null, transactions = emptyList(), groupedTransactions = emptyList(),
        )
    }

    fun applyCurrentFilters() {
        // The snapshot is cleared before closing, so the hide callback that follows finds none and
        // keeps the applied choices.
        draft = null
        // closeBottomSheet is a one-shot request that onBottomSheetClosed resets.
        uiState.value = uiState.value.copy(closeBottomSheet = true)
        applyFilters()
    }

    fun updatePeriodMode(persian: Boolean) { uiState.value = uiState.value.copy(isPersianCalendar = persian) }

    /**
     * This sets the account rather than toggling it, so choosing the same account again keeps it
     * selected; results change only after applyFilters.
     */
    fun selectAccount(account: Account) { uiState.value = uiState.value.copy(selectedAccount = account) }

    /**
     * Only the selection changes here; e.g. {w1, w2} toggled on w2 becomes {w1}.
     */
    fun updateWalletSelection(id: String) { uiState.value = uiState.value.let { it.copy(selectedWallets = it.selectedWallets.toggle(id)) } }

    fun updateCategorySelection(id: String) { uiState.value = uiState.value.let { it.copy(selectedCategories = it.selectedCategories.toggle(id)) } }

    fun updateTagSelection(id: String) { uiState.value = uiState.value.let { it.copy(selectedTags = it.selectedTags.toggle(id)) } }

    fun updatePersonSelection(id: String) { uiState.value = uiState.value.let { it.copy(selectedPersons = it.selectedPersons.toggle(id)) } }

    /**
     * Set minus and plus return a new set, so the set held by the previous state is left
     * untouched.
     */
    private fun Set<String>.toggle(id: String) = if (id in this) this - id else this + id

    /**
     * A null bound leaves that side of the period open.
     */
    fun setExactPeriod(start: Long?, end: Long?) { uiState.value = uiState.value.copy(fromDate = start, toDate = end) }

    fun onBottomSheetVisible(visible: Boolean) {
        // A sheet closed without applying (swipe, scrim, back) drops its unapplied choices.
        if (!visible) {
            // The old selection is restored before the flag goes down, so the state that hides the
            // sheet already carries it.
            clearDraftFilters()
            uiState.value = uiState.value.copy(showFilterBottomSheet = false)
        }
    }

    fun onBottomSheetClosed() { uiState.value = uiState.value.copy(closeBottomSheet = false) }

    fun clearError() { uiState.value = uiState.value.copy(errorMessage = null) }

    fun toggleSearch() {
        // Both entering and leaving search start from an empty query and no results.
        uiState.value = uiState.value.copy(isSearching = !uiState.value.isSearching, searchQuery = "", searchResults = emptyList())
    }

    fun enterSearchMode() { uiState.value = uiState.value.copy(isSearching = true) }

    fun onBack() { uiState.value = uiState.value.copy(isSearching = false, searchQuery = "", searchResults = emptyList()) }

    fun search(query: String) {
        // The query is set before the job starts because UnifiedSearchJob writes results only
        // while searchQuery still equals its query. Each keystroke's job therefore supersedes the
        // earlier ones.
        uiState.value = uiState.value.copy(searchQuery = query)
        viewModelScope.launch { UnifiedSearchJob(this@FilterViewModel, query)() }
    }

    /**
     * A wallet, category, tag or person hit becomes the only filter of its kind; a note hit filters to its wallet alone,
     * so that its transaction is listed whatever the filters were.
     */
    fun onSearchResultSelected(result: SearchResult) {
        // Search closes in the same state update that sets the new filter, and the filters are
        // applied afterwards.
        val state = uiState.value.copy(isSearching = false, searchResults = emptyList())
        // For the first four kinds, selections of the other kinds and the selected account are
        // kept.
        uiState.value = when (result) {
            is SearchResult.WalletResult -> state.copy(selectedWallets = setOf(result.wallet.id))
            is SearchResult.CategoryResult -> state.copy(selectedCategories = setOf(result.category.id))
            is SearchResult.TagResult -> state.copy(selectedTags = setOf(result.tag.id))
            is SearchResult.PersonResult -> state.copy(selectedPersons = setOf(result.person.id))
            is SearchResult.TransactionNoteResult -> state.copy(
                selectedWallets = setOf(result.transaction.wallet_id), selectedCategories = emptySet(), selectedTags = emptySet(),
                selectedPersons = emptySet(), fromDate = null, toDate = null,
            )
        }
        applyFilters()
    }

    fun delete(item: TransactionItem) {
        viewModelScope.launch { DeleteTransactionJob(this@FilterViewModel, item.transaction.id)() }
    }

    private var attachmentsJob: Job? = null

    /** The detail sheet's attachments, kept current until another transaction's are loaded. */
    fun loadAttachmentsForTransaction(transactionId: String) {
        // Cancelling the old collector stops a late emission for the previous transaction from
        // overwriting this one's files.
        attachmentsJob?.cancel()
        // The previous transaction's files go at once, not when this one's first arrive.
        clearCurrentTransactionAttachments()
        attachmentsJob = viewModelScope.launch {
            // Collection continues until the next load or the end of viewModelScope cancels it, so
            // later changes to the attachments show up.
            attachmentRepository.getAttachmentsForModel(transactionId).collect {
                uiState.value = uiState.value.copy(currentTransactionAttachments = it)
            }
        }
    }

    fun clearCurrentTransactionAttachments() { uiState.value = uiState.value.copy(currentTransactionAttachments = emptyList()) }

    fun exportToCsv() {
        viewModelScope.launch { ExportToCsvJob(this@FilterViewModel)() }
    }

    fun exportToExcel() = export { state, items ->
        ExcelXmlExportManager(context).exportTransactions(exportName(state), state.isPersianCalendar, items)
    }

    fun exportToJson() = export { state, items ->
        val currencies = LinkedHashMap(currencyRepository.getCurrencies().first().associateBy { it.id })
        JsonExportManager(context).exportToJson(items, exportName(state), currencies, state.isPersianCalendar)
    }

    /** One text line a transaction, 40 lines an A4 page. */
    fun exportToPdf() = export { state, items ->
        runCatching {
            val document = PdfDocument()
            try {
                val paint = Paint().apply { textSize = 10f }
                // The header is the first line of the first page only; e.g. 85 transactions make
                // 86 lines, split into pages of 40, 40 and 6.
                val lines = listOf(ExcelXmlExportManager.header) + items.map { ExcelXmlExportManager.cells(it, state.isPersianCalendar) }
                // 595 by 842 points is A4 at 72 points per inch; page numbers start at 1.
                lines.chunked(40).forEachIndexed { index, chunk ->
                    val page = document.startPage(PdfDocument.PageInfo.Builder(595, 842, index + 1).create())
                    // Left-to-right marks around each bar keep Persian cells in their columns (neutrals between them would join one reversed run).
                    chunk.forEachIndexed { i, row -> page.canvas.drawText(row.joinToString("\u200E  |  \u200E"), 24f, 40f + i * 19f, paint) }
                    document.finishPage(page)
                }
                val file = File(context.cacheDir, exportName(state) + "_${if (state.isPersianCalendar) "خروجی" else "Export"}.pdf")
                // outputStream truncates an existing file, so a second export under the same name
                // replaces the first.
                file.outputStream().use { document.writeTo(it) }
                // The file is the runCatching result, so any exception thrown above becomes a
                // failed Result instead.
                file
            } finally {
                // The document is closed after success and failure alike.
                document.close()
            }
        }
    }

    /**
     * An account named Home/Work gives Home_Work where the separator is '/', so the name cannot
     * point into a subdirectory; with no account selected the name is AllAccounts.
     */
    private fun exportName(state: FilterUiState) = (state.selectedAccount?.name ?: "AllAccounts").replace(File.separatorChar, '_')

    private fun export(write: suspend (FilterUiState, List<TransactionItem>) -> Result<File>) {
        viewModelScope.launch {
            // One snapshot serves both the empty check and the export, so changes made while the
            // file is written do not mix in.
            val state = uiState.value
            // When the filtered list is empty, an error message is set and no file is written.
            if (state.transactions.isEmpty()) {
                uiState.value = state.copy(errorMessage = "No transactions to export")
                return@launch
            }
            // This exports the filtered list, not the search results. On success the file is
            // shared; on failure the exception's message is shown.
            write(state, state.transactions)
                .onSuccess { ExcelXmlExportManager(context).shareFile(it) }
                .onFailure { uiState.value = uiState.value.copy(errorMessage = "Export failed: ${it.message}") }
        }
    }
}
