package app.yekan.data.repository

import app.yekan.data.local.dao.AccountDao
import app.yekan.data.local.dao.PermissionDao
import app.yekan.data.local.dao.UserAccountDao
import app.yekan.data.local.dao.UserAccountPermissionDao
import app.yekan.data.preferences.UserPreferences
import app.yekan.utils.YekanLogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Checks the active user's cached permissions ("view wallet", "create category"...) on an account.
 * The owner of an account passes every check.
 */
@Singleton
class AccountPermissionGuard @Inject constructor(
    private val userPreferences: UserPreferences,
    private val accountDao: AccountDao,
    private val permissionDao: PermissionDao,
    private val userAccountDao: UserAccountDao,
    private val userAccountPermissionDao: UserAccountPermissionDao
) {
    private suspend fun isOwner(userId: String, accountId: String): Boolean =
        userAccountDao.getUserAccount(userId, accountId)?.role == "owner" ||
            accountDao.getAccountById(accountId)?.owner_id == userId

    suspend fun hasPermission(accountId: String?, permissionName: String): Boolean {
        val userId = userPreferences.getActiveUserId().first() ?: return false
        if (accountId == null) return false
        if (isOwner(userId, accountId)) return true
        val permission = permissionDao.getPermissionByName(permissionName) ?: return false
        return userAccountPermissionDao.hasPermission(userId, accountId, permission.id)
    }

    /**
     * Throws SecurityException unless the active user may do [action] on [model] in the account. As on the server,
     * a download needs view, and reminders fall under transactions (as when they are saved).
     */
    suspend fun requirePermission(accountId: String?, action: String, model: String) {
        val name = "${if (action == "download") "view" else action} ${if (model == "FinancialReminder") "transaction" else model.lowercase()}"
        if (!hasPermission(accountId, name)) throw SecurityException("Permission denied: $name on account $accountId")
    }

    /** Logs a push the server refused for permission or plan reasons. */
    fun handleRejection(error: String?) {
        YekanLogger.logWarning("AccountPermissionGuard: server rejected a change: $error")
    }

    /** Ids of the accounts whose [model] rows the active user may view; re-emits on every change. */
    fun observeViewableAccountIds(model: String): Flow<Set<String>> {
        val name = "view ${model.lowercase()}"
        return userPreferences.getActiveUserId().flatMapLatest { userId ->
            if (userId == null) flowOf(emptySet())
            else combine(
                accountDao.getAllAccounts(),
                userAccountDao.getUserAccountsByUser(userId),
                userAccountPermissionDao.getPermissionsByUser(userId),
                permissionDao.getAllPermissions()
            ) { accounts, links, grants, permissions ->
                val id = permissions.firstOrNull { it.name == name }?.id
                accounts.filter { it.owner_id == userId }.map { it.id }.toSet() +
                    links.filter { it.role == "owner" }.map { it.accountId } +
                    grants.filter { it.permissionId == id }.map { it.accountId }
            }
        }
    }
}
