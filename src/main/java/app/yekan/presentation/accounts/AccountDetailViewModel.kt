/*
 * Drives the account detail screen by keeping one state flow that the UI observes and that every
 * public action rewrites through copy(). loadAccountDetail first builds the detail from local
 * tables. If the current user owns the account and the device is online, it then syncs permissions
 * and collaborators and rebuilds the detail. currentAccountId and loadJob tie each load to the
 * most recent request, so stale results are dropped, and a rename waits for a running load to
 * finish. Delete, leave, unshare and permission edits report progress through their own busy
 * flags, and the last three also set shouldNavigateBack or trigger a reload.
 */
package app.yekan.presentation.accounts

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.yekan.R
import app.yekan.data.local.dao.PermissionDao
import app.yekan.data.local.dao.UserAccountDao
import app.yekan.data.local.dao.UserAccountPermissionDao
import app.yekan.data.local.dao.UserDao
import app.yekan.data.local.entities.UserAccountEntity
import app.yekan.data.local.entities.toAccount
import app.yekan.data.local.entities.UserEntity
import app.yekan.data.models.Account
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.AccountDetail
import app.yekan.data.models.AccountUser
import app.yekan.data.models.Permission
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.repository.syncable.IAccountRepository
import app.yekan.data.repository.usecase.AccountPermissionUseCase
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Everything injected here is read-only. All mutable screen data lives in _uiState, and the load
 * bookkeeping lives in the two fields below it.
 */
