/*
 * Room row for one payment against an obligation: the amount, the method, the time, and optionally
 * the wallet and transaction it is tied to. Rows are soft-deleted through deleted_at, like their
 * parent.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * CASCADE means that deleting an obligation row in SQL also deletes its settlements, and an
 * obligation_id that matches no obligation is rejected while foreign keys are enforced. A soft
 * delete of the parent only sets deleted_at, so it does not cascade.
 */
@Entity(
    tableName = "obligation_settlements",
    foreignKeys = [
        ForeignKey(
            entity = ObligationEntity::class,
            parentColumns = ["id"],
            childColumns = ["obligation_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [
        Index(value = ["obligation_id", "deleted_at", "settled_at"]),
        Index(value = ["transaction_id"]),
        Index(value = ["wallet_id"]),
    ]
)
data class ObligationSettlementEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "obligation_id")
    val obligationId: String,
    val amount: Double,
    val method: String,
    @ColumnInfo(name = "settled_at")
    val settledAt: Long,
    @ColumnInfo(name = "wallet_id")
    val walletId: String? = null,
    @ColumnInfo(name = "transaction_id")
    val transactionId: String? = null,
    val note: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null,
)
