/*
 * Drives a screen showing one person's transaction activity. The selected person id feeds both a
 * paged transaction list and a stream of aggregate rows, which are merged with category, person,
 * tag, wallet and currency streams into one UI state. Until selectPerson is called, the pager
 * emits nothing and the state stays in loading. The init collector writes loaded data into the
 * shared state flow, while deleteTransaction only changes the deleting flag and the error on it.
 */
package app.yekan.presentation.persons

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.models.withSubcategories
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.IPersonRepository
import app.yekan.data.repository.syncable.ITagRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@HiltViewModel
class PersonDetailViewModel @Inject constructor(
    private val personRepository: IPersonRepository,
    private val transactionRepository: ITransactionRepository,
    walletRepository: IWalletRepository,
    categoryRepository: ICategoryRepository,
    tagRepository: ITagRepository,
    currencyRepository: CurrencyRepository,
) : ViewModel() {

    /**
     * Null means no person is chosen yet, which the combine in init turns into a loading state.
     */
    private val selectedPersonId = MutableStateFlow<String?>(null)

    private val mutableUiState = MutableStateFlow(PersonDetailUiState())
    val uiState: StateFlow<PersonDetailUiState> = mutableUiState.asStateFlow()

    /**
     * filterNotNull holds back paging until a person is selected. flatMapLatest drops the previous
     * person's pager when the id changes, and cachedIn keeps loaded pages for the ViewModel's
     * lifetime.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedTransactions: Flow<PagingData<Transaction>> = selectedPersonId
        .filterNotNull()
        .flatMapLatest { personId ->
            transactionRepository.getPagedTransactionsForPerson(personId)
        }
        .cachedIn(viewModelScope)

    /**
     * Emits once each of the five sources has emitted at least once, then again whenever any of
     * them changes.
     */
    private val referenceData = combine(
        categoryRepository.getAllCategories(),
        personRepository.observePersonSummaries(),
        tagRepository.getTags(),
        walletRepository.observeWallets(),
        currencyRepository.getCurrencies(),
    ) { categories, persons, tags, wallets, currencies ->
        PersonReferenceData(categories, persons, tags, wallets, currencies)
    }

    /**
     * A null id emits an empty list instead of waiting, so the outer combine can still produce its
     * loading state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val transactionAggregates = selectedPersonId.flatMapLatest { personId ->
        if (personId == null) {
            flowOf(emptyList())
        } else {
            transactionRepository.getPersonTransactionAggregates(personId)
        }
    }

    init {
        viewModelScope.launch {
            try {
                combine(
                    selectedPersonId,
                    transactionAggregates,
                    referenceData,
                ) { personId, aggregates, data ->
                    if (personId == null) {
                        // This state appears only after referenceData has emitted too, because
                        // combine waits for all three sources.
                        return@combine PersonDetailUiState(isLoading = true)
                    }

                    // Looks the person up in the observed summaries, so an unknown id gives
                    // personNotFound rather than an error.
                    val person = data.persons.firstOrNull { it.id == personId }
                        ?: return@combine PersonDetailUiState(isLoading = false, personNotFound = true)
                    val walletsById = data.wallets.associateBy { it.id }
                    val currenciesById = data.currencies.associateBy { it.id }
                    // Rows are grouped by their wallet's currency, and rows whose wallet is
                    // missing share a null-currency group. Example: INCOME 500 and EXPENSE 200 in
                    // two wallets of one currency give income 500, expense 200 and net 300.
                    val summaries = aggregates
                        .groupBy { walletsById[it.walletId]?.currencyId }
                        .map { (currencyId, rows) ->
                            val income = rows.filter { it.type == TransactionType.INCOME }
                                .sumOf { it.totalAmount }
                            // Rows of any other type add to transactionCount but to neither income
                            // nor expense.
                            val expense = rows.filter { it.type == TransactionType.EXPENSE }
                                .sumOf { it.totalAmount }
                            PersonCurrencySummary(
                                currency = currencyId?.let { currenciesById[it] },
                                transactionCount = rows.sumOf { it.transactionCount },
                                income = income,
                                expense = expense,
                                net = income - expense,
                            )
                        }
                        .sortedBy { it.currency?.isoCode.orEmpty() }

                    // These totals span every currency. lastActivityTimestamp is null when no row
                    // has a timestamp.
                    PersonDetailUiState(
                        person = person,
                        transactionCount = aggregates.sumOf { it.transactionCount },
                        currencySummaries = summaries,
                        lastActivityTimestamp = aggregates.mapNotNull { it.lastActivityTimestamp }.maxOrNull(),
                        categoriesById = data.categories.withSubcategories().associateBy { it.id },
                        walletsById = walletsById,
                        currenciesById = currenciesById,
                        personsById = data.persons.associateBy { it.id },
                        tagsById = data.tags.associateBy { it.id },
                        isLoading = false,
                    )
                }.collect { loaded ->
                    // A running delete keeps its flag while the data refreshes
                    mutableUiState.value = loaded.copy(
                        isDeletingTransaction = mutableUiState.value.isDeletingTransaction,
                    )
                }
            } catch (e: Exception) {
                println("UI-PersonDetail: Failed to observe person activity: ${e.message}")
                // Keeps the last loaded data and only clears loading and sets the error. The
                // collection has ended by this point, so no further updates arrive.
                mutableUiState.value = mutableUiState.value.copy(
                    isLoading = false,
                    error = e.message ?: "Failed to load person activity",
                )
            }
        }
    }

    /**
     * Selecting the current id again restarts nothing, because MutableStateFlow ignores equal
     * values.
     */
    fun selectPerson(personId: String) {
        selectedPersonId.value = personId
    }

    fun deleteTransaction(transactionId: String) {
        viewModelScope.launch {
            // Clears any earlier error so a new failure is not confused with an old one.
            mutableUiState.value = mutableUiState.value.copy(
                isDeletingTransaction = true,
                error = null,
            )
            // A failure is stored in error instead of being thrown, so the coroutine always
            // reaches the reset below.
            runCatching { transactionRepository.deleteTransaction(transactionId) }.onFailure {
                mutableUiState.value = mutableUiState.value.copy(
                    error = it.message ?: "Failed to delete transaction",
                )
            }
            // Runs after both success and failure. This method never touches person or summary
            // data.
            mutableUiState.value = mutableUiState.value.copy(isDeletingTransaction = false)
        }
    }

}