@HiltViewModel
class AccountDetailViewModel @Inject constructor(
    private val accountRepository: IAccountRepository,
    private val accountPermissionUseCase: AccountPermissionUseCase,
    private val userPreferences: UserPreferences,
    private val userAccountDao: UserAccountDao,
    private val userDao: UserDao,
    private val userAccountPermissionDao: UserAccountPermissionDao,
    private val permissionDao: PermissionDao,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Each update replaces the whole state value with a copy, so fields not named in a copy() keep
     * their previous values.
     */
    private val _uiState = MutableStateFlow(AccountDetailUiState())
    val uiState: StateFlow<AccountDetailUiState> = _uiState.asStateFlow()

    /**
     * Holds the id of the most recent load request. Running loads compare against it before
     * writing, and unshareFromCollaborator reads it to know which account to act on.
     */
    var currentAccountId: String? = null
    /**
     * Keeps only the newest load coroutine, so a new request can cancel it and a rename can wait
     * for it.
     */
    private var loadJob: Job? = null

    /**
     * Clears both the error and the success message, so one call dismisses whichever message the
     * UI is showing.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null, successMessage = null)
    }

    /**
     * Starts a new load for accountId and makes it the only one whose results are applied.
     */
    fun loadAccountDetail(accountId: String) {
        // Cancels the previous load so it cannot overwrite state for the newly requested account.
        loadJob?.cancel()
        currentAccountId = accountId
        YekanLogger.logInfo("AccountDetail: Loading account detail for ID: $accountId")
        // For example, if the state holds requestedAccountId "A" and a detail with id "A",
        // reloading "A" keeps the shown detail with isLoading false. Requesting "B" clears the
        // detail and sets isLoading true.
        val requestedAccountChanged = _uiState.value.requestedAccountId != accountId
        val hasSameLoadedAccount = _uiState.value.accountDetail?.id == accountId
        _uiState.value = _uiState.value.copy(
            requestedAccountId = accountId,
            shouldNavigateBack = false,
            accountDetail = if (requestedAccountChanged || !hasSameLoadedAccount) {
                null
            } else {
                _uiState.value.accountDetail
            },
            isLoading = requestedAccountChanged || !hasSameLoadedAccount,
            error = null
        )

        // Runs in viewModelScope, so the load is cancelled automatically when the ViewModel is
        // cleared.
        loadJob = viewModelScope.launch {
            try {
                // A null stored user gives a null currentUserId. That user then never counts as
                // owner unless the account's owner_id is also null.
                val currentUser = userPreferences.getUser().first()
                val currentUserId = currentUser?.id
                // Throws when the account is missing from the repository's current list, which
                // ends in the generic catch below.
                val localDetail = loadAccountDetailFromDatabase(accountId, currentUserId)

                // Load all permissions from database
                val permissionEntities = permissionDao.getAllPermissions().first()
                // This is every permission in the local table, offered as choices in the UI, not
                // only those granted to this user.
                val allPermissions = permissionEntities.map { entity ->
                    Permission(id = entity.id, name = entity.name, category = entity.category)
                }

                // Load all account names
                val accountNames = getAllAccountNames()

                // Drops the result if another account was requested while this job was suspended.
                if (currentAccountId != accountId) return@launch
                _uiState.value = _uiState.value.copy(
                    accountDetail = localDetail,
                    isLoading = false,
                    error = null,
                    isCurrentUserOwner = localDetail.owner_id == currentUserId,
                    currentUserId = currentUserId,
                    availablePermissions = allPermissions,
                    allAccountNames = accountNames
                )
                // Non-owners only ever see the local snapshot, and the network refresh below runs
                // for owners alone.
                if (localDetail.owner_id != currentUserId) return@launch

                // Offline owners also keep the local snapshot. connected is read once, so the
                // refresh does not run when the connection returns later.
                if (!networkMonitor.connected.first()) return@launch

                // Both sync failures are only logged, and the detail is still rebuilt from
                // whatever the local tables now hold.
                accountPermissionUseCase.initializePermissionSystem()
                    .onFailure { error ->
                        YekanLogger.logError(
                            "AccountDetail: Permission sync failed: ${error.message}"
                        )
                    }

                accountPermissionUseCase.refreshAccountCollaborators(accountId)
                    .onFailure { error ->
                        YekanLogger.logError(
                            "AccountDetail: Collaborator refresh failed: ${error.message}"
                        )
                    }

                // Rebuilds the detail and permission list after the sync so the refreshed
                // collaborators and permissions appear. allAccountNames keeps the value from the
                // first pass.
                val refreshedDetail = loadAccountDetailFromDatabase(accountId, currentUserId)
                val refreshedPermissions = permissionDao.getAllPermissions().first()
                    .map { entity ->
                        Permission(id = entity.id, name = entity.name, category = entity.category)
                    }
                // Applies the same stale-request check again, because the sync calls above suspend
                // for a while.
                if (currentAccountId != accountId) return@launch
                _uiState.value = _uiState.value.copy(
                    accountDetail = refreshedDetail,
                    isLoading = false,
                    error = null,
                    isCurrentUserOwner = refreshedDetail.owner_id == currentUserId,
                    availablePermissions = refreshedPermissions
                )
            } catch (e: CancellationException) {
                // Rethrows cancellation so that a load replaced by a newer one is never shown as
                // an error.
                throw e
            } catch (e: Exception) {
                // Errors from a superseded request are discarded silently, without even logging.
                if (currentAccountId != accountId) return@launch
                YekanLogger.logError("AccountDetail: Error loading account detail: ${e.message}")
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message ?: "Failed to load account details"
                )
            }
        }
    }

    /**
     * Unlike loading, this does not cancel loadJob. A running load can still write the old detail
     * while the delete is in flight.
     */
    fun deleteAccount(accountId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isDeletingAccount = true,
                error = null
            )

            // Only success sets shouldNavigateBack. A failure leaves the user on the screen with
            // an error message.
            accountRepository.deleteAccount(accountId)
                .onSuccess {
                    // The success message is resolved from resources through the application
                    // context, so it follows the app locale at that moment.
                    _uiState.value = _uiState.value.copy(
                        isDeletingAccount = false,
                        shouldNavigateBack = true,
                        successMessage = context.getString(R.string.account_deleted_success)
                    )
                }
                .onFailure { error ->
                    YekanLogger.logDebug("AccountDetail: Error deleting account: ${error.message}")
                    // The failure message falls back to a fixed English text when the error has no
                    // message.
                    _uiState.value = _uiState.value.copy(
                        error = error.message ?: "Failed to delete account",
                        isDeletingAccount = false
                    )
                }
        }
    }

    /**
     * Mirrors deleteAccount but goes through the permission use case. This leaves the user's own
     * membership rather than removing the account.
     */
    fun leaveAccount(accountId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isLeavingAccount = true,
                error = null
            )

            // On failure the message falls back to a localized unknown-error string instead of
            // fixed English text.
            accountPermissionUseCase.leaveAccount(accountId)
                .onSuccess {
                    _uiState.value = _uiState.value.copy(
                        isLeavingAccount = false,
                        shouldNavigateBack = true,
                        successMessage = context.getString(R.string.account_left_success)
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        error = error.message ?: context.getString(R.string.unknown_error),
                        isLeavingAccount = false
                    )
                }
        }
    }

    /**
     * Updates only the name held in state on success. It does not reload from the database.
     */
    fun updateAccountName(accountId: String, newName: String) {
        viewModelScope.launch {
            // A load still refreshing sets the detail it read before this rename; it finishes first.
            loadJob?.join()
            // Busy flag is raised only after the pending load has finished, so the load cannot
            // clear it.
            _uiState.value = _uiState.value.copy(
                isUpdatingName = true,
                error = null
            )

            // Passes the id and the new name to the repository. The Result's value is ignored, and
            // only success or failure matters here.
            accountRepository.findAccountByName(accountId, newName)
                .onSuccess {
                    // If no detail is loaded, the success branch changes nothing, so
                    // isUpdatingName stays true.
                    val currentDetail = _uiState.value.accountDetail
                    if (currentDetail != null) {
                        // Example: a detail named "Cash" with newName "Wallet" becomes a copy with
                        // name "Wallet" and every other field unchanged.
                        val updatedDetail = currentDetail.copy(name = newName)
                        _uiState.value = _uiState.value.copy(
                            isUpdatingName = false,
                            accountDetail = updatedDetail,
                            successMessage = context.getString(R.string.account_name_updated)
                        )
                    }
                }
                .onFailure { error ->
                    YekanLogger.logDebug("AccountDetail: Error updating account name: ${error.message}")
                    // Failure clears the busy flag and stores the error for the UI.
                    _uiState.value = _uiState.value.copy(
                        error = error.message ?: "Failed to update account name",
                        isUpdatingName = false
                    )
                }
        }
    }

    /**
     * Looks up the collaborator by its row id but unshares by its userId, because the use case
     * expects the user id.
     */
    fun unshareFromCollaborator(collaboratorId: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isUnsharing = true,
                error = null
            )

            // Lookup failures are thrown as plain exceptions, so they reach the same catch block
            // as service errors and show their message.
            try {
                val currentDetail = _uiState.value.accountDetail
                // The search uses only the detail currently in state. A collaborator not yet
                // loaded produces "Collaborator not found".
                val collaboratorToRemove = currentDetail?.collaborators?.find {
                    it.id == collaboratorId
                }

                if (collaboratorToRemove == null) {
                    throw Exception("Collaborator not found")
                }

                // currentAccountId is used here, not accountDetail.id, so the last requested
                // account is the one acted on.
                val accountId = currentAccountId
                if (accountId == null) {
                    throw Exception("Account ID not found")
                }

                // A failed Result is rethrown from onFailure so the catch below handles it the
                // same way as a lookup failure.
                accountPermissionUseCase.unshareCollaborator(accountId, collaboratorToRemove.userId)
                    .onSuccess {
                        // Refresh the account detail
                        loadAccountDetail(accountId)
                        // This runs right after loadAccountDetail starts a new job, so it writes
                        // on top of that load's initial state while the load runs in the
                        // background.
                        _uiState.value = _uiState.value.copy(
                            isUnsharing = false,
                            successMessage = context.getString(R.string.account_unshared)
                        )
                    }
                    .onFailure { error ->
                        throw error
                    }
            } catch (e: Exception) {
                // All failure paths end here, both lookup errors and the rethrown use-case error.
                YekanLogger.logDebug("AccountDetail: Error unsharing account: ${e.message}")
                // Clears isUnsharing so the UI leaves its busy state after any failure.
                _uiState.value = _uiState.value.copy(
                    error = e.message ?: "Failed to unshare account",
                    isUnsharing = false
                )
            }
        }
    }

    /**
     * The permissions list is passed through to the use case unchanged. onSuccess runs only when
     * the update succeeds.
     */
    fun updateCollaboratorPermissions(
        accountId: String,
        collaborator: AccountCollaborator,
        permissions: List<String>,
        onSuccess: () -> Unit
    ) {
        // No cancellation of loadJob happens here. The reload on success cancels it instead.
        viewModelScope.launch {
            // Sets isUpdatingPermissions before the request so the UI can show progress.
            _uiState.value = _uiState.value.copy(
                isUpdatingPermissions = true,
                error = null
            )

            // The collaborator's userId is sent, not its row id.
            accountPermissionUseCase.updateCollaboratorPermissions(
                accountId,
                collaborator.userId,
                permissions
            ).onSuccess {
                // Calls the caller's callback before the reload, so the caller runs before any
                // refreshed data arrives.
                onSuccess()
                // Refresh the account detail
                loadAccountDetail(accountId)
                // Written after the reload has been started, so it does not wait for that reload
                // to finish.
                _uiState.value = _uiState.value.copy(
                    isUpdatingPermissions = false,
                    successMessage = context.getString(R.string.permissions_updated)
                )
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isUpdatingPermissions = false,
                    error = error.message ?: context.getString(R.string.unknown_error)
                )
            }
        }
    }

    /**
     * Converts UserEntity to AccountUser DTO
     */
    private fun UserEntity.toAccountUser(): AccountUser {
        // Splits fullName on single spaces. "a b c" gives firstName "a" and lastName "b c". "a"
        // alone gives lastName null, because the empty join is blank. A null fullName leaves both
        // null.
        return AccountUser(
            id = this.id,
            username = this.username,
            email = this.email,
            phone = this.phone,
            full_name = this.fullName,
            avatar = this.avatar,
            avatarUrl = this.avatarUrl,
            firstName = this.fullName?.split(" ")?.firstOrNull(),
            lastName = this.fullName?.split(" ")?.drop(1)?.joinToString(" ")?.takeIf { it.isNotBlank() }
        )
    }

    /**
     * Loads account detail from the local database
     * Throws exception if account not found
     */
    private suspend fun loadAccountDetailFromDatabase(accountId: String, currentUserId: String?): AccountDetail {
        // Get account from repository
        val account = accountRepository.observeAccountChanges().first()
            .find { it.id == accountId }?.toAccount()
            ?: throw Exception("Account not found")

        // Errors from here on fall back to a minimal detail instead of failing the load. An
        // account that is missing throws above this block and still fails.
        try {
            // Load user-account relationships for this account
            val userAccounts = userAccountDao.getUserAccountsByAccount(accountId).first()

            // Load user data for collaborators
            val users = loadUsersForAccount(userAccounts)

            // Load collaborators
            val collaborators = buildCollaboratorsList(userAccounts, users)

            // Find owner (from collaborators, stored users or current user)
            val owner = findOwner(collaborators, account, currentUserId)

            // Gives an empty list when there is no signed-in user.
            val permissions = loadCurrentUserPermissions(currentUserId, accountId)

            // Uses "unknown" when the account has no owner_id, which differs from the fallback's
            // "current_user".
            return AccountDetail(
                id = account.id,
                name = account.name,
                accountType = account.accountType,
                owner_id = account.owner_id ?: "unknown",
                isDefault = account.isDefault,
                owner = owner,
                collaborators = collaborators,
                permission = permissions,
                createdAt = account.createdAt,
                updatedAt = account.updatedAt
            )
        } catch (e: Exception) {
            // If there's an error loading from database, fall back to basic data
            YekanLogger.logError("AccountDetailViewModel: Error loading account detail from database, falling back to basic data: ${e.message}")

            // Try to load the actual owner from database first
            val ownerUserId = account.owner_id
            // Looks up the owner on its own so that even the fallback can show a real owner
            // profile.
            val ownerFromDb = if (ownerUserId != null) {
                try {
                    // A database error here is logged and treated like an owner that is not found.
                    userDao.getUserByServerId(ownerUserId)?.toAccountUser()
                } catch (dbError: Exception) {
                    YekanLogger.logError("AccountDetailViewModel: Error loading owner data in fallback: ${dbError.message}")
                    null
                }
            } else {
                // With no stored owner id there is nothing to look up, so the placeholder below is
                // used.
                null
            }

            // Create basic account detail with basic owner info
            val basicOwner = ownerFromDb ?: AccountUser(
                id = ownerUserId ?: currentUserId ?: "current_user",
                username = context.getString(R.string.title_owner)
            )

            // Fallback detail has no collaborators or permissions. Example: owner_id null and
            // current user "u1" give owner_id "u1".
            return AccountDetail(
                id = account.id,
                name = account.name,
                accountType = account.accountType,
                owner_id = ownerUserId ?: currentUserId ?: "current_user",
                isDefault = account.isDefault,
                owner = basicOwner,
                collaborators = emptyList(),
                permission = emptyList(),
                createdAt = account.createdAt,
                updatedAt = account.updatedAt
            )
        }
    }

    /**
     * Loads users that have roles in the given account
     */
    private suspend fun loadUsersForAccount(userAccounts: List<UserAccountEntity>): List<UserEntity> {
        // Users not found locally are skipped, so the result can be shorter than the number of
        // distinct user ids.
        val users = mutableListOf<UserEntity>()
        // distinctBy avoids a repeat lookup when one user has several rows for the account.
        for (userAccount in userAccounts.distinctBy { it.userId }) {
            // Each lookup is a separate query, so the cost grows with the number of distinct
            // users.
            userDao.getUserByServerId(userAccount.userId)?.let { users.add(it) }
        }
        return users
    }

    /**
     * Builds list of collaborators from user-account relationships
     */
    private suspend fun buildCollaboratorsList(
        userAccounts: List<UserAccountEntity>,
        users: List<UserEntity>
    ): List<AccountCollaborator> {
        // Rows with role "owner" are left out, so the owner never appears in the collaborator
        // list.
        return userAccounts.filter { it.role != "owner" }.map { userAccount ->
            val userEntity = users.find { it.id == userAccount.userId }

            // Load permissions from local database
            val permissionEntities = userAccountPermissionDao
                .getUserAccountPermissions(userAccount.userId, userAccount.accountId)
                .first()
            // Granted permission ids with no matching permission row are dropped, not reported.
            val permissions = permissionEntities.mapNotNull { userPermission ->
                permissionDao.getPermissionById(userPermission.permissionId)?.let { entity ->
                    Permission(id = entity.id, name = entity.name, category = entity.category)
                }
            }

            // A user missing locally gets a placeholder whose username is the owner title string.
            val accountUser = userEntity?.toAccountUser() ?: AccountUser(
                id = userAccount.userId,
                username = context.getString(R.string.title_owner)
            )

            // id is the user-account row id, which unshareFromCollaborator searches by.
            AccountCollaborator(
                id = userAccount.id,
                userId = userAccount.userId,
                accountId = userAccount.accountId,
                role = userAccount.role,
                sharedBy = userAccount.sharedBy,
                user = accountUser,
                permission = permissions
            )
        }
    }

    /**
     * Finds the account owner from collaborators, stored users or current user context
     */
    private suspend fun findOwner(
        collaborators: List<AccountCollaborator>,
        account: Account,
        currentUserId: String?
    ): AccountUser {
        // Find owner from collaborators list
        collaborators.find { it.isOwner() }?.user?.let { return it }

        // Fall back to the stored owner, then to the current user if they own the account
        val ownerUserId = account.owner_id
        // Second source for the owner: the stored owner user row.
        if (ownerUserId != null) {
            // Looks up the owner's stored profile by the server id held in owner_id.
            val ownerData = userDao.getUserByServerId(ownerUserId)
            // A missing row moves on to the current-user check below.
            if (ownerData != null) {
                // Converts the stored row so the name split in toAccountUser also applies here.
                return ownerData.toAccountUser()
            }
        }

        // Also true when both ids are null, so an account without an owner then shows the current
        // user.
        if (account.owner_id == currentUserId) {
            // Re-reads the stored user instead of taking it as a parameter, because findOwner
            // receives only the id.
            val currentUser = userPreferences.getUser().first()
            // Only fields present on the stored user are copied. firstName and lastName are not
            // derived here.
            return currentUser?.let {
                AccountUser(
                    id = it.id,
                    username = it.username,
                    email = it.email,
                    phone = it.phone,
                    full_name = it.full_name,
                    avatar = it.avatar,
                    avatarUrl = it.avatarUrl
                )
            } ?: AccountUser(
                id = account.owner_id ?: currentUserId ?: "unknown",
                username = context.getString(R.string.title_owner)
            )
        }

        // Last resort when no owner data exists anywhere: a placeholder with the owner title as
        // its username.
        return AccountUser(
            id = account.owner_id ?: currentUserId ?: "unknown",
            username = context.getString(R.string.title_owner)
        )
    }

    /**
     * Reads every account the repository currently emits, so the names cover all accounts, not
     * just this one.
     */
    private suspend fun getAllAccountNames(): List<String> {
        // A failure here gives an empty list so the whole load does not fail.
        return try {
            // Takes only the first emission, so later account changes do not update this list.
            val accounts = accountRepository.observeAccountChanges().first()
            accounts.map { it.name }
        } catch (e: Exception) {
            // Logged instead of thrown, so the detail still shows with no names listed.
            YekanLogger.logError("AccountDetail: Error loading account names: ${e.message}")
            emptyList()
        }
    }

    /**
     * Returns the permissions granted to the current user on this account, resolved to full
     * permission records.
     */
    private suspend fun loadCurrentUserPermissions(
        currentUserId: String?,
        accountId: String
    ): List<Permission> {
        // With no signed-in user, the database is not queried at all.
        val userId = currentUserId ?: return emptyList()
        // Any database error yields an empty list, which appears the same as having no
        // permissions.
        return try {
            // Reads the grant rows once and resolves each id, skipping ids with no matching
            // permission row.
            val permissionEntities = userAccountPermissionDao
                .getUserAccountPermissions(userId, accountId)
                .first()
                .mapNotNull { userPermission ->
                    permissionDao.getPermissionById(userPermission.permissionId)
                }

            // Maps entities to the model fields id, name and category, as the other permission
            // mappings here do.
            permissionEntities.map { entity ->
                Permission(id = entity.id, name = entity.name, category = entity.category)
            }
        } catch (e: Exception) {
            // Errors are logged with this class's name as the prefix, unlike the "AccountDetail:"
            // prefix used elsewhere.
            YekanLogger.logError("AccountDetailViewModel: Error loading permissions: ${e.message}")
            emptyList()
        }
    }
}
