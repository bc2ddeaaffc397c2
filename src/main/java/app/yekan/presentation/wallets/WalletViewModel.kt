/*
 * Backs the wallets screen with one WalletUiState stream. It loads currencies, wallet types and
 * banks into that state, and keeps the wallet list limited to the active account's wallets. It
 * also runs create, update, delete and truncate requests against the wallet repository. Each
 * request launches in viewModelScope, sets a busy flag, then copies the state with either a
 * success message or the failure's message. Create and update check names against the wallets
 * already in the state, so their duplicate check only sees what the account observer has filled
 * in.
 */
package app.yekan.presentation.wallets

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.yekan.R
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.repository.EntitlementManager
import app.yekan.data.repository.statics.BankRepository
import app.yekan.data.repository.statics.CurrencyRepository
import app.yekan.data.repository.statics.WalletTypeRepository
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.syncable.IWalletRepository
import app.yekan.utils.YekanLogger

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val walletRepository: IWalletRepository,
    private val currencyRepository: app.yekan.data.repository.statics.CurrencyRepository,
    private val walletTypeRepository: app.yekan.data.repository.statics.WalletTypeRepository,
    private val bankRepository: app.yekan.data.repository.statics.BankRepository,
    configManager: ConfigManager,
    private val accountRepository: IAccountRepository,
    private val entitlements: app.yekan.data.repository.EntitlementManager,
    private val featureFlags: app.yekan.data.preferences.FeatureFlagManager,
    @ApplicationContext private val context: Context
): ViewModel() {
    /**
     * Starts in loading with every list empty; configManager stays null until init copies the
     * constructor parameter in.
     */
    private val _uiState = MutableStateFlow(WalletUiState(
        wallets = emptyList(), walletTypes = emptyList(), currencies = emptyList(), banks = emptyList(),
        configManager = null, isLoading = true, error = null,
        isCreating = false, isUpdating = false,
        isDeleting = false, successMessage = null,
        activeAccount = null
    ))
    val uiState: StateFlow<WalletUiState> = _uiState.asStateFlow()

    init {
        // configManager is a plain constructor parameter, not a field, so init is the only place
        // it can be put into the state.
        _uiState.value = _uiState.value.copy(configManager = configManager, isLoading = true)
        // Load static data but don't complete loading until wallets are also loaded
        loadStatics()

        // Observe active account and filter wallets by account ID
        viewModelScope.launch {
            // combine emits only after both flows have emitted once, then again on every later
            // emission from either, always pairing the latest values.
            combine(
                accountRepository.observeAccounts(),
                walletRepository.observeWallets()
            ) { activeAccount, allWallets ->
                val filteredWallets = if (activeAccount != null) {
                    // With active account id "a1" and wallets owned by "a1" and "a2", only the
                    // "a1" wallets are kept; with no active account the list is empty.
                    allWallets.filter { it.accountId == activeAccount.id }
                }else emptyList()
                Pair(activeAccount, filteredWallets)
            }.collect { (activeAccount, wallets) ->
                _uiState.value = _uiState.value.copy(
                    wallets = wallets,
                    isLoading = activeAccount == null,
                    error = _uiState.value.error,
                    activeAccount = activeAccount
                )
            }
        }
    }

    /**
     * Starts three independent collectors. init calls this without a callback, so
     * markStaticDataLoaded only counts.
     */
    private fun loadStatics(onStaticsLoaded: (() -> Unit)? = null) {
        // The count is shared by all three collectors and rises on every emission rather than once
        // per source. The callback therefore runs on the third emission from any mix of sources
        // and on every emission after that.
        var staticLoadedCount = 0
        val totalStaticLoads = 3

        // Helper function to mark a static data source as loaded
        fun markStaticDataLoaded() {
            staticLoadedCount++
            if (staticLoadedCount >= totalStaticLoads) {
                onStaticsLoaded?.invoke()
            }
        }

        viewModelScope.launch {
            try {
                currencyRepository.getCurrencies().collect { currencies ->
                    _uiState.value = _uiState.value.copy(currencies = currencies)
                    markStaticDataLoaded()
                }
            } catch (e: Exception) {
                // A failing source writes its message to error and still counts as loaded, so one
                // failure does not block the count. The other two sources below do the same, and
                // the last failure's message wins.
                _uiState.value = _uiState.value.copy(error = e.message)
                markStaticDataLoaded()
            }
        }

        viewModelScope.launch {
            try {
                walletTypeRepository.getWalletTypes().collect { walletTypes ->
                    _uiState.value = _uiState.value.copy(walletTypes = walletTypes)
                    markStaticDataLoaded()
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
                markStaticDataLoaded()
            }
        }

        viewModelScope.launch {
            try {
                bankRepository.getBanks().collect { banks ->
                    _uiState.value = _uiState.value.copy(banks = banks)
                    markStaticDataLoaded()
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(error = e.message)
                markStaticDataLoaded()
            }
        }
    }

    /**
     * Resets both one-shot messages after the UI has shown them; the busy flags are left
     * untouched.
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(error = null, successMessage = null)
    }

    fun createWallet(
        name: String,
        type: Int,
        initialBalance: Long,
        metadata: Map<String, Any>?,
        initialBalanceUSD: Double?
    ) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isCreating = true)

            // The trimmed name is used both for the duplicate check and as the name saved, so
            // surrounding spaces never reach the repository.
            val walletName = name.trim()

            // Check for duplicate wallet names
            val existingWallets = _uiState.value.wallets
            YekanLogger.logInfo("UI-Wallet: 🔍 Checking for duplicate wallet name: '$walletName'")
            YekanLogger.logInfo("UI-Wallet: 📋 Existing wallets: ${existingWallets.joinToString(", ") { "'${it.name}'" }}")

            // Comparison trims both sides and ignores case: " Cash " and "cash" count as the same
            // name. Only the active account's wallets are in the list, so names in other accounts
            // are not checked.
            val isDuplicate = existingWallets.any { existingWallet ->
                val match = existingWallet.name.trim().equals(walletName, ignoreCase = true)
                YekanLogger.logInfo("UI-Wallet: 🔄 Comparing '$walletName' with '${existingWallet.name.trim()}': $match")
                match
            }

            if (isDuplicate) {
                YekanLogger.logError("UI-Wallet: ⚠️ Attempted to create duplicate wallet: '$walletName'")
                // Ends the request before any repository call, with a localized error that
                // includes the rejected name.
                _uiState.value = _uiState.value.copy(
                    isCreating = false,
                    error = context.getString(R.string.wallet_error_duplicate, walletName)
                )
                return@launch
            }

            YekanLogger.logWarning("UI-Wallet: ✅ No duplicate found, proceeding with wallet creation: '$walletName'")

            // A USD balance of 12.5 takes the path that also records an initial transaction. A
            // null or 0.0 value creates the wallet alone. A null metadata map is sent as an empty
            // map on both paths.
            val result = if (initialBalanceUSD != null && initialBalanceUSD > 0.0) {
                walletRepository.createWalletWithInitTransaction(walletName,type,initialBalance,metadata ?: emptyMap(),
                    initialBalanceUSD)
            } else {
                walletRepository.createWallet(walletName, type, initialBalance, metadata ?: emptyMap())
            }

            result
                .onSuccess { wallet ->
                    _uiState.value = _uiState.value.copy(
                        isCreating = false,
                        successMessage = context.getString(R.string.wallet_success_created)
                    )
                }
                .onFailure { exception ->
                    _uiState.value = _uiState.value.copy(
                        error = exception.message,
                        isCreating = false
                    )
                }
        }
    }

    /**
     * No confirmation or local list edit happens here. The flag is cleared on both outcomes, and
     * on success the list again depends on the wallet observer.
     */
    fun deleteWallet(walletId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isDeleting = true)
            walletRepository.deleteWallet(walletId)
                .onSuccess {
                    _uiState.value = _uiState.value.copy(
                        isDeleting = false,
                        successMessage = context.getString(R.string.wallet_success_deleted)
                    )
                }
                .onFailure { exception ->
                    _uiState.value = _uiState.value.copy(
                        error = exception.message,
                        isDeleting = false
                    )
                }
        }
    }

    fun truncateWallets() {
        viewModelScope.launch {
            // Clears any earlier error first, so a stale message is not shown alongside this
            // request's result.
            _uiState.value = _uiState.value.copy(error = null, isDeleting = true)
            walletRepository.truncateWallets()
                .onSuccess {
                    _uiState.value = _uiState.value.copy(
                        error = null,
                        isDeleting = false,
                        successMessage = "All wallets truncated successfully"
                    )
                }
                .onFailure { exception ->
                    _uiState.value = _uiState.value.copy(
                        error = exception.message ?: "Failed to truncate wallets",
                        isDeleting = false
                    )
                }
        }
    }

    /**
     * The fields map is copied into a new LinkedHashMap before the call, so the repository gets
     * its own map in the caller's insertion order.
     */
    fun updateWallet(walletId: String, name: String, fields: MutableMap<String, Any>) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isUpdating = true)

            val trimmedName = name.trim()

            // Check for duplicate wallet names (excluding the current wallet being updated)
            val existingWallets = _uiState.value.wallets
            // The wallet being edited is skipped by id, so changing only the case of its own name,
            // "cash" to "Cash", is allowed.
            val isDuplicate = existingWallets.any { existingWallet ->
                existingWallet.id != walletId && existingWallet.name.trim().equals(trimmedName, ignoreCase = true)
            }

            if (isDuplicate) {
                // Same early exit as createWallet: the repository is never called and isUpdating
                // is cleared together with the error.
                _uiState.value = _uiState.value.copy(
                    isUpdating = false,
                    error = context.getString(R.string.wallet_error_duplicate, trimmedName)
                )
                return@launch
            }

            // Proceed with wallet update
            walletRepository.updateWallet(walletId, trimmedName, LinkedHashMap(fields))
                .onSuccess { updatedWallet ->
                    _uiState.value = _uiState.value.copy(
                        isUpdating = false,
                        successMessage = context.getString(R.string.wallet_success_updated)
                    )
                }
                .onFailure { exception ->
                    _uiState.value = _uiState.value.copy(
                        error = exception.message,
                        isUpdating = false
                    )
                }
        }
    }
}
