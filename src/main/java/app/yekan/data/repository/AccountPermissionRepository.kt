/*
 * Decides a user's rights on an account from a local cache and keeps that cache in step with the
 * server's account-sharing API. Ownership comes first, from either an "owner" role on the
 * user-account link or the account's owner_id, and an owner passes every permission check; any
 * other user needs a cached permission assignment. The server calls wrap exceptions and
 * unsuccessful responses in Result, and they write to the DAOs only after a successful response.
 * The capabilities flow follows the active user and account from preferences and rebuilds from the
 * cached tables whenever any of them changes. Removing an account purges its data and attachment
 * folder and moves the active account to a fallback.
 */
package app.yekan.data.repository

import app.yekan.data.local.dao.AccountDao
import app.yekan.data.local.dao.PermissionDao
import app.yekan.data.local.dao.UserAccountDao
import app.yekan.data.local.dao.UserAccountPermissionDao
import app.yekan.data.local.dao.UserDao
import app.yekan.data.local.database.UserDatabaseManager
import app.yekan.data.local.entities.PermissionEntity
import app.yekan.data.local.entities.UserAccountEntity
import app.yekan.data.local.entities.UserAccountPermissionEntity
import app.yekan.data.local.entities.UserEntity
import app.yekan.data.models.AccountCollaborator
import app.yekan.data.preferences.UserPreferences
import app.yekan.data.remote.api.AccountApiService
import app.yekan.utils.YekanLogger
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import org.json.JSONObject

