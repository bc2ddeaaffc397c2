/*
 * Room join table linking transactions to persons, where the composite primary key stores each
 * transaction and person pair only once.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Deleting a transaction cascades to its links. person_id has no foreign key, and the index leads
 * with it so lookups by person avoid a scan.
 */
@Entity(
    tableName = "transaction_person_cross_ref",
    primaryKeys = ["transaction_id", "person_id"],
    foreignKeys = [
        ForeignKey(
            entity = TransactionEntity::class,
            parentColumns = ["id"],
            childColumns = ["transaction_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index(value = ["person_id", "transaction_id"])]
)
data class TransactionPersonCrossRef(
    @ColumnInfo(name = "transaction_id")
    val transaction_id: String,
    @ColumnInfo(name = "person_id")
    val person_id: String
)
