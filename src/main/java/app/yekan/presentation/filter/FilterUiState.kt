/*
 * Holds the filter screen's whole state as one immutable value: loaded and grouped transactions,
 * the search query and its results, the chosen filters, the option lists those filters are picked
 * from, and flags for the bottom sheet and the duplicate search. Every property is a val, so a
 * change means copying with new values, and the defaults describe an empty screen before anything
 * has loaded.
 */
package app.yekan.presentation.filter

import app.yekan.data.models.Account
import app.yekan.data.models.Bank
import app.yekan.data.models.Category
import app.yekan.data.models.Person
import app.yekan.data.models.Tag
import app.yekan.data.models.TransactionItem
import app.yekan.data.models.Wallet
import app.yekan.persiancalendar.utils.TransactionGroup

/**
 * Selections are sets of String keys, so selecting the same key twice changes nothing, while
 * selectedAccount holds at most one Account. hasActiveFilters and filterCount are stored rather
 * than derived from the selections, so any code that changes a selection must update them in the
 * same copy or they fall out of step.
 */
data class FilterUiState(
    val transactions: List<TransactionItem> = emptyList(),
    val groupedTransactions: List<TransactionGroup> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    // Search state
    val searchQuery: String = "",
    val searchResults: List<SearchResult> = emptyList(),
    val isSearching: Boolean = false,

    // Filter state
    val isPersianCalendar: Boolean = false,
    val selectedWallets: Set<String> = emptySet(),
    val selectedCategories: Set<String> = emptySet(),
    val selectedTags: Set<String> = emptySet(),
    val selectedPersons: Set<String> = emptySet(),
    val selectedAccount: Account? = null,
    val fromDate: Long? = null,
    val toDate: Long? = null,

    // Available filter options
    val availableWallets: List<Wallet> = emptyList(),
    val availableCategories: List<Category> = emptyList(),
    val availableTags: List<Tag> = emptyList(),
    val availablePersons: List<Person> = emptyList(),
    val availableAccounts: List<Account> = emptyList(),
    val availableCurrencies: List<app.yekan.data.models.Currency> = emptyList(),
    val availableBanks: List<Bank> = emptyList(),
    val availableWalletTypes: List<app.yekan.data.models.WalletType> = emptyList(),
    /** Set once the wallets, categories, tags, persons and currencies have come from the database. */
    val referencesLoaded: Boolean = false,

    // Filter summary
    val hasActiveFilters: Boolean = false,
    val filterCount: Int = 0,

    // UI state
    val showFilterBottomSheet: Boolean = false,
    val closeBottomSheet: Boolean = false,
    val isFindingDuplicates: Boolean = false,

    // Attachments for current transaction being viewed
    val currentTransactionAttachments: List<app.yekan.data.models.Attachment> = emptyList(),
)
