/*
 * Room row for one money movement of a wallet: its type, amount, optional category, note and date,
 * and the people and tags linked to it. The row also records how it was created, with an SMS
 * recognition context and a flag for whether that recognition was edited. Unlike the other tables,
 * deletion here is the is_deleted flag rather than a timestamp, and is_temporary is a second flag.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import app.yekan.data.models.TransactionCreationSource
import app.yekan.data.models.TransactionType

/**
 * The first index fits filtering an account's rows by both flags and then sorting by date; rows
 * that share a transfer_group_id are indexed so they can be found together.
 */
@Entity(
    tableName = "transactions",
    indices = [
        Index(value = ["account_id", "is_deleted", "is_temporary", "transaction_date_timestamp"]),
        Index(value = ["wallet_id"]),
        Index(value = ["transaction_date_timestamp"]),
        Index(value = ["transfer_group_id"]),
    ]
)
/**
 * person_ids, tag_ids and smsRecognitionContext are a List and a Map, which Room stores only
 * through a type converter registered on the database. creationSource defaults to
 * TransactionCreationSource.MANUAL.
 */
data class TransactionEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "wallet_id")
    val wallet_id: String,
    @ColumnInfo(name = "category_id")
    val category_id: String? = null,
    @ColumnInfo(name = "type")
    val type: TransactionType,
    @ColumnInfo(name = "amount")
    val amount: Double,
    @ColumnInfo(name = "note")
    val note: String? = null,
    @ColumnInfo(name = "transaction_date_timestamp")
    val transaction_date_timestamp: Long? = null,
    @ColumnInfo(name = "person_ids")
    val person_ids: List<String>? = null,
    @ColumnInfo(name = "tag_ids")
    val tag_ids: List<String>? = null,
    @ColumnInfo(name = "transfer_group_id")
    val transferGroupId: String? = null,
    @ColumnInfo(name = "account_id")
    val accountId: String? = null,
    @ColumnInfo(name = "owner_id")
    val owner_id: String? = null,
    @ColumnInfo(name = "creation_source")
    val creationSource: String = TransactionCreationSource.MANUAL,
    @ColumnInfo(name = "sms_recognition_edited")
    val smsRecognitionEdited: Boolean = false,
    @ColumnInfo(name = "sms_recognition_context")
    val smsRecognitionContext: Map<String, String>? = null,
    @ColumnInfo(name = "is_deleted")
    val isDeleted: Boolean = false,
    @ColumnInfo(name = "is_temporary")
    val isTemporary: Boolean = false,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis()
)
