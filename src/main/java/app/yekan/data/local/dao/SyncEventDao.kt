package app.yekan.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.yekan.data.local.entities.SyncEventEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SyncEventDao {
  // Insert single event
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertEvent(event: SyncEventEntity)

  // Insert multiple events
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertEvents(events: List<SyncEventEntity>)

  // Get unsynced events, ordered by priority and creation time
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE is_synced = 0 AND operation != 'INITIAL_SYNC_COMPLETE'
        ORDER BY sync_priority DESC, created_at ASC
    """
  )
  /**
   * Rows with operation INITIAL_SYNC_COMPLETE are marker rows and are never returned for upload.
   * Priority is ordered first, so a newer high-priority event goes before an older low-priority
   * one.
   */
  suspend fun getUnsyncedEvents(): List<SyncEventEntity>

  // Get unsynced events as Flow for real-time updates
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE is_synced = 0 AND operation != 'INITIAL_SYNC_COMPLETE'
        ORDER BY sync_priority DESC, created_at ASC
    """
  )
  fun observeUnsyncedEvents(): Flow<List<SyncEventEntity>>

  // Get unsynced events for specific object type
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE is_synced = 0 AND object_type = :objectType AND operation != 'INITIAL_SYNC_COMPLETE'
        ORDER BY sync_priority DESC, created_at ASC
    """
  )
  suspend fun getUnsyncedEventsForType(objectType: String): List<SyncEventEntity>

  // Get unsynced events for a specific account
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE is_synced = 0 AND account_id = :accountId AND operation != 'INITIAL_SYNC_COMPLETE'
        ORDER BY sync_priority DESC, created_at ASC
    """
  )
  /**
   * A null accountId never matches, because account_id = NULL is never true in SQL, so the result
   * is empty.
   */
  suspend fun getUnsyncedEventsForAccount(accountId: String?): List<SyncEventEntity>

  // Mark event as synced
  @Query(
    """
        UPDATE sync_events 
        SET is_synced = 1, server_id = :serverId, synced_at = :syncedAt,
            created_at = COALESCE(:serverEventTimestamp, created_at),
            updated_at = COALESCE(:serverEventTimestamp, updated_at),
            last_error = NULL
        WHERE id = :eventId
    """
  )
  /**
   * A null serverEventTimestamp leaves created_at and updated_at unchanged through COALESCE. A
   * non-null one overwrites created_at, which moves the event in created_at ordering and feeds
   * getLatestSyncedEventTimestamp.
   */
  suspend fun markEventAsSynced(
    eventId: String,
    serverId: String?,
    syncedAt: Long,
    serverEventTimestamp: Long? = null
  )

  // Update retry count and error info
  @Query(
    """
        UPDATE sync_events 
        SET retry_count = retry_count + 1, last_error = :error, last_sync_attempt = :attemptTime 
        WHERE id = :eventId
    """
  )
  /**
   * Each call adds exactly one to retry_count. After five failed attempts the event is returned by
   * getFailedEvents with its default limit.
   */
  suspend fun updateEventSyncAttempt(eventId: String, error: String?, attemptTime: Long)

  // Update event
  @Update suspend fun updateEvent(event: SyncEventEntity)

  // Delete synced events older than specified time (cleanup)
  @Query(
    """
        DELETE FROM sync_events 
        WHERE is_synced = 1 AND synced_at < :olderThan
    """
  )
  /**
   * Only synced rows are deleted, so pending events are kept however old they are. Rows with a
   * null synced_at never match.
   */
  suspend fun deleteOldSyncedEvents(olderThan: Long)

  // Get unsynced events that reached the retry limit
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE is_synced = 0 AND retry_count >= :maxRetries 
        ORDER BY last_sync_attempt DESC
    """
  )
  suspend fun getFailedEvents(maxRetries: Int = 5): List<SyncEventEntity>

  // Reset retry count and error for failed events
  @Query(
    """
        UPDATE sync_events 
        SET retry_count = 0, last_error = NULL 
        WHERE is_synced = 0 AND retry_count >= :maxRetries
    """
  )
  /**
   * Use the same maxRetries as getFailedEvents. A different value would reset a different set of
   * rows.
   */
  suspend fun resetFailedEvents(maxRetries: Int = 5)

  // Get unsynced count
  @Query("SELECT COUNT(*) FROM sync_events WHERE is_synced = 0 AND operation != 'INITIAL_SYNC_COMPLETE'") suspend fun getUnsyncedCount(): Int

  // Get unsynced count as Flow
  @Query("SELECT COUNT(*) FROM sync_events WHERE is_synced = 0 AND operation != 'INITIAL_SYNC_COMPLETE'")
  fun observeUnsyncedCount(): Flow<Int>

  // Get unsynced count by type
  @Query("SELECT COUNT(*) FROM sync_events WHERE is_synced = 0 AND object_type = :objectType AND operation != 'INITIAL_SYNC_COMPLETE'")
  suspend fun getUnsyncedCountForType(objectType: String): Int

  // Get events created after the given timestamp
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE created_at > :lastSyncTimestamp 
        ORDER BY created_at ASC
    """
  )
  /**
   * The comparison is strict, so an event whose created_at equals lastSyncTimestamp is excluded.
   * Synced and unsynced rows are both returned.
   */
  suspend fun getEventsAfterTimestamp(lastSyncTimestamp: Long): List<SyncEventEntity>

  // Get the latest synced event timestamp for an object type and account
  @Query(
    """
        SELECT MAX(created_at) FROM sync_events 
        WHERE object_type = :objectType AND account_id = :accountId AND is_synced = 1
    """
  )
  suspend fun getLatestSyncedEventTimestamp(objectType: String, accountId: String): Long?

  // Get all events for a specific object, newest first
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE object_type = :objectType AND object_id = :objectId 
        ORDER BY created_at DESC
    """
  )
  suspend fun getEventsForObject(objectType: String, objectId: String): List<SyncEventEntity>

  // Get latest event for a specific object
  @Query(
    """
        SELECT * FROM sync_events 
        WHERE object_type = :objectType AND object_id = :objectId 
        ORDER BY created_at DESC 
        LIMIT 1
    """
  )
  suspend fun getLatestEventForObject(objectType: String, objectId: String): SyncEventEntity?

  // Delete events for a specific object
  @Query("DELETE FROM sync_events WHERE object_type = :objectType AND object_id = :objectId")
  suspend fun deleteEventsForObject(objectType: String, objectId: String)

  // Delete events for specific account
  @Query("DELETE FROM sync_events WHERE account_id = :accountId")
  suspend fun deleteEventsForAccount(accountId: String)

  // Delete specific event by ID
  @Query("DELETE FROM sync_events WHERE id = :eventId")
  suspend fun deleteEvent(eventId: String)

  // Update server_id for unsynced events of a specific object
  @Query(
    """
        UPDATE sync_events 
        SET server_id = :newServerId 
        WHERE object_type = :objectType AND object_id = :objectId AND is_synced = 0
    """
  )
  /**
   * Rows that are already synced keep the server_id they were given.
   */
  suspend fun updateServerIdForObject(objectType: String, objectId: String, newServerId: String)

  // Unsent writes of one kind, dropped when that kind's rows are cleared: sent later they would carry no data.
  @Query("DELETE FROM sync_events WHERE object_type = :objectType AND is_synced = 0 AND operation IN ('CREATE', 'UPDATE')")
  suspend fun deletePendingWritesForType(objectType: String)

  // Delete all sync events
  @Query("DELETE FROM sync_events") suspend fun truncateAllEvents()
}
