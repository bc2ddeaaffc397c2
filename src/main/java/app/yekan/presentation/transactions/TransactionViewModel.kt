/*
 * Backs a transaction editing screen by keeping one immutable TransactionUiState in a
 * MutableStateFlow, replaced with copy on every change, while the UI reads it through a read-only
 * StateFlow. At construction it starts loading reference data and launches four long-lived
 * collectors that mirror wallets, categories, persons and tags into that state. Each write
 * operation launches a coroutine on viewModelScope that sets isSaving, calls a repository, and
 * then stores either the outcome or the exception message in error. Operations that change
 * transactions publish TransactionUpdated through TransactionEventManager, and attachments are
 * saved only after the transaction exists, because they need its id and account.
 */
package app.yekan.presentation.transactions

import android.content.Context
import android.net.Uri
import app.yekan.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.CategoryType
import app.yekan.data.models.Transaction
import app.yekan.data.models.TransactionType
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.FileSizeManager
import app.yekan.data.repository.statics.BankRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.statics.WalletTypeRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.IAttachmentRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.IPersonRepository
import app.yekan.data.repository.syncable.ITagRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.utils.TransactionEvent
import app.yekan.utils.TransactionEventManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Repositories and context are internal rather than private, so other code in the module that is
 * handed this instance can reach them; createTag passes the instance to CreateTagJob.
 */
