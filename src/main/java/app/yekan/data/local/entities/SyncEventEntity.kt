/*
 * Room row for one queued sync event. It records which object changed (by type and id), the
 * SyncOperation applied and the account involved. It also tracks progress: whether the event is
 * synced, an optional server_id, a priority, a retry count with the last error, and the times of
 * the last attempt and of success.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The is_synced and sync_priority index fits picking pending events by priority; the object_type
 * and object_id index finds every event for one object.
 */
@Entity(
    tableName = "sync_events",
    indices = [
        Index(value = ["object_type", "object_id"]),
        Index(value = ["is_synced", "sync_priority"]),
        Index(value = ["created_at"]),
        Index(value = ["account_id"]),
    ]
)
/**
 * A new event starts unsynced, with priority 0, no retries and no attempt time.
 */
data class SyncEventEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "object_type")
    val objectType: String,
    @ColumnInfo(name = "object_id")
    val objectId: String,
    @ColumnInfo(name = "operation")
    val operation: SyncOperation,
    @ColumnInfo(name = "account_id")
    val accountId: String? = null,
    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean = false,
    @ColumnInfo(name = "server_id")
    val serverId: String? = null,
    @ColumnInfo(name = "sync_priority")
    val syncPriority: Int = 0,
    @ColumnInfo(name = "retry_count")
    val retryCount: Int = 0,
    @ColumnInfo(name = "last_error")
    val lastError: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_sync_attempt")
    val lastSyncAttempt: Long? = null,
    @ColumnInfo(name = "synced_at")
    val syncedAt: Long? = null
)
