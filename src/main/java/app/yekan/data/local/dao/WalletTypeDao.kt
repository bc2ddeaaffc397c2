/*
 * Room DAO for the wallet_types lookup table, keyed by an Int id, which it can observe, fetch one
 * row from, count, bulk replace-insert into or clear.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.yekan.data.local.entities.WalletTypeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface WalletTypeDao {

    @Query("SELECT * FROM wallet_types")
    fun getAllWalletTypes(): Flow<List<WalletTypeEntity>>

    @Query("SELECT * FROM wallet_types WHERE id = :id")
    suspend fun getWalletTypeById(id: Int): WalletTypeEntity?

    @Query("SELECT COUNT(*) FROM wallet_types")
    suspend fun getWalletTypesCount(): Int

    /**
     * REPLACE overwrites types with existing ids, so inserting the same list again leaves the
     * count unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWalletTypes(types: List<WalletTypeEntity>)

    @Query("DELETE FROM wallet_types")
    suspend fun deleteAllWalletTypes()
}
