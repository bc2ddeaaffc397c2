/*
 * Keeps the local account table, with its memberships, permissions and users, in step with the
 * server through the event-based sync base class, and exposes the active account to callers.
 * App-side writes go out as maps through createWithEventSync, updateWithEventSync and
 * deleteWithEventSync, while the base class calls back into the overrides here to build, save and
 * convert entities. Pulling starts at performCustomAccountSync: with no synced "Account"/"GLOBAL"
 * event timestamp it pages through a full download, saving each page with processAccountSyncData
 * and then writing an INITIAL_SYNC_COMPLETE marker; otherwise it takes the incremental
 * pullSyncEvents path. Share and unshare events arrive through applyEvent and processObjectEvent,
 * and the active account id lives in UserPreferences with the default account as fallback.
 */
package app.yekan.data.repository.syncable

import android.content.Context
import app.yekan.R
import app.yekan.data.local.dao.AccountDao
import app.yekan.data.local.dao.PermissionDao
import app.yekan.data.local.dao.SyncEventDao
import app.yekan.data.local.dao.UserAccountDao
import app.yekan.data.local.dao.UserAccountPermissionDao
import app.yekan.data.local.dao.UserDao
import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.data.local.entities.SyncOperation
import app.yekan.data.local.entities.UserEntity
import app.yekan.data.local.entities.toAccount
import app.yekan.data.models.Account
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.models.AccountFullSyncResponseData
import app.yekan.data.models.AccountType
import app.yekan.data.models.User
import app.yekan.data.models.server.AccountServerResponse
import app.yekan.data.models.server.PartialAccountServerResponse
import app.yekan.data.models.server.toDomain
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.SyncApiService
import app.yekan.data.repository.AccountPermissionRepository
import app.yekan.data.repository.UserRepository
import app.yekan.ui.components.YekanSnackbarManager
import app.yekan.utils.NetworkMonitor
import app.yekan.utils.YekanLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * There is a single shared instance, so the keepUserPermissions flag below is seen by every caller
 * of processAccountSyncData, not just the full sync that sets it.
 */
