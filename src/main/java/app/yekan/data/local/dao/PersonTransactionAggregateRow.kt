package app.yekan.data.local.dao

import androidx.room.ColumnInfo

/**
 * Lightweight aggregate row for person-linked financial activity.
 */
data class PersonTransactionAggregateRow(
    @ColumnInfo(name = "wallet_id")
    val walletId: String,
    val type: String,
    @ColumnInfo(name = "transaction_count")
    val transactionCount: Int,
    @ColumnInfo(name = "total_amount")
    val totalAmount: Double,
    @ColumnInfo(name = "last_activity_timestamp")
    val lastActivityTimestamp: Long?,
)
