/*
 * Room DAO for wallet_sms_services, where each row ties an SMS sender_id to a wallet and holds the
 * text of the last message. Lookups, deletes and the last-message update all key on sender_id.
 * Rows can also be removed per wallet, or for every wallet of an account through a subquery on
 * wallets.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.WalletSmsServiceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WalletSmsServiceDao {

    @Query("SELECT * FROM wallet_sms_services")
    fun getAllServices(): Flow<List<WalletSmsServiceEntity>>

    @Query("SELECT * FROM wallet_sms_services WHERE wallet_id = :wallet_id")
    fun getServicesByWalletId(wallet_id: String): Flow<List<WalletSmsServiceEntity>>

    /**
     * Returns null when no row matches; if several rows share the sender_id, Room returns the
     * first row the query yields.
     */
    @Query("SELECT * FROM wallet_sms_services WHERE sender_id = :senderId")
    suspend fun getServiceBySenderId(senderId: String): WalletSmsServiceEntity?

    @Query("SELECT sender_id FROM wallet_sms_services")
    suspend fun getAllUsedSenderIds(): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertService(service: WalletSmsServiceEntity): Long

    @Update
    suspend fun updateService(service: WalletSmsServiceEntity)

    @Delete
    suspend fun deleteService(service: WalletSmsServiceEntity)

    @Query("DELETE FROM wallet_sms_services WHERE sender_id = :senderId")
    suspend fun deleteServiceBySenderId(senderId: String)

    @Query("DELETE FROM wallet_sms_services WHERE wallet_id = :wallet_id")
    suspend fun deleteServicesByWalletId(wallet_id: String)

    /**
     * The subquery looks up wallet ids in the wallets table, so it must run before
     * deleteWalletsByAccount removes those wallets, or it finds nothing to match; soft-deleted
     * wallets of the account are included.
     */
    @Query("DELETE FROM wallet_sms_services WHERE wallet_id IN (SELECT id FROM wallets WHERE account_id = :accountId)")
    suspend fun deleteServicesByAccount(accountId: String)

    /**
     * updated_at is set by SQLite's datetime('now'), which is UTC text in the form YYYY-MM-DD
     * HH:MM:SS rather than epoch milliseconds; every row with this sender_id is updated.
     */
    @Query("UPDATE wallet_sms_services SET last_message_text = :messageText, updated_at = datetime('now') WHERE sender_id = :senderId")
    suspend fun updateLastMessage(senderId: String, messageText: String)
}