@Singleton
class AccountRepositoryImpl @Inject constructor(
    private val accountDao: AccountDao,
    userRepository: UserRepository,
    private val accountPermissionRepository: AccountPermissionRepository,
    private val userPreferences: UserPreferences,
    private val userAccountDao: UserAccountDao,
    private val userAccountPermissionDao: UserAccountPermissionDao,
    private val userDao: UserDao,
    private val permissionDao: PermissionDao,
    private val snackbarManager: YekanSnackbarManager,
    @ApplicationContext private val context: Context,
    syncEventDao: SyncEventDao,
    syncApiService: SyncApiService,
    networkMonitor: NetworkMonitor
) : EventBasedSyncRepository<Account, AccountEntity, PartialAccountServerResponse>(
    syncEventDao, syncApiService, networkMonitor, null
), IAccountRepository {

    // ===== Entity Conversion Methods =====

    fun toAccount(entity: AccountEntity): Account = entity.toAccount()

    /**
     * The server id wins when given: an account with id "a" and serverObjectId "b" is stored as
     * "b", while a null serverObjectId keeps "a". The domain createdAt and updatedAt go into the
     * server timestamp columns, and the account type is stored as its wire string.
     */
    fun toEntity(domain: Account, serverObjectId: String?): AccountEntity {
        return AccountEntity(
            id = serverObjectId ?: domain.id,
            name = domain.name,
            accountType = domain.accountType.wireValue,
            owner_id = domain.owner_id,
            isDefault = domain.isDefault,
            serverCreatedAt = domain.createdAt,
            serverUpdatedAt = domain.updatedAt,
            deletedAt = domain.deletedAt,
            initSynced = domain.initSynced
        )
    }

    fun partialToDomain(
        partial: PartialAccountServerResponse,
        objectId: String,
        accountId: String,
        owner_id: String
    ): Account = partial.toDomain(objectId, accountId, owner_id)

    /**
     * Always marks the row isSynced = true, because its callers (full sync and share-event owner
     * data) only feed it users that came from the server. The domain full_name maps to fullName.
     */
    fun userToEntity(domain: User): UserEntity {
        return UserEntity(
            id = domain.id,
            username = domain.username,
            email = domain.email,
            phone = domain.phone,
            fullName = domain.full_name,
            avatar = domain.avatar,
            avatarUrl = domain.avatarUrl,
            emailVerifiedAt = domain.emailVerifiedAt,
            serverCreatedAt = domain.createdAt,
            serverUpdatedAt = domain.updatedAt,
            isSynced = true
        )
    }

    // ===== ISyncableRepository Implementation =====

    override fun parseSyncResponse(jsonObject: JsonObject?): PartialAccountServerResponse? {
        // A null object returns null without calling Gson; processObjectEvent and applyEvent treat
        // that null as missing account data.
        return if (jsonObject != null) {
            // A new Gson instance is built on every call; the JSON keys must match the field names
            // of PartialAccountServerResponse.
            Gson().fromJson(jsonObject, PartialAccountServerResponse::class.java)
        } else {
            null
        }
    }

    /**
     * The same "Account" string is used as the model name in the full-sync request, the objectType
     * of the completion marker and the type looked up when choosing full or incremental sync.
     */
    override val entityTypeName: String = "Account"

    // ===== UI Feedback Implementation =====

    override suspend fun isSyncSupported(
        objectId: String,
        message: String
    ): Boolean {
        // The account and its data are removed locally before the error is shown, and the method
        // then always returns true.
        accountPermissionRepository.removeAccountLocally(objectId)

        // A blank message falls back to the resource text: "  " shows account_limit_reached, while
        // "Too many" is shown as given.
        val errorMessage = if (message != null && !message.isBlank()) {
            message
        } else {
            context.getString(R.string.account_limit_reached)
        }

        snackbarManager.showError(errorMessage)
        return true
    }

    // ===== Entity Methods =====

    override suspend fun getEntityByObjectId(objectId: String): AccountEntity? {
        // Reads through the same DAO call as fetchEntityLocally and getAccountById below.
        return accountDao.getAccountById(objectId)
    }

    // Includes soft-deleted accounts
    override suspend fun fetchRemoteEntity(objectId: String): AccountEntity? {
        // Despite its name, this reads the local database, using the query that also returns
        // soft-deleted rows.
        return accountDao.getAccountByIdIncludeDeleted(objectId)
    }

    /**
     * Soft-deletes the row first, then clears its data through removeAccountLocally.
     */
    override suspend fun deleteLocalEntity(objectId: String) {
        accountDao.softDeleteAccount(objectId)
        // Its data goes with it, as on a pulled delete (which finds no row here to apply to).
        accountPermissionRepository.removeAccountLocally(objectId)
    }


    /**
     * Accounts use one id for both object and server identity, so this and extractServerId return
     * the same value.
     */
    override fun extractObjectId(entity: AccountEntity): String = entity.id

    override fun extractServerId(entity: AccountEntity): String = entity.id

    /**
     * Uses the same query as getEntityByObjectId.
     */
    override suspend fun fetchEntityLocally(objectId: String): AccountEntity? {
        return accountDao.getAccountById(objectId)
    }

    /**
     * The id is only saved once a row with that id is found. A missing row gives "Account not
     * found", and any exception from the DAO or preferences becomes a failure instead of being
     * thrown.
     */
    override suspend fun setActiveAccount(accountId: String): Result<Unit> {
        return try {
            val account = accountDao.getAccountById(accountId)
            if (account != null) {
                userPreferences.saveActiveAccountId(accountId)
                Result.success(Unit)
            } else {
                Result.failure(Exception("Account not found"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Despite its name, this creates a new account: it builds a create map and passes it to
     * createWithEventSync. Without an active user it fails before anything is queued.
     */
    override suspend fun updateAccountType(name: String, accountType: AccountType): Result<Account> {
        val ownerId = userPreferences.getActiveUserId().first()
            ?: return Result.failure(IllegalStateException("No active user"))

        // These keys are the ones createLocalEntity reads. "name" and "owner_id" must be strings
        // there, and "account_type" falls back to personal when absent.
        val data = mapOf(
            "name" to name,
            "account_type" to accountType.wireValue,
            "owner_id" to ownerId
        )
        YekanLogger.logInfo("AccountRepo: createAccount - name: $name")
        return createWithEventSync(data)
    }

    /**
     * Despite its name, this renames an account: it queues an update whose map holds only "name",
     * the single field that updateEntityFields copies.
     */
    override suspend fun findAccountByName(accountId: String, name: String) =
        updateWithEventSync(accountId, mapOf("name" to name))

    /**
     * Delete an account. The currently active account cannot be deleted.
     */
    override suspend fun deleteAccount(accountId: String): Result<Unit> {
        // Only the stored active id is checked. When none is stored, the default account, which
        // observeAccounts still shows as active, passes this guard.
        val activeAccountId = userPreferences.getActiveAccountId().first()
        if (activeAccountId == accountId) {
            return Result.failure(Exception(context.getString(R.string.cannot_delete_active_account)))
        }
        // Deletion itself, local and queued, is left to the base class deleteWithEventSync.
        return deleteWithEventSync(accountId)
    }

    /**
     * Sets the flag straight in the DAO, without going through saveEntityLocally, which would keep
     * the old flag.
     */
    suspend fun markAccountAsInitSynced(accountId: String) {
        accountDao.markAccountAsInitSynced(accountId)
        // The message is logged at warning level even though nothing has failed.
        YekanLogger.logWarning("AccountRepo: Marked account $accountId as init synced")
    }

    /**
     * Get the current selected account ID.
     * Returns the stored active account ID if there is one,
     * otherwise the default account's ID.
     *
     * @return Current account ID or null if no account exists
     */
    override suspend fun getCurrentAccount(): String? {
        // Try to get the stored active account ID
        val activeAccountId = userPreferences.getActiveAccountId().first()

        // A stored id is returned without checking that the account row still exists.
        if (activeAccountId != null) {
            return activeAccountId
        }

        // If no active account, fall back to the default account
        val default = getDefaultAccount()
        // Returns null when there is neither a stored id nor a default account.
        return default?.id
    }

    /**
     * Get the default account.
     */
    suspend fun getDefaultAccount(): Account? {
        // Reads the default row once and converts it; the flow-based version is observeAccounts.
        return accountDao.getDefaultAccount()?.let { toAccount(it) }
    }

    /**
     * Observe the active account.
     */
    override fun getActiveAccount(): Flow<Account?> = observeAccounts().map { entity -> entity?.let { toAccount(it) } }

    // With an active id only the matching account counts; without one the default account
    override fun observeAccounts(): Flow<AccountEntity?> {
        // Emits again when either the stored id or the account list changes. A stored id that is
        // missing from the list gives null, with no fallback to the default; for example, an
        // active id "x" with accounts "a" and "b" yields null.
        return combine(
            userPreferences.getActiveAccountId(),
            accountDao.getAllAccounts()
        ) { activeAccountId, accounts ->
            if (activeAccountId != null) accounts.find { it.id == activeAccountId }
            else accounts.find { it.isDefault }
        }
    }

    /**
     * Emits the full local list on each change, with no active-account filtering.
     */
    override fun observeAccountChanges(): Flow<List<AccountEntity>> = accountDao.getAllAccounts()

    /**
     * Same query as getAccountById and getEntityByObjectId.
     */
    override suspend fun getAccount(id: String): AccountEntity? = accountDao.getAccountById(id)

    /**
     * Same query as getAccount.
     */
    override suspend fun getAccountById(id: String): AccountEntity? = accountDao.getAccountById(id)

    /**
     * Observe accounts from local database.
     * Returns a Flow that automatically updates when accounts change.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getAccounts(): Flow<List<Account>> {
        // mapLatest drops a conversion that is still running when a newer list arrives, so only
        // the newest list reaches collectors.
        return accountDao.getAllAccounts().mapLatest { accounts ->
            accounts.map { entity -> toAccount(entity) }
        }
    }

    /**
     * Delegates to performCustomAccountSync, passing on only the progress callback.
     */
    override suspend fun syncAccount(
        accountId: String?,
        onProgressUpdate: ((Int, Int) -> Unit)?
    ): Result<Unit> {
        // The callback receives (items in this batch, total) during a full sync; for the
        // incremental path its values come from pullSyncEvents.
        return performCustomAccountSync(onProgressUpdate)
    }

    /**
     * Despite its name, this pushes pending local events and does not pull accounts; 50 is passed
     * straight to pushSyncEvents.
     */
    override suspend fun fetchAccounts(): Result<Unit> {
        // Sync pending events to server
        return pushSyncEvents(50)
    }

    /**
     * Smart sync: if no synced event timestamp exists yet, performs a full sync,
     * otherwise performs an incremental sync.
     *
     * @param onProgressUpdate Callback for progress updates during sync (itemsSynced, totalItems)
     * @return Result<Unit>
     */
    suspend fun performCustomAccountSync(
        onProgressUpdate: ((itemsSynced: Int, totalItems: Int) -> Unit)? = null
    ): Result<Unit> {
        return try {

            // Offline returns success without syncing, so callers cannot tell a skipped sync from
            // a finished one.
            if (!networkMonitor.isOnline) {
                return Result.success(Unit)
            }

            // Check if we've done initial sync before
            val lastModelSyncedTimestamp = eventDao.getLatestSyncedEventTimestamp("Account", "GLOBAL")

            // The marker that performFullAccountSync writes has objectType "Account", accountId
            // "GLOBAL" and isSynced true, matching this lookup. An interrupted full sync writes no
            // marker, so the next call starts the full sync again from page 1.
            if (lastModelSyncedTimestamp == null) {
                // First time - perform custom full sync with paging
                performFullAccountSync(onProgressUpdate)
            } else {
                // Incremental sync - use base class method
                pullSyncEvents("GLOBAL", onProgressUpdate)
            }
        } catch (e: Exception) {
            // Exceptions from either path become a failed Result instead of reaching the caller.
            YekanLogger.logError("AccountSync: Exception in sync: ${e.message}")
            Result.failure(e)
        }
    }

    // Set while later pages of a full sync are saved, so permissions from earlier pages stay
    private var keepUserPermissions = false

    /**
     * Perform full sync page by page with progress updates
     */
    suspend fun performFullAccountSync(onProgressUpdate: ((Int, Int) -> Unit)?): Result<Unit> {
        // Pages are fetched until the server reports no more. Each page is saved before the next
        // is requested, and the completion marker is written only after the last page.
        try {

            // Every path to the marker passes at least one successful page, and each successful
            // page replaces this value. So the marker always carries the server timestamp of the
            // last page, never this device time.
            var syncTimestamp = System.currentTimeMillis()
            var page = 1
            val perPage = 50
            // The total is taken only from page 1 and reused in every progress call.
            var totalItems = 0

            do {
                val response = apiService.fullSyncAccount(
                    accountId = "GLOBAL",
                    modelName = "Account",
                    page = page,
                    perPage = perPage
                )

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.success == true) {

                        syncTimestamp = body.serverTimestamp

                        // Process the data from this page
                        keepUserPermissions = page > 1
                        // keepUserPermissions is false on page 1, so the current user's old
                        // permissions are cleared, and true on later pages, so page 1's rows
                        // survive. The finally resets it even when saving throws, so any later
                        // call outside a full sync clears stale permissions again.
                        try {
                            processAccountSyncData(body.data)
                        } finally {
                            keepUserPermissions = false
                        }

                        val pagination = body.pagination
                        if (page == 1) {
                            // A missing pagination block gives a total of 0.
                            totalItems = pagination?.totalItems ?: 0
                        }

                        // Update progress
                        val itemsSynced = body.data.accounts.size
                        // Reports this page's count, not a running sum. With 120 accounts returned
                        // as 50, 50 and 20, the calls are (50,120), (50,120) and (20,120).
                        onProgressUpdate?.invoke(itemsSynced, totalItems)

                        // Check if there are more pages
                        val hasMore = pagination?.hasMore ?: false
                        // The page is advanced before the loop checks whether to stop, so it
                        // already points past the last page when the loop ends.
                        page++

                        // Small delay between pages
                        if (hasMore) {
                            // Waits 100 ms, only when another page will be requested.
                            kotlinx.coroutines.delay(100)
                        }

                        // A missing pagination block counts as no more pages, so the sync ends
                        // after this page.
                        if (!hasMore) break
                    } else {
                        // A null body or success = false ends the sync with the server message.
                        // Pages already saved stay in the database, and no marker is written.
                        return Result.failure(Exception(body?.message ?: "Sync failed"))
                    }
                } else {
                    // HTTP errors end the sync the same way, carrying the status code and message.
                    return Result.failure(Exception("HTTP ${response.code()}: ${response.message()}"))
                }
            } while (true)

            // Record completion of initial sync
            val syncCompleteMarker = SyncEventEntity(
                id = UUID.randomUUID().toString(),
                objectType = "Account",
                objectId = "initial_sync_marker",
                operation = SyncOperation.INITIAL_SYNC_COMPLETE,
                accountId = "GLOBAL",
                isSynced = true,
                createdAt = syncTimestamp,
                updatedAt = syncTimestamp,
                syncedAt = syncTimestamp
            )
            // This row is what later sends performCustomAccountSync to the incremental path.
            eventDao.insertEvent(syncCompleteMarker)
            return Result.success(Unit)
        } catch (e: Exception) {
            // Failures from processAccountSyncData or the network land here, so no marker is
            // written.
            YekanLogger.logError("AccountSync: Full sync failed: ${e.message}")
            return Result.failure(e)
        }
    }

    /**
     * Process account sync data and save to respective tables
     */
    suspend fun processAccountSyncData(data: AccountFullSyncResponseData) {
        // Saves accounts, memberships, permissions, users and permission definitions in that
        // order. Each account, membership, permission and user is saved in its own try, so a bad
        // record is logged and skipped.
        try {
            // Save accounts
            data.accounts.forEach { account ->
                try {
                    // Accounts from the server are saved as init synced
                    val accountWithPreservedState = account.copy(initSynced = true)
                    // initSynced is forced to true here, but saveEntityLocally keeps the stored
                    // flag for an existing row, so the true only sticks on newly inserted
                    // accounts.
                    val entity = updateEntityWithServerId(accountWithPreservedState, null)
                    saveEntityLocally(entity)
                } catch (e: Exception) {
                    YekanLogger.logDebug("AccountSync: Error processing account: ${e.message}")
                }
            }
            YekanLogger.logInfo("AccountSync: Saved ${data.accounts.size} accounts")

            // Save userAccounts
            data.userAccounts.forEach { userAccount ->
                try {
                    // Copies the server membership record field for field into the local entity.
                    val entity = app.yekan.data.local.entities.UserAccountEntity(
                        id = userAccount.id,
                        userId = userAccount.userId,
                        accountId = userAccount.accountId,
                        role = userAccount.role,
                        sharedBy = userAccount.sharedBy,
                        createdAt = userAccount.createdAt,
                        updatedAt = userAccount.updatedAt
                    )
                    // A failed insert is logged at debug level and the loop goes on with the next
                    // membership.
                    userAccountDao.insertUserAccount(entity)
                } catch (e: Exception) {
                    YekanLogger.logDebug("AccountSync: Error processing userAccount: ${e.message}")
                }
            }
            YekanLogger.logInfo("AccountSync: Saved ${data.userAccounts.size} userAccounts")

            // Save userAccountPermissions
            // First, delete old permissions for current user to remove stale data
            val currentUserId = userPreferences.getActiveUserId().first()
            // Removes every permission row of the active user, across all accounts, before this
            // page's rows are inserted. It is skipped on later full-sync pages and when there is
            // no active user.
            if (currentUserId != null && !keepUserPermissions) {
                userAccountPermissionDao.deletePermissionsByUser(currentUserId)
            }

            // Permissions for other users are inserted without any earlier delete.
            data.userAccountsPermissions.forEach { permission ->
                try {
                    val entity = app.yekan.data.local.entities.UserAccountPermissionEntity(
                        id = permission.id,
                        userId = permission.userId,
                        accountId = permission.accountId,
                        permissionId = permission.permissionId,
                        grantedBy = permission.grantedBy,
                        createdAt = permission.createdAt,
                        updatedAt = permission.updatedAt
                    )
                    // Runs after the delete above, so the permissions kept for the current user
                    // are exactly those the server sends.
                    userAccountPermissionDao.insertUserAccountPermission(entity)
                } catch (e: Exception) {
                    YekanLogger.logDebug("AccountSync: Error processing permission: ${e.message}")
                }
            }
            YekanLogger.logInfo("AccountSync: Saved ${data.userAccountsPermissions.size} permissions")

            // Save users
            data.users.forEach { user ->
                try {
                    // Server users pass through userToEntity, so they are stored as synced.
                    val entity = userToEntity(user)
                    userDao.insertUser(entity)
                } catch (e: Exception) {
                    YekanLogger.logDebug("AccountSync: Error processing user: ${e.message}")
                }
            }
            YekanLogger.logInfo("AccountSync: Saved ${data.users.size} users")

            // Save permission definitions to database
            val permissionEntities = data.permissions.map { permission ->
                app.yekan.data.local.entities.PermissionEntity(
                    id = permission.id,
                    name = permission.name,
                    category = permission.category
                )
            }
            // The definitions go in one batch outside any per-item try. A failure here reaches the
            // outer catch after the earlier tables are already saved.
            permissionDao.insertPermissions(permissionEntities)
            YekanLogger.logInfo("AccountSync: Saved ${permissionEntities.size} permission definitions")

        } catch (e: Exception) {
            // Rethrows after logging, so performFullAccountSync turns the error into a failed
            // Result and writes no marker.
            YekanLogger.logWarning("AccountSync: Error in processAccountSyncData: ${e.message}")
            throw e
        }
    }

    // ===== SyncableRepository Methods =====

    override fun generateLocalId(): String = UUID.randomUUID().toString()

    // Accounts are synced under the global scope
    override suspend fun resolveServerId(): String = "GLOBAL"

    /**
     * Builds the row for a locally created account from the map made by updateAccountType. A
     * missing or non-string name or owner_id fails the cast and throws.
     */
    override fun createLocalEntity(localId: String, data: Map<String, Any?>): AccountEntity {
        YekanLogger.logInfo("AccountRepo: createLocalEntity - data: $data")
        val name = data["name"] as String
        // An absent or non-string type falls back to the personal wire value.
        val accountType = data["account_type"] as? String ?: AccountType.PERSONAL.wireValue
        val owner_id = data["owner_id"] as String

        // Local creations are never the default and start as init synced.
        return AccountEntity(
            id = localId,
            name = name,
            accountType = accountType,
            owner_id = owner_id,
            isDefault = false,
            initSynced = true
        ).also {
            YekanLogger.logInfo("AccountRepo: createLocalEntity - created entity: name=${it.name}, initSynced=true")
        }
    }

    /**
     * Reads the stored row first, so that the stored initSynced flag and local createdAt win over
     * the incoming ones. For example, a stored false with an incoming true is saved as false,
     * while a new row keeps the incoming values.
     */
    override suspend fun saveEntityLocally(entity: AccountEntity) {
        val existing = accountDao.getAccountById(entity.id)
        // Keep the stored initSynced flag and creation time when the account already exists locally
        val entityToSave = entity.copy(
            initSynced = existing?.initSynced ?: entity.initSynced,
            createdAt = existing?.createdAt ?: entity.createdAt
        )
        // Every save path here, from sync, share events or the base class, goes through this
        // merge.
        accountDao.insertAccount(entityToSave)
    }

    /**
     * None of the entity's fields are written; only its id is used to remove the account and its
     * data.
     */
    override suspend fun updateLocalEntity(entity: AccountEntity) {
        // Hard delete of the account row with its data; an active account moves to another one
        accountPermissionRepository.removeAccountLocally(entity.id)
    }

    // ===== PartialSyncableEntity Required Methods =====
    override fun updateEntityWithServerId(
        domain: Account,
        serverObjectId: String?
    ): AccountEntity {
        // Forwards to toEntity, so a given serverObjectId replaces the domain id.
        return toEntity(domain, serverObjectId)
    }

    /**
     * Only the name and the type wire value are sent; the owner, default flag and timestamps are
     * left out.
     */
    override fun convertEntityToMap(entity: AccountEntity): Map<String, Any?> {
        return mapOf(
            "name" to entity.name,
            "account_type" to entity.accountType
        )
    }

    override fun updateEntityFields(
        entity: AccountEntity,
        data: Map<String, Any?>
    ): AccountEntity {
        // Only the name is copied, and a missing or non-string name fails the cast. updatedAt
        // takes the device time.
        return entity.copy(
            name = data["name"] as String,
            updatedAt = System.currentTimeMillis()
        )
    }

    /**
     * Same conversion as toAccount.
     */
    override fun toLocalModel(entity: AccountEntity): Account {
        return toAccount(entity)
    }

    override fun applyServerResponse(
        response: PartialAccountServerResponse,
        objectId: String,
        accountId: String,
        owner_id: String
    ): Account {
        // Forwards to partialToDomain with the same argument order.
        return partialToDomain(response, objectId, accountId, owner_id)
    }

    override fun createEntityFromResponse(data: Map<String, Any?>): Account {
        val gson = Gson()
        // The map is turned into JSON and parsed back, so its keys must match the JSON names of
        // AccountServerResponse.
        val jsonString = gson.toJson(data)
        val accountResponse = gson.fromJson(jsonString, AccountServerResponse::class.java)
        return accountResponse.toDomain()
    }

    /**
     * The special path runs only when operationData holds an "account" key. Each section inside it
     * is optional: Gson's getAsJsonObject and getAsJsonArray return null for a missing member.
     */
    override fun processObjectEvent(
        objectId: String,
        accountId: String,
        owner_id: String,
        operation: String,
        operationData: JsonObject?
    ): Account {
        // Special processing for share events to capture userAccount, owner, and account data
        if (operationData != null && operationData.has("account")) {
            try {
                // Check if we have userAccount data
                val userAccountObj = operationData.getAsJsonObject("userAccount")
                if (userAccountObj != null) {
                    // id, account_id, user_id and role are required; a missing one throws, which
                    // falls through to the base-class processing.
                    val userAccount = app.yekan.data.local.entities.UserAccountEntity(
                        id = userAccountObj.get("id").asString,
                        accountId = userAccountObj.get("account_id").asString,
                        userId = userAccountObj.get("user_id").asString,
                        role = userAccountObj.get("role").asString,
                        sharedBy = userAccountObj.get("shared_by")?.asString
                    )
                    // This method is not suspending, so runBlocking holds the calling thread until
                    // the insert finishes.
                    runBlocking {
                        userAccountDao.insertUserAccount(userAccount)
                    }
                }

                // Check if we have permissions data
                val userAccountPermissionsArray = operationData.getAsJsonArray("userAccountPermissions")
                if (userAccountPermissionsArray != null) {
                    // Counts only the permissions that were inserted; an error on one element
                    // leaves the rest of the array unprocessed.
                    var savedCount = 0
                    userAccountPermissionsArray.forEach { permissionElement ->
                        val permissionObj = permissionElement.asJsonObject
                        val userAccountPermission =
                            app.yekan.data.local.entities.UserAccountPermissionEntity(
                                id = permissionObj.get("id").asString,
                                accountId = permissionObj.get("account_id").asString,
                                userId = permissionObj.get("user_id").asString,
                                permissionId = permissionObj.get("permission_id").asString,
                                grantedBy = permissionObj.get("granted_by")?.asString
                            )
                        // Each permission is inserted in its own blocking call.
                        runBlocking {
                            userAccountPermissionDao.insertUserAccountPermission(userAccountPermission)
                        }
                        savedCount++
                    }
                    YekanLogger.logInfo("AccountRepo: Saved $savedCount permissions")
                }

                // Check if we have owner data
                val ownerObj = operationData.getAsJsonObject("owner")
                if (ownerObj != null) {
                    // Only the id is required; the other owner fields may be null.
                    val owner = UserEntity(
                        id = ownerObj.get("id").asString,
                        fullName = ownerObj.get("full_name")?.asString,
                        username = ownerObj.get("username")?.asString,
                        email = ownerObj.get("email")?.asString,
                        phone = ownerObj.get("phone")?.asString
                    )
                    // Inserted in a blocking call, like the membership and permissions above.
                    runBlocking {
                        userDao.insertUser(owner)
                    }
                }

                // Check if we have account data
                val accountObj = operationData.getAsJsonObject("account")
                if (accountObj != null) {
                    val partialResponse = parseSyncResponse(accountObj)
                    if (partialResponse != null) {
                        // The manual parse below runs only when parseSyncResponse returns null.
                        return partialToDomain(
                            partialResponse,
                            objectId,
                            accountId,
                            owner_id
                        )
                    }
                    // Fallback to manual parsing
                    return Account(
                        id = accountObj.get("id").asString,
                        name = accountObj.get("name").asString,
                        accountType = AccountType.fromWireValue(accountObj.get("account_type")?.asString),
                        owner_id = accountObj.get("owner_id")?.asString,
                        isDefault = accountObj.get("is_default")?.asBoolean ?: false
                    )
                }
            } catch (e: Exception) {
                // Rows inserted before the error stay saved, and processing continues with the
                // base-class version.
                YekanLogger.logWarning("AccountRepo: Error processing share event data: ${e.message}")

                // Continue with fallback if parsing fails
            }
        }

        // Original processing for other events or fallbacks
        return super.processObjectEvent(
            objectId,
            accountId,
            owner_id,
            operation,
            operationData
        )
    }

    // Handle object-level share/unshare events
    override suspend fun applyEvent(
        objectId: String,
        operationType: String,
        operationData: JsonObject?
    ) {
        // Matching ignores case, so "SEND_SHARE_ACCOUNT" takes the same branch as
        // "send_share_account".
        when (operationType.lowercase()) {
            "receive_unshare_account" -> {
                // objectId contains the accountId directly for object-level events
                val accountId = objectId

                // Use AccountPermissionRepository to properly remove local data
                accountPermissionRepository.removeAccountLocally(accountId)
            }

            "send_unshare_account" -> {
                // objectId is accountId, operationData contains user_id being unshared
                val accountId = objectId
                // Reads the removed collaborator from the user_id member of operationData.
                val userId: String? = operationData?.get("user_id")?.asString

                // A missing or blank user_id changes nothing.
                if(userId != null && userId.isNotBlank())
                    // Removes only that collaborator's local data; the account itself stays.
                    accountPermissionRepository.removeCollaboratorLocally(accountId, userId)
            }

            "receive_share_account", "send_share_account" -> {
                // objectId contains the accountId directly for object-level events
                val accountId = objectId

                // Extract account data from the share event
                val accountData = operationData?.getAsJsonObject("account")

                // A share event without an "account" object throws below, and so does one whose
                // account fails to parse.
                if (accountData != null) {
                    val partialResponse = parseSyncResponse(accountData)
                        ?: throw IllegalArgumentException("Invalid account data in share event")

                    // Extract owner_id from the response
                    val owner_id = accountData.get("owner_id")?.asString ?: ""

                    // Convert to domain model
                    val domainModel =
                        partialToDomain(partialResponse, accountId, "GLOBAL", owner_id)
                            .copy(initSynced = operationType.equals(
                                "send_share_account", ignoreCase = true
                            ))

                    // Convert to entity and save
                    val entity = toEntity(domainModel, null)
                    // The account is stored under scope "GLOBAL", with initSynced true only on the
                    // sending side, and an owner_id of "" when the server leaves it out. Because
                    // saveEntityLocally keeps the stored flag, a receive on an account already
                    // saved keeps its flag.
                    saveEntityLocally(entity)

                    // Also save the collaborator permission info if available
                    val shareData = operationData.getAsJsonObject("share")
                    // The "share" object must match AccountCollaborator's JSON names.
                    if (shareData != null) {
                        val collaborator =
                            Gson().fromJson(shareData, AccountCollaborator::class.java)
                        // Save collaborator data
                        accountPermissionRepository.cacheCollaborator(collaborator)
                    }

                    // Save the owner information to the local users database
                    val ownerData = operationData.getAsJsonObject("owner")
                    if (ownerData != null) {
                        // The owner payload is parsed as a domain User, then stored as a synced
                        // row through userToEntity.
                        val owner = Gson().fromJson(ownerData, User::class.java)

                        // Convert domain User to entity and save
                        val ownerEntity = userToEntity(owner)
                        // Saved after the account and collaborator, so a failure here leaves those
                        // writes in place.
                        userDao.insertUser(ownerEntity)
                    }
                } else {
                    // Throws to the caller instead of skipping the event.
                    throw IllegalArgumentException("Share event is missing account data")
                }
            }

            else -> {
                // Other operations are ignored
            }
        }
    }

    /**
     * Declares an empty companion, so nothing here is shared between instances.
     */
    companion object

}
