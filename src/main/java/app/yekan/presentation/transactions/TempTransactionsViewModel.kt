/*
 * Holds the screen state for temporary transactions and lets the UI confirm, delete or
 * re-categorise each one. The repository's stream of temporaries and the category list are
 * collected into one StateFlow that the UI observes. Confirming creates a real transaction from
 * the temporary's fields and then deletes the temporary, while a set of in-flight ids blocks a
 * repeated confirm. Results reach the UI as short code strings in error or successMessage. Wallet
 * and currency names are looked up on demand and fall back to fixed text on any miss or exception.
 */
package app.yekan.presentation.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.models.Transaction
import app.yekan.data.repository.SmsTransactionRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.ICategoryRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.utils.YekanLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class TempTransactionsViewModel @Inject constructor(
    private val transactionRepository: ITransactionRepository,
    private val walletRepository: IWalletRepository,
    private val currencyRepository: CurrencyRepository,
    private val categoryRepository: ICategoryRepository,
    private val smsTransactionRepository: SmsTransactionRepository
) : ViewModel() {

    /**
     * Every update copies the current value, so fields not named in copy keep what the other
     * coroutines last wrote.
     */
    private val _uiState = MutableStateFlow(
        TempTransactionsUiState(
            transactions = emptyList(),
            categories = emptyList(),
            isLoading = false,
            error = null,
            successMessage = null
        )
    )
    val uiState: StateFlow<TempTransactionsUiState> = _uiState.asStateFlow()
    /**
     * Stays null until the first emission, so the first list, even an empty one, always refreshes
     * the notification.
     */
    private var lastListSize: Int? = null

    init {
        viewModelScope.launch {
            // Loading stays true until the first list arrives or the stream fails.
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                // collect suspends for as long as the stream emits, and the catch below only sees
                // failures thrown by the stream or by the refresh call.
                transactionRepository.getTemporaryTransactions().collect { transactions ->
                    _uiState.value = _uiState.value.copy(
                        transactions = transactions,
                        isLoading = false
                    )

                    // Update notification if list size changed
                    val currentSize = transactions.size
                    // A list going from 3 to 3 items, such as after a category edit, skips the
                    // refresh, while 3 to 2 refreshes once.
                    if (lastListSize != currentSize) {
                        lastListSize = currentSize
                        smsTransactionRepository.refreshPendingSmsNotification()
                    }
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    error = e.message,
                    isLoading = false
                )
            }
        }

        // Needs its own coroutine because the collect above does not return while its stream is
        // active.
        viewModelScope.launch {
            categoryRepository.getAllCategories().collect { categories ->
                _uiState.value = _uiState.value.copy(categories = categories)
            }
        }
    }

    suspend fun getCurrencyNameByWalletId(walletId: String): String {
        return try {
            val wallet = walletRepository.getWalletById(walletId)
            if (wallet != null) {
                val currency = currencyRepository.getCurrencyById(wallet.currencyId)
                // Keeps only the first space-separated word of the currency name, so a name like
                // "US Dollar" gives "US".
                currency?.name?.split(" ")?.firstOrNull() ?: "ریال"
            } else {
                "ریال"
            }
        } catch (e: Exception) {
            "ریال"
        }
    }

    suspend fun getWalletNameById(walletId: String): String {
        return try {
            val wallet = walletRepository.getWalletById(walletId)
            wallet?.name ?: "نامشخص"
        } catch (e: Exception) {
            "نامشخص"
        }
    }

    // Temporaries whose confirm runs: a second tap meanwhile would create the transaction twice.
    private val confirming = mutableSetOf<String>()

    fun confirmTransaction(transaction: Transaction) {
        // add returns false when the id is already in the set, so a repeated call returns before
        // launching anything.
        if (!confirming.add(transaction.id)) return
        viewModelScope.launch {
            try {
                val result = runCatching {
                    // Only the first person id is carried over, and the new transaction gets no
                    // bill and no attachments.
                    transactionRepository.createTransactionWithDetails(
                        amount = transaction.amount,
                        type = transaction.type,
                        walletId = transaction.wallet_id,
                        personId = transaction.person_ids?.firstOrNull(),
                        categoryId = transaction.category_id,
                        billId = null,
                        occurredAtMillis = transaction.transaction_date_timestamp,
                        tagIds = transaction.tag_ids.orEmpty(),
                        attachmentIds = emptyList(),
                        note = transaction.note,
                        source = transaction.creationSource,
                        metadata = transaction.smsRecognitionContext
                    )
                }
                if (result.isFailure) {
                    _uiState.value = _uiState.value.copy(error = "CONFIRM_FAILED")
                } else {
                    // The temporary is deleted only after the real transaction was created. If
                    // this delete fails, CONFIRM_TEMP_FAILED tells that case apart from a failed
                    // create.
                    val deleteResult = runCatching { transactionRepository.deleteTransaction(transaction.id) }
                    if (deleteResult.isSuccess) {
                        _uiState.value = _uiState.value.copy(successMessage = "CONFIRM_SUCCESS")
                    } else {
                        _uiState.value = _uiState.value.copy(error = "CONFIRM_TEMP_FAILED")
                    }
                }
                YekanLogger.logInfo("TempTransactionsViewModel: Transaction confirmed: ${transaction.id}")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            } finally {
                // Runs on success, failure or cancellation, so the same temporary can be confirmed
                // again later.
                confirming.remove(transaction.id)
            }
        }
    }

    /**
     * No in-flight guard here, so repeated calls each run a delete for the same id.
     */
    fun deleteTransaction(transaction: Transaction) {
        viewModelScope.launch {
            try {
                val result = runCatching { transactionRepository.deleteTransaction(transaction.id) }
                if (result.isSuccess) {
                    _uiState.value = _uiState.value.copy(successMessage = "DELETE_SUCCESS")
                } else {
                    _uiState.value = _uiState.value.copy(error = "DELETE_FAILED")
                }
                YekanLogger.logInfo("TempTransactionsViewModel: Transaction deleted: ${transaction.id}")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
            }
        }
    }

    fun updateTemporaryCategory(
        transaction: Transaction,
        categoryId: String,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            // onSuccess runs inside the launched coroutine only after the update returns. A
            // failure whose exception has no message falls back to the code CATEGORY_FAILED.
            val result = runCatching { transactionRepository.updateTransactionCategory(transaction.id, categoryId) }
            result
                .onSuccess { onSuccess() }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(error = error.message ?: "CATEGORY_FAILED")
                }
        }
    }
}
