/*
 * Room row for a user cached on the device, holding profile fields that may be absent plus local
 * bookkeeping. The server_ columns keep the server's timestamps as strings, while createdAt,
 * updatedAt and lastSeenAt are local epoch milliseconds.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The millisecond defaults are evaluated at each construction, but copy() keeps the old values
 * unless they are passed again. isSynced is false for any row built without it.
 */
@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "username")
    val username: String? = null,
    @ColumnInfo(name = "email")
    val email: String? = null,
    @ColumnInfo(name = "phone")
    val phone: String? = null,
    @ColumnInfo(name = "full_name")
    val fullName: String? = null,
    @ColumnInfo(name = "avatar")
    val avatar: String? = null,
    @ColumnInfo(name = "avatar_url")
    val avatarUrl: String? = null,
    @ColumnInfo(name = "email_verified_at")
    val emailVerifiedAt: String? = null,
    @ColumnInfo(name = "server_created_at")
    val serverCreatedAt: String? = null,
    @ColumnInfo(name = "server_updated_at")
    val serverUpdatedAt: String? = null,
    @ColumnInfo(name = "is_synced")
    val isSynced: Boolean = false,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_seen_at")
    val lastSeenAt: Long = System.currentTimeMillis()
)