@Singleton
class AccountPermissionRepository @Inject constructor(
    private val apiService: AccountApiService,
    private val permissionDao: PermissionDao,
    private val userAccountDao: UserAccountDao,
    private val userAccountPermissionDao: UserAccountPermissionDao,
    private val userDao: UserDao,
    private val accountDao: AccountDao,
    private val databaseManager: UserDatabaseManager,
    private val userPreferences: UserPreferences
) {

    companion object {
        /**
         * Reads the error body as JSON and takes "message", or "error" when that is blank; if
         * parsing throws or both are blank, the fixed text is used. For example,
         * {"error":"forbidden"} yields "forbidden", and a plain-text body yields the fixed text.
         */
        private fun parseErrorMessage(raw: String?): String = runCatching {
            JSONObject(raw).optString("message").ifBlank { JSONObject(raw).optString("error") }
        }.getOrNull()?.takeIf(String::isNotBlank) ?: "Account sharing request failed"
    }

    /**
     * Check if user has specific permission for an account.
     */
    suspend fun hasPermission(userId: String, accountId: String, permissionId: String): Boolean {
        // Owners pass every check even when they have no assignment rows.
        if (isAccountOwner(userId, accountId)) return true
        return userAccountPermissionDao.hasPermission(userId, accountId, permissionId)
    }

    /**
     * Check if user has specific permission by name for an account.
     */
    suspend fun hasPermissionByName(userId: String, accountId: String, permissionName: String): Boolean {
        if (isAccountOwner(userId, accountId)) return true
        // A permission name missing from the cache means no permission for non-owners, because
        // owners have already returned true above.
        val permission = permissionDao.getPermissionByName(permissionName) ?: return false
        return hasPermission(userId, accountId, permission.id)
    }

    /**
     * Check if user is the account owner.
     */
    suspend fun isAccountOwner(userId: String, accountId: String): Boolean {
        val userAccount = userAccountDao.getUserAccount(userId, accountId)
        // Ownership comes from two sources, and either one is enough: the link's role, compared
        // exactly with "owner", or the account's owner_id.
        if (userAccount?.role == "owner") return true

        val account = accountDao.getAccountById(accountId)
        return account?.owner_id == userId
    }

    /**
     * Cache a collaborator with all nested data.
     */
    suspend fun cacheCollaborator(collaborator: AccountCollaborator) {
        val user = collaborator.user
        // Clears this user's old assignments for the account first, so a permission revoked on the
        // server does not stay in the cache after re-caching.
        userAccountPermissionDao.deleteUserAccountPermissions(collaborator.userId, collaborator.accountId)
        userDao.insertUser(UserEntity(
            id = user.id, username = user.username, email = user.email,
            phone = user.phone, fullName = user.full_name,
            avatar = user.avatar, avatarUrl = user.avatarUrl
        ))

        userAccountDao.insertUserAccount(UserAccountEntity(
            id = collaborator.id,
            userId = collaborator.userId,
            accountId = collaborator.accountId,
            role = collaborator.role,
            sharedBy = collaborator.sharedBy,
            createdAt = collaborator.createdAt,
            updatedAt = collaborator.updatedAt
        ))

        // Permission definitions are stored before the assignments, because the capabilities flow
        // looks up assignment names through the cached permissions by id.
        permissionDao.insertPermissions(
            collaborator.permission.map {
                PermissionEntity(
                    id = it.id,
                    name = it.name,
                    category = it.category
                )
            }
        )

        userAccountPermissionDao.insertUserAccountPermissions(
            collaborator.permissionAssignments.map {
                UserAccountPermissionEntity(
                    id = it.id, userId = it.userId, accountId = it.accountId,
                    permissionId = it.permissionId, grantedBy = it.grantedBy,
                    createdAt = it.createdAt, updatedAt = it.updatedAt
                )
            }
        )
    }

    private suspend fun cacheCollaborators(accountId: String, collaborators: List<AccountCollaborator>) {
        // Drops every cached link and assignment for the account before re-caching, so
        // collaborators missing from the server's list disappear locally.
        userAccountDao.deleteCollaboratorsByAccount(accountId)
        userAccountPermissionDao.deletePermissionsByAccount(accountId)
        collaborators.forEach { cacheCollaborator(it) }
    }

    suspend fun refreshAccountCollaborators(accountId: String): Result<List<AccountCollaborator>> {
        return try {
            val response = apiService.getAccountShares(accountId)
            val collaborators = response.body()
            // Both a success status and a non-null body are required; otherwise the cache is left
            // untouched and the parsed error message is returned.
            if (response.isSuccessful && collaborators != null) {
                cacheCollaborators(accountId, collaborators)
                Result.success(collaborators)
            } else Result.failure(Exception(parseErrorMessage(response.errorBody()?.string())))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    suspend fun leaveAccount(accountId: String): Result<Unit> = try {
        val response = apiService.leaveAccount(accountId)
        // Local cleanup runs only after the server accepts the leave, so a failed request keeps
        // the account usable on this device.
        if (response.isSuccessful) {
            removeAccountLocally(accountId)
            Result.success(Unit)
        } else Result.failure(Exception(parseErrorMessage(response.errorBody()?.string())))
    } catch (error: Exception) {
        Result.failure(error)
    }

    suspend fun unshareCollaborator(accountId: String, userId: String): Result<Unit> = try {
        val response = apiService.unshareAccount(accountId, userId)
        if (response.isSuccessful) {
            removeCollaboratorLocally(accountId, userId)
            Result.success(Unit)
        } else Result.failure(Exception(parseErrorMessage(response.errorBody()?.string())))
    } catch (error: Exception) {
        Result.failure(error)
    }

    suspend fun updateCollaboratorPermissions(
        accountId: String,
        userId: String,
        permissions: List<String>
    ): Result<AccountCollaborator> = try {
        val response = apiService.updateCollaboratorPermissions(
            accountId,
            userId,
            permissions
        )
        val share = response.body()?.share
        // The share returned by the server is cached at once.
        if (response.isSuccessful && share != null) {
            cacheCollaborator(share)
            // The whole collaborator list is then refreshed, but that result is ignored, so a
            // failed refresh still returns success with the share.
            refreshAccountCollaborators(accountId)
            Result.success(share)
        } else Result.failure(Exception(parseErrorMessage(response.errorBody()?.string())))
    } catch (error: Exception) {
        Result.failure(error)
    }

    /**
     * flatMapLatest cancels the inner database flow whenever the active user or account changes.
     * With either id null, it emits capabilities marked as loaded with the other fields left at
     * their defaults.
     */
    fun observeActiveAccountCapabilities(): Flow<ActiveAccountCapabilities> =
        combine(
            userPreferences.getActiveUserId(),
            userPreferences.getActiveAccountId()
        ) { userId, accountId -> userId to accountId }
            .flatMapLatest { (userId, accountId) ->
                if (userId == null || accountId == null) flowOf(ActiveAccountCapabilities(isLoaded = true))
                else combine(
                    accountDao.getAllAccounts(),
                    permissionDao.getAllPermissions(),
                    userAccountPermissionDao.getUserAccountPermissions(userId, accountId),
                    userAccountDao.getUserAccountsByAccount(accountId)
                ) { accounts, permissions, assignments, relationships ->
                    val names = permissions.associate { it.id to it.name }
                    // isOwner uses the same two tests as isAccountOwner. Assignments whose
                    // permissionId has no cached permission are dropped by mapNotNull, so they
                    // grant no name.
                    ActiveAccountCapabilities(
                        userId = userId,
                        accountId = accountId,
                        isOwner = accounts.firstOrNull { it.id == accountId }?.owner_id == userId ||
                            relationships.any { it.userId == userId && it.role == "owner" },
                        permissionNames = assignments.mapNotNull { names[it.permissionId] }.toSet(),
                        isLoaded = true
                    )
                }
            }

    suspend fun revokeCachedPermission(userId: String, accountId: String, permissionName: String) {
        // Does nothing when the permission name is not cached.
        val permissionId = permissionDao.getPermissionByName(permissionName)?.id ?: return
        userAccountPermissionDao.deleteUserAccountPermission(userId, accountId, permissionId)
    }

    suspend fun removeCollaboratorLocally(accountId: String, userId: String) {
        userAccountPermissionDao.deleteUserAccountPermissions(userId, accountId)
        userAccountDao.deleteUserAccount(userId, accountId)
    }

    suspend fun removeAccountLocally(accountId: String) {
        // Reads the active ids and the remaining accounts before the purge. The fallback is the
        // default account, or else the last remaining one; for example, removing C from A, B, C
        // with none marked default gives B.
        val activeAccountId = userPreferences.getActiveAccountId().first()
        val userId = userPreferences.getActiveUserId().first()
        val remainingAccounts = accountDao.getAllAccounts().first()
            .filter { it.id != accountId }
        val fallback = remainingAccounts.firstOrNull { it.isDefault }
            ?: remainingAccounts.lastOrNull()
        databaseManager.purgeAccountData(accountId)
        if (userId != null) {
            val removed = runCatching {
                // Canonical paths resolve ".." and links. With a userId of "..", userRoot would
                // resolve to filesDir itself, whose parent is not root, so nothing is deleted and
                // the failure is logged.
                val root = File(databaseManager.getContext().filesDir, "attachments").canonicalFile
                val userRoot = File(root, userId).canonicalFile
                val accountRoot = File(userRoot, accountId).canonicalFile
                // Only delete when both folders stay directly inside the attachments tree
                userRoot.parentFile == root &&
                    accountRoot.parentFile == userRoot &&
                    (!accountRoot.exists() || accountRoot.deleteRecursively())
            }.getOrDefault(false)
            // A failed attachment cleanup is only logged; the active-account update below still
            // runs.
            if (!removed) {
                YekanLogger.logError("AccountPermission: Failed to remove attachment files for inaccessible account $accountId")
            }
        }
        // The active account changes only if it was the one removed, and it is cleared when no
        // other account remains.
        if (activeAccountId == accountId) {
            if (fallback == null) userPreferences.clearActiveAccountId()
            else userPreferences.saveActiveAccountId(fallback.id)
        }
    }

    suspend fun syncPermissions(): Result<Unit> {
        return try {
            val response = apiService.getPermissions()
            val permissions = response.body()
            if (response.isSuccessful && permissions != null) {
                // Server permissions are inserted without removing cached ones, so definitions
                // absent from the response stay in the cache.
                permissionDao.insertPermissions(
                    permissions.map {
                        PermissionEntity(
                            id = it.id,
                            name = it.name,
                            category = it.category
                        )
                    }
                )
                Result.success(Unit)
            } else {
                // Unlike the sharing calls, the error body is not parsed here, so every failed
                // response gives the same message.
                Result.failure(Exception("Failed to fetch permissions"))
            }
        } catch (error: Exception) {
            Result.failure(error)
        }
    }
}
