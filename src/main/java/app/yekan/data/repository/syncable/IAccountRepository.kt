package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.AccountType

import kotlinx.coroutines.flow.Flow

/**
 * Interface for Account repository
 */
interface IAccountRepository {
    /**
     * Emits the full list again on each change rather than a single updated account.
     */
    fun observeAccounts(): Flow<List<AccountEntity>>
    suspend fun getAccount(id: String): AccountEntity?
    suspend fun getAccountById(id: String): AccountEntity?
    suspend fun getCurrentAccount(): String?
    suspend fun fetchAccounts()
    suspend fun updateAccountType(id: String, type: AccountType)
    suspend fun deleteAccount(id: String)
    suspend fun findAccountByName(name: String, userId: String): AccountEntity?
    suspend fun syncAccount(accountId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    fun observeAccountChanges(): Flow<AccountEntity?>
}
