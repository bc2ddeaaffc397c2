/*
 * Room row for an account, with a mapper to the domain Account. It keeps two kinds of time:
 * server_created_at and server_updated_at are strings from the server, while created_at and
 * updated_at are local epoch milliseconds filled when the object is built.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The SQL defaults 'personal' on account_type and 0 on init_synced apply to rows inserted without
 * those columns; the Kotlin defaults apply only to objects built in code.
 */
@Entity(tableName = "accounts")
data class AccountEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "account_type", defaultValue = "'personal'")
    val accountType: String = "personal",
    @ColumnInfo(name = "owner_id")
    val owner_id: String? = null,
    @ColumnInfo(name = "is_default")
    val isDefault: Boolean = false,
    @ColumnInfo(name = "server_created_at")
    val serverCreatedAt: String? = null,
    @ColumnInfo(name = "server_updated_at")
    val serverUpdatedAt: String? = null,
    @ColumnInfo(name = "deleted_at")
    val deletedAt: String? = null,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "init_synced", defaultValue = "0")
    val initSynced: Boolean = false
)

/**
 * The domain createdAt and updatedAt take the server strings, so the local millisecond columns
 * never reach the Account; the type string is parsed through AccountType.fromWireValue.
 */
fun AccountEntity.toAccount(): app.yekan.data.models.Account = app.yekan.data.models.Account(
    id = id,
    name = name,
    accountType = app.yekan.data.models.AccountType.fromWireValue(accountType),
    owner_id = owner_id,
    isDefault = isDefault,
    createdAt = serverCreatedAt,
    updatedAt = serverUpdatedAt,
    deletedAt = deletedAt,
    initSynced = initSynced
)
