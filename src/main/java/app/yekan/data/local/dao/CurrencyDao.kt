package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.yekan.data.local.entities.CurrencyEntity
import kotlinx.coroutines.flow.Flow

/**
 * Both inserts use REPLACE, so reinserting an existing id overwrites that currency row.
 */
@Dao
interface CurrencyDao
{
	
	/**
	 * Insert single currency
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertCurrency(currency: CurrencyEntity)
	
	/**
	 * Insert multiple currencies
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertCurrencies(currencies: List<CurrencyEntity>)
	
	/**
	 * Get single currency by ID (suspend function)
	 */
	@Query("SELECT * FROM currencies WHERE id = :id")
	suspend fun getCurrencyById(id: Long): CurrencyEntity?
	
	/**
	 * Delete all currencies
	 */
	@Query("DELETE FROM currencies")
	suspend fun deleteAllCurrencies()
	
	/**
	 * Get total count of currencies
	 */
	@Query("SELECT COUNT(*) FROM currencies")
	suspend fun getCurrenciesCount(): Int
	
	/**
	 * Get all currencies (Flow for reactive updates)
	 */
	@Query("SELECT * FROM currencies ORDER BY id ASC")
	fun getAllCurrencies(): Flow<List<CurrencyEntity>>
}
