/*
 * Room row for a contact: full name, phone numbers, email, address, note, avatar and bank
 * accounts, plus the account and owner it belongs to, soft deletion through deleted_at and a
 * favourite flag. bank_accounts is a single string column, so any structured list must be stored
 * as text.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * avatar and avatarUrl are separate optional columns. The createdAt and updatedAt defaults are
 * taken when the object is built, not when it is saved, so a copy keeps the original values unless
 * they are passed again.
 */
@Entity(tableName = "persons")
data class PersonEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "full_name")
    val full_name: String,
    @ColumnInfo(name = "mobile_number")
    val mobile_number: String? = null,
    @ColumnInfo(name = "phone_number")
    val phone_number: String? = null,
    @ColumnInfo(name = "email")
    val email: String? = null,
    @ColumnInfo(name = "address")
    val address: String? = null,
    @ColumnInfo(name = "note")
    val note: String? = null,
    @ColumnInfo(name = "avatar")
    val avatar: String? = null,
    @ColumnInfo(name = "avatar_url")
    val avatarUrl: String? = null,
    @ColumnInfo(name = "bank_accounts")
    val bank_accounts: String? = null,
    @ColumnInfo(name = "account_id")
    val accountId: String? = null,
    @ColumnInfo(name = "owner_id")
    val owner_id: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null,
    @ColumnInfo(name = "is_favorite")
    val is_favorite: Boolean = false
)
