package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.AccountType

import kotlinx.coroutines.flow.Flow

/**
 * Interface for Account repository
 */
interface IAccountRepository {
    /**
     * The active account, re-emitted on each change; null when none is active.
     */
    fun observeAccounts(): Flow<AccountEntity?>
    suspend fun getAccount(id: String): AccountEntity?
    suspend fun getAccountById(id: String): AccountEntity?
    suspend fun getCurrentAccount(): String?
    suspend fun fetchAccounts(): Result<Unit>
    suspend fun updateAccountType(id: String, type: AccountType)
    suspend fun deleteAccount(id: String)
    suspend fun findAccountByName(name: String, userId: String): AccountEntity?
    suspend fun syncAccount(accountId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    fun observeAccountChanges(): Flow<List<AccountEntity>>
}
