/*
 * Defines the Room table of financial reminders, each keyed by a string id and tied to an account.
 * The composite index on account_id, deleted_at and scheduled_at suits queries that filter by
 * account and deletion state and then order by schedule time. The separate status index serves
 * lookups by state alone.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "financial_reminders",
    indices = [
        Index(value = ["account_id", "deleted_at", "scheduled_at"]),
        Index(value = ["status"]),
    ]
)
/**
 * The timestamp defaults read the clock when the object is built, and copy() keeps the old values
 * unless they are passed. alert_type also has a SQL default, so rows inserted without that column
 * still get NOTIFICATION.
 */
data class FinancialReminderEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "account_id")
    val accountId: String,
    val title: String,
    val description: String? = null,
    @ColumnInfo(name = "scheduled_at")
    val scheduledAt: Long,
    val timezone: String,
    val kind: String = "GENERAL",
    val amount: Double? = null,
    @ColumnInfo(name = "currency_id")
    val currencyId: Long? = null,
    @ColumnInfo(name = "notification_enabled")
    val notificationEnabled: Boolean = true,
    @ColumnInfo(name = "alert_type", defaultValue = "'NOTIFICATION'")
    val alertType: String = "NOTIFICATION",
    val status: String = "SCHEDULED",
    @ColumnInfo(name = "completed_at")
    val completedAt: Long? = null,
    @ColumnInfo(name = "local_notified_at")
    val localNotifiedAt: Long? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null,
)
