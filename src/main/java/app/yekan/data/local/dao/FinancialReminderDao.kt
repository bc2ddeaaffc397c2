/*
 * Room access to the financial_reminders table, where deleting usually means setting deleted_at so
 * the row stays stored. Ordinary reads and the observe flows skip soft-deleted rows, and
 * getIncludingDeleted, hardDelete, deleteByAccount and deleteAll still reach them.
 * claimLocalNotification lets a caller mark a reminder as notified once.
 */
package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.FinancialReminderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FinancialReminderDao
{
	// On a key conflict the stored row is replaced.
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun upsert(item: FinancialReminderEntity)

	// On a key conflict the insert fails and throws, unlike upsert.
	@Insert(onConflict = OnConflictStrategy.ABORT)
	suspend fun insert(item: FinancialReminderEntity)

	@Update
	suspend fun update(item: FinancialReminderEntity)

	// Returns null both for a missing id and for a soft-deleted reminder.
	@Query("SELECT * FROM financial_reminders WHERE id=:id AND deleted_at IS NULL LIMIT 1")
	suspend fun get(id: String): FinancialReminderEntity?

	@Query("SELECT * FROM financial_reminders WHERE id=:id LIMIT 1")
	suspend fun getIncludingDeleted(id: String): FinancialReminderEntity?

	@Query("SELECT * FROM financial_reminders WHERE account_id=:accountId AND deleted_at IS NULL ORDER BY scheduled_at")
	fun observe(accountId: String): Flow<List<FinancialReminderEntity>>

	// Spans every account and keeps only SCHEDULED reminders with notifications enabled.
	@Query("SELECT * FROM financial_reminders WHERE deleted_at IS NULL AND status='SCHEDULED' AND notification_enabled=1")
	fun observeAllScheduled(): Flow<List<FinancialReminderEntity>>

	@Query("UPDATE financial_reminders SET deleted_at=:now, updated_at=:now WHERE id=:id")
	suspend fun softDelete(id: String, now: Long)
	
	@Query("DELETE FROM financial_reminders WHERE id=:id")
	suspend fun hardDelete(id: String)

	@Query("DELETE FROM financial_reminders WHERE account_id=:accountId")
	suspend fun deleteByAccount(accountId: String)

	@Query("DELETE FROM financial_reminders")
	suspend fun deleteAll()

	// Returns the count of rows changed: 1 for the first claim of an unclaimed reminder, then 0,
	// so only one caller gets to notify.
	@Query("UPDATE financial_reminders SET local_notified_at=:now WHERE id=:id AND local_notified_at IS NULL")
	suspend fun claimLocalNotification(id: String, now: Long): Int
}
