/*
 * Room DAO for wallets, which use soft deletion through deleted_at. The list queries hide rows
 * where deleted_at is set. getWalletById and the delete queries ignore that column, so a
 * soft-deleted wallet can still be loaded by id and is physically removed only by the delete
 * calls.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.WalletEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WalletDao {

    @Query("SELECT * FROM wallets WHERE deleted_at IS NULL ORDER BY created_at DESC")
    fun getAllWallets(): Flow<List<WalletEntity>>

    /**
     * accountId is nullable, but account_id = NULL is never true in SQL, so passing null yields an
     * empty list, not the wallets that have no account.
     */
    @Query("SELECT * FROM wallets WHERE account_id = :accountId AND deleted_at IS NULL ORDER BY created_at DESC")
    fun getAllAccountWallets(accountId: String?): Flow<List<WalletEntity>>

    @Query("SELECT * FROM wallets WHERE id = :id")
    suspend fun getWalletById(id: String): WalletEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWallet(wallet: WalletEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWallets(wallets: List<WalletEntity>)

    @Update
    suspend fun updateWallet(wallet: WalletEntity)

    /**
     * Changes only the balance and updated_at and leaves the other columns as they are; the
     * timestamp defaults to now in epoch milliseconds.
     */
    @Query("UPDATE wallets SET cached_balance = :balance, updated_at = :timestamp WHERE id = :id")
    suspend fun updateCachedBalance(id: String, balance: Double, timestamp: Long = System.currentTimeMillis())

    @Delete
    suspend fun deleteWallet(wallet: WalletEntity)

    /**
     * Hard delete that also removes the account's soft-deleted wallets.
     */
    @Query("DELETE FROM wallets WHERE account_id = :accountId")
    suspend fun deleteWalletsByAccount(accountId: String)

    @Query("DELETE FROM wallets")
    suspend fun truncateWallets()
}
