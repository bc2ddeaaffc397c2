/*
 * Room row for a savings target of an account: a title, a target amount in a currency, an optional
 * target date, note and cover image path, a status that starts at ACTIVE and an optional
 * completion time. Contributions reference it by goal_id, and deletion is soft through deleted_at.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The goals are indexed by account, deletion and status together, and by target date on its own.
 */
@Entity(
    tableName = "savings_goals",
    indices = [
        Index(value = ["account_id", "deleted_at", "status"]),
        Index(value = ["target_date"]),
    ]
)
data class SavingsGoalEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "account_id")
    val accountId: String,
    val title: String,
    @ColumnInfo(name = "target_amount")
    val targetAmount: Double,
    @ColumnInfo(name = "currency_id")
    val currencyId: Long,
    @ColumnInfo(name = "target_date")
    val targetDate: Long? = null,
    val note: String? = null,
    @ColumnInfo(name = "cover_image_path")
    val coverImagePath: String? = null,
    val status: String = "ACTIVE",
    @ColumnInfo(name = "completed_at")
    val completedAt: Long? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null,
)
