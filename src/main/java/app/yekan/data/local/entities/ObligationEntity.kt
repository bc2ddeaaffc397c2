/*
 * Room row for an amount between an account and one person, with a direction, a currency id, an
 * issue time, an optional due time and a status that starts at OPEN. Deletion is soft, so
 * deleted_at holds a time instead of the row being removed, and settlement rows point here by
 * obligation_id.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The composite index fits queries that filter by account and deleted_at and then sort by
 * issued_at; person and due time are indexed separately.
 */
@Entity(
    tableName = "obligations",
    indices = [
        Index(value = ["account_id", "deleted_at", "issued_at"]),
        Index(value = ["person_id"]),
        Index(value = ["due_at"]),
    ]
)
data class ObligationEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "account_id")
    val accountId: String,
    @ColumnInfo(name = "person_id")
    val personId: String,
    val direction: String,
    @ColumnInfo(name = "original_amount")
    val originalAmount: Double,
    @ColumnInfo(name = "currency_id")
    val currencyId: Long,
    @ColumnInfo(name = "issued_at")
    val issuedAt: Long,
    @ColumnInfo(name = "due_at")
    val dueAt: Long? = null,
    @ColumnInfo(name = "calendar_reminder_enabled")
    val calendarReminderEnabled: Boolean = true,
    val status: String = "OPEN",
    val note: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null,
)
