package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.yekan.data.local.entities.AccountEntity
import kotlinx.coroutines.flow.Flow

/**
 * Hard deletes remove rows. softDeleteAccount sets deleted_at instead, and only the reads that
 * filter on deleted_at IS NULL hide those rows. getAccountByIdIncludeDeleted still returns them.
 * getAllAccounts lists the default account first, then the newest. Soft delete writes one
 * timestamp to both deleted_at and updated_at.
 */
@Dao
interface AccountDao {

    /** Insert a single account */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccount(account: AccountEntity): Long

    /** Insert multiple accounts */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccounts(accounts: List<AccountEntity>)

    /** Atomically insert or replace an account */
    @Transaction
    suspend fun insertOrUpdateAccount(account: AccountEntity) {
        // REPLACE resolves a key conflict by deleting the existing row and inserting the new one,
        // rather than updating it in place.
        insertAccount(account)
    }

    /** Update an account */
    @Update
    suspend fun updateAccount(account: AccountEntity)

    /** Hard-delete an account */
    @Delete
    suspend fun deleteAccount(account: AccountEntity)

    /** Hard-delete by ID */
    @Query("DELETE FROM accounts WHERE id = :accountId")
    suspend fun deleteAccountById(accountId: String)

    /** Clear all accounts */
    @Query("DELETE FROM accounts")
    suspend fun clearAllAccounts()

    /** Get a single account by ID (excluding soft-deleted) */
    @Query("SELECT * FROM accounts WHERE id = :id AND deleted_at IS NULL")
    suspend fun getAccountById(id: String): AccountEntity?

    /** Get a single account by ID, ignoring deleted_at */
    @Query("SELECT * FROM accounts WHERE id = :id")
    suspend fun getAccountByIdIncludeDeleted(id: String): AccountEntity?

    /** Get default account */
    @Query("SELECT * FROM accounts WHERE is_default = 1 AND deleted_at IS NULL LIMIT 1")
    suspend fun getDefaultAccount(): AccountEntity?

    /** Get all accounts as Flow (default first, then newest), excluding soft-deleted */
    @Query("SELECT * FROM accounts WHERE deleted_at IS NULL ORDER BY is_default DESC, created_at DESC")
    fun getAllAccounts(): Flow<List<AccountEntity>>

    /** Mark account as initially synced */
    @Query("UPDATE accounts SET init_synced = 1 WHERE id = :accountId")
    suspend fun markAccountAsInitSynced(accountId: String)

    /** Soft-delete: marks as deleted without removing the row */
    @Query("UPDATE accounts SET deleted_at = :timestamp, updated_at = :timestamp WHERE id = :id")
    suspend fun softDeleteAccount(id: String, timestamp: Long = System.currentTimeMillis())
}
