/*
 * Holds transaction totals for one wallet and transaction type, with an optional last-activity
 * timestamp.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.models.TransactionType

data class PersonTransactionAggregate(
    val walletId: String,
    val type: TransactionType,
    val transactionCount: Int,
    val totalAmount: Double,
    val lastActivityTimestamp: Long?
)
