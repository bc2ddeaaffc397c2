/*
 * Room access to the banks table, which is written wholesale (replace on key conflict, or delete
 * all) and read by Long id, by count, or as an id-ordered Flow.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.yekan.data.local.entities.BankEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface BankDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBank(bank: BankEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBanks(banks: List<BankEntity>)

    @Query("DELETE FROM banks")
    suspend fun deleteAllBanks()

    @Query("SELECT COUNT(*) FROM banks")
    suspend fun getBanksCount(): Int

    /**
     * Returns null when no bank has the id.
     */
    @Query("SELECT * FROM banks WHERE id = :id")
    suspend fun getBankById(id: Long): BankEntity?

    @Query("SELECT * FROM banks ORDER BY id ASC")
    fun getAllBanks(): Flow<List<BankEntity>>

}
