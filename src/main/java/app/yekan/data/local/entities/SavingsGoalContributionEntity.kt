/*
 * Room row for one movement of money on a savings goal: its amount, a type string, the time it
 * happened and an optional note. It is soft-deleted through deleted_at.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a goal row in SQL cascades to its contributions. The index on goal_id, deleted_at and
 * contributed_at fits listing one goal's live entries by time.
 */
@Entity(
    tableName = "savings_goal_contributions",
    foreignKeys = [
        ForeignKey(
            entity = SavingsGoalEntity::class,
            parentColumns = ["id"],
            childColumns = ["goal_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index(value = ["goal_id", "deleted_at", "contributed_at"])]
)
data class SavingsGoalContributionEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "goal_id")
    val goalId: String,
    val amount: Double,
    val type: String,
    @ColumnInfo(name = "contributed_at")
    val contributedAt: Long,
    val note: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null,
)