@HiltViewModel
class TransactionViewModel @Inject constructor(
    internal val walletRepository: IWalletRepository,
    internal val categoryRepository: ICategoryRepository,
    internal val personRepository: IPersonRepository,
    internal val tagRepository: ITagRepository,
    internal val transactionRepository: ITransactionRepository,
    internal val accountRepository: IAccountRepository,
    internal val currencyRepository: CurrencyRepository,
    internal val walletTypeRepository: WalletTypeRepository,
    internal val bankRepository: BankRepository,
    internal val attachmentRepository: IAttachmentRepository,
    private val transactionEventManager: TransactionEventManager,
    val configManager: ConfigManager,
    val fileSizeManager: FileSizeManager,
    @param:ApplicationContext internal val context: Context
) : ViewModel() {

    /**
     * Starts with every list empty, no active account, no current transaction, all flags false and
     * progress at 0f, so the UI can render before any loader or collector has delivered data.
     */
    internal val _uiState = MutableStateFlow(
        TransactionUiState(
            wallets = emptyList<Any>(),
            categories = emptyList<Any>(),
            persons = emptyList<Any>(),
            tags = emptyList<Any>(),
            currencies = emptyList<Any>(),
            walletTypes = emptyList<Any>(),
            banks = emptyList<Any>(),
            accounts = emptyList<Any>(),
            activeAccount = null,
            isSaving = false,
            error = null,
            successMessage = null,
            currentTransaction = null,
            currentAttachments = emptyList<Any>(),
            isEditMode = false,
            isSettlementOwnedTransaction = false,
            isProcessingAttachments = false,
            attachmentProcessingProgress = 0f,
            currentProcessingFile = null
        )
    )
    /**
     * Read-only view for the UI; only this class and module code going through uiStateFlow or
     * _uiState can replace the value.
     */
    val uiState: StateFlow<TransactionUiState> = _uiState.asStateFlow()
    internal val uiStateFlow get() = _uiState

    /**
     * Holds the four collector jobs started by restartDefaultScopedData so a later call can cancel
     * them before starting new ones.
     */
    private var jobs: List<Job> = emptyList()

    /**
     * loadCurrencies is called directly, while the other loaders each get their own coroutine, so
     * one suspended loader does not hold back the rest; the collectors are started last.
     */
    init {
        loadCurrencies()
        viewModelScope.launch { loadWalletTypes() }
        viewModelScope.launch { loadBanks() }
        viewModelScope.launch { loadAccounts() }
        viewModelScope.launch { loadActiveAccount() }
        restartDefaultScopedData()
    }

    /**
     * Cancelling the previous jobs first means that calling this again does not leave two
     * collectors writing the same field. Each collector copies only its own field from the latest
     * state, and viewModelScope runs on the main thread with no suspension between the read and
     * the write, so collectors do not overwrite each other's fields.
     */
    fun restartDefaultScopedData() {
        jobs.forEach { it.cancel() }
        jobs = emptyList()
        jobs = listOf(
            viewModelScope.launch {
                // collect does not return while the flow stays open, which is why each repository
                // gets a separate coroutine rather than sharing one.
                walletRepository.getWallets().collect { wallets ->
                    _uiState.value = _uiState.value.copy(wallets = wallets)
                }
            },
            viewModelScope.launch {
                categoryRepository.getAllCategories().collect { categories ->
                    _uiState.value = _uiState.value.copy(categories = categories)
                }
            },
            viewModelScope.launch {
                personRepository.getPersons().collect { persons ->
                    _uiState.value = _uiState.value.copy(persons = persons)
                }
            },
            viewModelScope.launch {
                tagRepository.getTags().collect { tags ->
                    _uiState.value = _uiState.value.copy(tags = tags)
                }
            }
        )
    }

    /**
     * Marks the screen as editing the saved leg, clears saving and attachment-progress flags, and
     * sets the success text. The event is published in a new coroutine because this function is
     * not suspend.
     */
    private fun completeTransferUpdate(transaction: Transaction) {
        _uiState.value = _uiState.value.copy(
            isSaving = false,
            successMessage = context.getString(R.string.transaction_updated_successfully),
            currentTransaction = transaction,
            isEditMode = true,
            isProcessingAttachments = false,
            attachmentProcessingProgress = 0f
        )
        viewModelScope.launch {
            transactionEventManager.publish(TransactionEvent.TransactionUpdated)
        }
    }

    /**
     * Clears only the one-shot error and success texts; data, flags and the current transaction
     * are kept.
     */
    fun resetUiState() {
        _uiState.value = _uiState.value.copy(error = null, successMessage = null)
    }

    fun createTransaction(
        wallet_id: String,
        accountId: String? = null,
        type: TransactionType,
        amount: Double,
        categoryId: String?,
        tagIds: List<String>? = null,
        tagNames: List<String>? = null,
        date: Long?,
        attachmentUris: List<String> = emptyList(),
        description: String? = null,
        personId: String? = null
    ) {
        // A null tagIds becomes an empty list. Attachments are saved after the repository returns
        // the new transaction, because addAttachments needs its id. Any exception from either step
        // clears isSaving and stores the message in error, and in that case no event is published.
        // No successMessage is set on create.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            try {
                val transaction = transactionRepository.createTransactionWithDetails(
                    amount, type, wallet_id, personId, categoryId, null, date, tagIds.orEmpty(), emptyList(), description
                )
                addAttachments(transaction, attachmentUris)
                _uiState.value = _uiState.value.copy(isSaving = false)
                transactionEventManager.publish(TransactionEvent.TransactionUpdated)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isSaving = false, error = e.message)
            }
        }
    }

    fun createWallet(
        name: String,
        typeId: Int,
        currencyId: Long,
        bankId: Long?,
        cardNumber: String?,
        accountNumber: String?,
        iban: String?,
        color: String?,
        icon: String?,
        initialBalance: Double?,
        description: String?,
        onCreated: ((String) -> Unit)?
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            try {
                // Only non-null arguments become entries, and bankId is stored as a string. For
                // example, bankId 12 with only iban also given yields {"bank_id": "12", "sheba":
                // iban}.
                val details = buildMap<String, Any> {
                    if (bankId != null) put("bank_id", bankId.toString())
                    if (cardNumber != null) put("card_number", cardNumber)
                    if (accountNumber != null) put("account_number", accountNumber)
                    if (iban != null) put("sheba", iban)
                }
                (if (initialBalance != null) {
                    walletRepository.createWalletWithInitTransaction(name, typeId, currencyId, details, initialBalance)
                } else {
                    walletRepository.createWallet(name, typeId, currencyId, details)
                })
                    .onSuccess { wallet ->
                        _uiState.value = _uiState.value.copy(isSaving = false)
                        // The callback receives the new wallet's id only on success; it is not
                        // called on failure.
                        onCreated?.invoke(wallet.id)
                    }
                    .onFailure { e ->
                        _uiState.value = _uiState.value.copy(isSaving = false, error = e.message)
                    }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isSaving = false, error = e.message)
            }
        }
    }

    fun createCategory(
        name: String,
        type: CategoryType,
        parentId: String?,
        icon: String?,
        onCreated: ((String) -> Unit)?
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            try {
                categoryRepository.createCategory(name, type, parentId, icon)
                    .onSuccess { category ->
                        _uiState.value = _uiState.value.copy(isSaving = false)
                        onCreated?.invoke(category.id)
                    }
                    .onFailure { e ->
                        _uiState.value = _uiState.value.copy(
                            isSaving = false,
                            error = e.message ?: "Failed to create category"
                        )
                    }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSaving = false,
                    error = e.message ?: "Failed to create category"
                )
            }
        }
    }

    fun createPerson(
        full_name: String,
        description: String?,
        icon: String?,
        phone: String?,
        email: String?,
        picturePath: String?,
        note: String?,
        onCreated: ((String) -> Unit)?
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            try {
                // Null phone, email and note are sent as empty strings, and the two literal empty
                // strings fill fixed positional arguments of the repository call.
                personRepository.createPerson(full_name, phone.orEmpty(), "", email.orEmpty(), "", note.orEmpty())
                    .onSuccess { person ->
                        _uiState.value = _uiState.value.copy(isSaving = false)
                        onCreated?.invoke(person.id)
                    }
                    .onFailure { e ->
                        _uiState.value = _uiState.value.copy(
                            isSaving = false,
                            error = e.message ?: "Failed to create person"
                        )
                    }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isSaving = false,
                    error = e.message ?: "Failed to create person"
                )
            }
        }
    }

    fun createTag(name: String, color: String?, onCreated: (String) -> Unit) {
        // Delegates all work to CreateTagJob inside the launched coroutine, passing a null color
        // as an empty string.
        viewModelScope.launch { CreateTagJob(this@TransactionViewModel, name, color.orEmpty(), onCreated).run() }
    }

    // --- Transfer Operations ---

    fun createTransfer(
        sourceWalletId: String,
        destinationWalletId: String,
        amount: Double,
        description: String?,
        date: Long?,
        attachmentUris: List<String>,
        sourceAccountId: String?,
        destAccountId: String?
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            try {
                // Both wallet ids and both optional account ids go to the repository in one call.
                // The returned transaction is then used for the attachments, and the sequence
                // otherwise matches createTransaction.
                val transaction = transactionRepository.createTransfer(
                    sourceWalletId, destinationWalletId, sourceAccountId, destAccountId, amount, description, date
                )
                addAttachments(transaction, attachmentUris)
                _uiState.value = _uiState.value.copy(isSaving = false)
                transactionEventManager.publish(TransactionEvent.TransactionUpdated)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isSaving = false, error = e.message)
            }
        }
    }

    // --- Data Loading ---

    suspend fun loadTransactionById(id: String): Transaction? {
        return try {
            val txn = transactionRepository.getTransactionById(id)
            // A row counts as settlement-owned when it has a transferGroupId but is not a
            // TRANSFER. For example, an EXPENSE with group "g1" gives true, a TRANSFER in "g1"
            // gives false, and a missing row gives false with isEditMode false.
            val belongsToSettlement = txn != null && txn.transferGroupId != null && txn.type != TransactionType.TRANSFER
            _uiState.value = _uiState.value.copy(
                currentTransaction = txn,
                isEditMode = txn != null,
                isSettlementOwnedTransaction = belongsToSettlement
            )
            // Attachments are loaded only for a found transaction, so a missing id leaves
            // currentAttachments as it was.
            if (txn != null) {
                loadAttachmentsForTransaction(txn.id)
            }
            txn
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(error = e.message)
            null
        }
    }

    suspend fun loadTransferCounterpart(transferId: String): Transaction? {
        return try {
            // Errors are reported through state and the result becomes null, so callers need not
            // catch.
            transactionRepository.getTransferCounterpart(transferId)
        } catch (e: Exception) {
            _uiState.value = _uiState.value.copy(error = e.message)
            null
        }
    }

    private suspend fun addAttachments(transaction: Transaction, attachmentUris: List<String>) {
        // Returns without calling the repository when there is nothing to attach.
        if (attachmentUris.isEmpty()) return
        // Each string is parsed as a Uri and saved under the "transaction" entity type with this
        // transaction's id. A null account or owner id is sent as an empty string.
        attachmentRepository.saveAttachments(
            attachmentUris.map { Uri.parse(it) }, "transaction", transaction.id, transaction.accountId.orEmpty(),
            transaction.owner_id.orEmpty(), null
        ).getOrThrow()
    }

    fun updateTransaction(
        id: String,
        wallet_id: String,
        type: TransactionType,
        amount: Double,
        categoryId: String?,
        tagIds: List<String>,
        date: Long?,
        description: String?,
        personId: String? = null
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            try {
                // Person and category come from the arguments. The sixth argument is always null
                // and the attachment list passed here is always empty.
                val transaction = transactionRepository.updateTransaction(
                    id, amount, type, wallet_id, personId, categoryId, null, date, tagIds, emptyList(), description
                )
                // Unlike completeTransferUpdate, this leaves isEditMode and the
                // attachment-progress fields unchanged.
                _uiState.value = _uiState.value.copy(
                    isSaving = false,
                    successMessage = context.getString(R.string.transaction_updated_successfully),
                    currentTransaction = transaction
                )
                transactionEventManager.publish(TransactionEvent.TransactionUpdated)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isSaving = false, error = e.message)
            }
        }
    }

    /** Saves both legs of an edited transfer: the source leg negative, the destination leg positive. */
    fun updateTransfer(
        source: Transaction,
        destination: Transaction,
        sourceWalletId: String,
        destinationWalletId: String,
        amount: Double,
        date: Long?,
        description: String?
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSaving = true)
            try {
                // abs makes the sign independent of the input: an amount of -50 or 50 both store
                // -50 on the source leg and 50 on the destination leg. Person and category are
                // passed as null, and each leg keeps its own tags.
                val saved = transactionRepository.updateTransaction(
                    source.id, -abs(amount), TransactionType.TRANSFER, sourceWalletId, null, null, null, date,
                    source.tag_ids.orEmpty(), emptyList(), description
                )
                // The destination leg's result is not kept. If this call throws, the source update
                // has already run and the catch only reports the error.
                transactionRepository.updateTransaction(
                    destination.id, abs(amount), TransactionType.TRANSFER, destinationWalletId, null, null, null, date,
                    destination.tag_ids.orEmpty(), emptyList(), description
                )
                // Only the source leg becomes currentTransaction.
                completeTransferUpdate(saved)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isSaving = false, error = e.message)
            }
        }
    }

    /** Deletes the transaction, and the other leg too when it is a transfer. */
    fun deleteTransaction(transaction: Transaction, onDeleted: () -> Unit) {
        // isSaving is not touched here, and onDeleted runs only after the delete and the event
        // have both succeeded.
        viewModelScope.launch {
            try {
                // The repository deletes a transfer's other leg with it.
                transactionRepository.deleteTransaction(transaction.id)
                transactionEventManager.publish(TransactionEvent.TransactionUpdated)
                onDeleted()
            } catch (e: Exception) {
                // On failure onDeleted is not called, so the caller stays on its current screen
                // with the error in state.
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }

    /**
     * Unlike the save operations, this does not set isSaving, so the UI gets no progress flag
     * while truncation runs.
     */
    fun truncateTransactions() {
        viewModelScope.launch {
            // The update event is sent only after truncation returns. A failure is stored in the
            // error field.
            try {
                transactionRepository.truncateTransactions()
                transactionEventManager.publish(TransactionEvent.TransactionUpdated)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }
}
