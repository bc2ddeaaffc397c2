/*
 * Stores HTTP log rows newest first and caps their number after each insert.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.yekan.data.local.entities.HttpLogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HttpLogDao
{
	@Insert
	suspend fun insert(log: HttpLogEntity)

	// The insert and the trim commit together or not at all.
	@Transaction
	suspend fun insertAndTrim(log: HttpLogEntity, maximumEntries: Int)
	{
		insert(log)
		trimTo(maximumEntries)
	}

	@Query("SELECT * FROM http_logs ORDER BY createdAt DESC, id DESC")
	fun observeAll(): Flow<List<HttpLogEntity>>

	// Keeps the newest maximumEntries rows by createdAt, then id, and deletes the rest. For
	// example, 101 rows with a maximum of 100 lose the oldest row. A maximum of 0 deletes every
	// row.
	@Query(
		"""
        DELETE FROM http_logs
        WHERE id NOT IN (
            SELECT id FROM http_logs
            ORDER BY createdAt DESC, id DESC
            LIMIT :maximumEntries
        )
        """
	)
	suspend fun trimTo(maximumEntries: Int)

	@Query("DELETE FROM http_logs")
	suspend fun clear()
}
