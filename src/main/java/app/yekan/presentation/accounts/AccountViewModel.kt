/*
 * Holds the account screen's state in one MutableStateFlow and keeps it current from repository
 * flows. The init block starts four coroutines in viewModelScope. One turns account entity
 * emissions into the accounts list, one tracks the active account, one looks up the current user's
 * role for every account, and one initialises the permission system and only logs the result and
 * timing. Each writer replaces the state with a copy of the latest value, so the writers touch
 * separate fields, except accountsWithRoles, which both account collectors set. Account creation
 * is handed to CreateAccountAction, which reads and writes the same state through this instance's
 * public properties.
 */
package app.yekan.presentation.accounts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.data.local.dao.UserAccountDao
import app.yekan.data.local.entities.toAccount
import app.yekan.data.models.AccountType
import app.yekan.data.models.AccountWithRole
import app.yekan.data.preferences.FeatureFlagManager
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.EntitlementManager
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.usecase.AccountPermissionUseCase
import app.yekan.data.sync.BackgroundSyncManager
import app.yekan.utils.YekanLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AccountViewModel @Inject constructor(
    val accountRepository: IAccountRepository,
    val accountPermissionUseCase: AccountPermissionUseCase,
    val userPreferences: UserPreferences,
    val userAccountDao: UserAccountDao,
    backgroundSyncManager: BackgroundSyncManager,
    val entitlementManager: EntitlementManager,
    val featureFlags: FeatureFlagManager,
    @ApplicationContext val context: Context,
) : ViewModel() {

    /**
     * Public and mutable because CreateAccountAction writes to it directly; UI code should read
     * uiStateFlow, its read-only view.
     */
    val uiState = MutableStateFlow(AccountUiState())

    val uiStateFlow = uiState.asStateFlow()

    // StateFlow for active user ID
    val activeUserId = userPreferences.getActiveAccountId()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    init {
        // Load accounts
        viewModelScope.launch {
            // Loading is raised before collection starts and is cleared by the first emission or
            // by the catch block below.
            uiState.value = uiState.value.copy(isLoading = true, error = null)

            // Observe all accounts independently
            accountRepository.observeAccountChanges()
                .catch { e ->
                    YekanLogger.logError("UI-Account: Error collecting accounts: ${e.message}")
                    // After catch handles an upstream error the flow completes, so this collector
                    // stops updating the accounts list for the rest of the ViewModel's life.
                    uiState.value = uiState.value.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load accounts"
                    )
                }
                .collect { entities ->
                    val accounts = entities.map { it.toAccount() }
                    YekanLogger.logInfo("UI-Account: Received ${accounts.size} accounts from repository")
                    if (accounts.isNotEmpty()) {
                        YekanLogger.logInfo("UI-Account: Accounts: ${accounts.joinToString(", ") { "${it.name} (${it.accountType})" }}")
                    }
                    // Preserve existing roles when accounts update
                    val existingRolesMap = uiState.value.accountsWithRoles.associateBy { it.account.id }
                    // Keeps each known account's role entry and swaps in the fresh account data,
                    // so roles set by the role-loading coroutine survive a list update. An account
                    // seen for the first time gets 'owner' until its role is looked up; for
                    // example, an account shared as 'viewer' stays 'viewer' when only its name
                    // changes.
                    val updatedAccountsWithRoles = accounts.map { account ->
                        existingRolesMap[account.id]?.copy(account = account)
                            ?: AccountWithRole(account, role = "owner") // Default fallback
                    }

                    uiState.value = uiState.value.copy(
                        accounts = accounts,
                        accountsWithRoles = updatedAccountsWithRoles,
                        isLoading = false,
                        error = null
                    )
                }
        }

        // Separately observe active account
        viewModelScope.launch {
            // Each emission is a nullable entity, and null clears activeAccount; errors are only
            // logged, and the last known active account stays in the state.
            accountRepository.observeAccounts()
                .catch { e ->
                    YekanLogger.logError("UI-Account: Error collecting active account: ${e.message}")
                }
                .collect { account ->
                    YekanLogger.logInfo("UI-Account: Active account: ${account?.name ?: "None"}")
                    uiState.value = uiState.value.copy(activeAccount = account?.toAccount())
                }
        }

        // Load accounts with roles
        viewModelScope.launch {
            try {
                // The user is read once. With no user the coroutine ends, and accountsWithRoles
                // keeps only the 'owner' defaults from the first collector.
                val userId = userPreferences.getUser().first()?.id ?: return@launch

                accountRepository.observeAccountChanges()
                    .catch { e ->
                        YekanLogger.logError("UI-Account: Error loading accounts with roles: ${e.message}")
                    }
                    .collect { entities ->
                        val accounts = entities.map { it.toAccount() }
                        // On every emission, roles are fetched one account at a time, each with a
                        // single DAO snapshot taken by first(), and the result replaces the whole
                        // accountsWithRoles list.
                        val accountsWithRoles = accounts.map { account ->
                            try {
                                // Get the user's role for this account
                                val userAccount = userAccountDao.getUserAccountsByAccount(account.id).first()
                                    .firstOrNull { it.userId == userId }

                                if (userAccount != null) {
                                    AccountWithRole(
                                        account = account,
                                        role = userAccount.role,
                                        sharedBy = userAccount.sharedBy
                                    ).also {
                                        YekanLogger.logInfo("UI-Account: Account '${account.name}' - Role: ${userAccount.role}")
                                    }
                                } else {
                                    // No UserAccount found - assume owner
                                    AccountWithRole(account, role = "owner").also {
                                        YekanLogger.logInfo("UI-Account: Account '${account.name}' - No UserAccount found, assuming owner")
                                    }
                                }
                            } catch (e: Exception) {
                                // If we can't get the role, assume owner
                                YekanLogger.logTrace("UI-Account: Error loading role for account ${account.id}: ${e.message}")
                                // A failed lookup affects only this account, which falls back to
                                // 'owner'; the other accounts keep their looked-up roles.
                                AccountWithRole(account, role = "owner")
                            }
                        }

                        YekanLogger.logInfo("UI-Account: Loaded ${accountsWithRoles.size} accounts with roles")

                        uiState.value = uiState.value.copy(
                            accountsWithRoles = accountsWithRoles
                        )
                    }
            } catch (e: Exception) {
                // Reached when reading the user fails; errors from the account flow are handled by
                // the catch operator above and do not reach this block.
                YekanLogger.logError("UI-Account: Error in loadAccountsWithRoles: ${e.message}")
            }
        }

        // Initialize fallback permission system in background
        viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            // The outcome is only logged with its elapsed wall-clock time; nothing in uiState
            // depends on it.
            accountPermissionUseCase.initializePermissionSystem()
                .onSuccess {
                    val duration = System.currentTimeMillis() - startTime
                    YekanLogger.logWarning("UI-Account: ✅ Fallback permission system initialized successfully (${duration}ms)")
                }
                .onFailure { error ->
                    val duration = System.currentTimeMillis() - startTime
                    YekanLogger.logError("UI-Account: ❌ Fallback permission system initialization failed: ${error.message} (${duration}ms)")
                }
        }
    }

    fun createAccount(name: String, type: AccountType) {
        // Runs in viewModelScope, so an unfinished creation is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { CreateAccountAction(this@AccountViewModel)(name, type) }
    }

    /**
     * Clears the account limit reached state
     */
    fun clearError() {
        // Leaves error and successMessage as they are.
        uiState.value = uiState.value.copy(accountLimitReached = null)
    }

}
