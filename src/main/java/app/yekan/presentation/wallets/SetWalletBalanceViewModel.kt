/*
 * Drives a screen that sets a wallet's balance by recording an INIT transaction for the difference
 * between the current and entered balances. All state lives in one MutableStateFlow. The init
 * block starts collectors for currencies and accounts, and each accounts emission restarts a
 * wallet collector. selectWallet picks a loaded wallet and clears the input fields.
 * confirmBalanceChange validates a snapshot of the state, records the transaction, asks for a
 * recalculation, clears the selection and then calls onDone.
 */
package app.yekan.presentation.wallets

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.models.TransactionType
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.ITransactionRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.utils.YekanLogger
import app.yekan.utils.formatDecimal
import app.yekan.utils.toEnglishDigitsFromPersian
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SetWalletBalanceViewModel @Inject constructor(
    private val walletRepository: IWalletRepository,
    private val transactionRepository: ITransactionRepository,
    private val currencyRepository: CurrencyRepository,
    private val accountRepository: IAccountRepository,
    @param:ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * This is public and mutable, so any holder can write state directly; uiStateFlow is the
     * read-only view of the same flow.
     */
    val uiState = MutableStateFlow(SetWalletBalanceUiState())
    val uiStateFlow: StateFlow<SetWalletBalanceUiState> = uiState.asStateFlow()
    /**
     * Holds the running wallet collector so the next accounts emission can cancel it before
     * starting a replacement.
     */
    private var walletsJob: Job? = null

    init {
        // Only the accounts collector clears this flag, either on its first emission or on
        // failure.
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // collect suspends while the flow keeps emitting, which is why currencies get
                // their own coroutine.
                currencyRepository.getCurrencies().collect { currencies ->
                    uiState.update { it.copy(currencies = currencies) }
                }
            } catch (e: Exception) {
                uiState.update { it.copy(error = e.message) }
            }
        }
        viewModelScope.launch {
            try {
                // The whole emission is stored as activeAccount, which confirmBalanceChange later
                // requires to be non-null.
                accountRepository.observeAccounts().collect { accounts ->
                    uiState.update { it.copy(isLoading = false, activeAccount = accounts) }
                    // Runs in its own coroutine because loadWallets collects until the scope ends
                    // and would otherwise stall this accounts collector. Each accounts emission
                    // replaces the previous wallet collection.
                    walletsJob?.cancel()
                    walletsJob = viewModelScope.launch { loadWallets() }
                }
            } catch (e: Exception) {
                uiState.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    private suspend fun loadWallets() {
        try {
            walletRepository.observeWallets().collect { wallets ->
                uiState.update { it.copy(wallets = wallets) }
            }
        } catch (e: Exception) {
            // Rethrowing lets walletsJob?.cancel() really stop this coroutine instead of reporting
            // the cancellation as an error.
            if (e is CancellationException) throw e
            uiState.update { it.copy(error = e.message) }
        }
    }

    fun selectWallet(walletId: String) {
        viewModelScope.launch {
            try {
                // The lookup only searches wallets already in state, so an unknown or
                // not-yet-loaded id returns without any change.
                val wallet = uiState.value.wallets.find { it.id == walletId } ?: return@launch
                uiState.update {
                    it.copy(
                        selectedWallet = wallet,
                        currentBalance = wallet.cachedBalance,
                        targetBalanceText = "",
                        adjustment = 0.0,
                        error = null
                    )
                }
            } catch (e: Exception) {
                uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun confirmBalanceChange(onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                // This snapshot is read once, so every check and every later value comes from this
                // copy even if state changes while the call suspends.
                val state = uiState.value
                val wallet = state.selectedWallet
                    ?: run {
                        uiState.update { it.copy(error = "No wallet selected") }
                        return@launch
                    }
                if (state.targetBalanceText.isBlank()) {
                    uiState.update { it.copy(error = "Please enter target balance") }
                    return@launch
                }
                // A zero adjustment is rejected, so a confirm that would leave the balance
                // unchanged records nothing.
                if (state.adjustment == 0.0) {
                    uiState.update { it.copy(error = "error_no_balance_change") }
                    return@launch
                }
                val account = state.activeAccount
                    ?: run {
                        uiState.update { it.copy(error = "No active account") }
                        return@launch
                    }

                // isSaving is set only after all checks pass, and every later path sets it back to
                // false.
                uiState.update { it.copy(isSaving = true, error = null) }

                // "1,250 " becomes 1250.0 once commas and spaces are stripped. Text that cannot be
                // parsed falls back to 0.0, and this value only feeds the message, not the amount.
                val newBalance = state.targetBalanceText.toEnglishDigitsFromPersian().replace(",", "").replace(" ", "").trim().toDoubleOrNull() ?: 0.0
                val initMessage = "${context.getString(R.string.title_set_wallet_balance)}:\n${formatDecimal(state.currentBalance)} ← ${formatDecimal(newBalance)}"

                // runCatching turns a failure into a result. The stored adjustment, not
                // newBalance, is the transaction amount.
                val result = runCatching { transactionRepository.createTransactionWithDetails(
                    state.adjustment,
                    TransactionType.INIT,
                    wallet.id,
                    null,
                    null,
                    null,
                    System.currentTimeMillis(),
                    emptyList(),
                    emptyList(),
                    initMessage
                ) }
                val error = result.exceptionOrNull()
                if (error == null) {
                    // Recalculate wallet balance
                    val recalculation = walletRepository.recalculateWalletBalance(wallet.id)
                    // A failed recalculation is only logged, and the save still counts as
                    // successful.
                    if (recalculation.isFailure) {
                        YekanLogger.logDebug("Failed to recalculate wallet balance: ${recalculation.exceptionOrNull()?.message}")
                    }
                    uiState.update {
                        it.copy(
                            selectedWallet = null,
                            targetBalanceText = "",
                            adjustment = 0.0,
                            isSaving = false
                        )
                    }
                    // onDone runs only on success, after the selection and input are cleared.
                    onDone()
                } else {
                    uiState.update {
                        it.copy(
                            isSaving = false,
                            error = error.message ?: "Failed to update balance"
                        )
                    }
                }
            } catch (e: Exception) {
                // This reaches exceptions outside runCatching, such as ones thrown by the
                // recalculation or the string lookup.
                uiState.update {
                    it.copy(
                        isSaving = false,
                        error = e.message ?: "An error occurred"
                    )
                }
            }
        }
    }

    /**
     * Clears only the selection and input fields. Loaded lists, activeAccount and isSaving stay as
     * they are.
     */
    fun reset() {
        uiState.update {
            it.copy(
                selectedWallet = null,
                currentBalance = 0.0,
                targetBalanceText = "",
                adjustment = 0.0,
                error = null
            )
        }
    }
}
