package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Account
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
    /** The same, as the model. */
    fun getActiveAccount(): Flow<Account?>
    suspend fun getAccount(id: String): AccountEntity?
    suspend fun getAccountById(id: String): AccountEntity?
    suspend fun getCurrentAccount(): String?
    suspend fun fetchAccounts(): Result<Unit>
    /** Creates an account of the given name and type. */
    suspend fun updateAccountType(name: String, accountType: AccountType): Result<Account>
    suspend fun deleteAccount(accountId: String): Result<Unit>
    /** Renames the account. */
    suspend fun findAccountByName(accountId: String, name: String): Result<Account>
    suspend fun setActiveAccount(accountId: String): Result<Unit>
    suspend fun syncAccount(accountId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    fun observeAccountChanges(): Flow<List<AccountEntity>>
}
