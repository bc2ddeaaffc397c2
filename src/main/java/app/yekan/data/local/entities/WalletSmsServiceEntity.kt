/*
 * Room row tying an SMS sender id to a wallet, with the text of the last message kept for that
 * sender.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique sender_id index lets a sender belong to at most one wallet, while one wallet may have
 * several senders. With no onDelete set, deleting a wallet row that still has senders fails the
 * foreign key.
 */
@Entity(
    tableName = "wallet_sms_services",
    foreignKeys = [ForeignKey(entity = WalletEntity::class, parentColumns = ["id"], childColumns = ["wallet_id"])],
    indices = [Index(value = ["wallet_id"]), Index(value = ["sender_id"], unique = true)]
)
/**
 * An id of 0 lets Room generate the key on insert.
 */
data class WalletSmsServiceEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "wallet_id")
    val walletId: String,
    @ColumnInfo(name = "sender_id")
    val senderId: String,
    @ColumnInfo(name = "last_message_text")
    val lastMessageText: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis()
)
