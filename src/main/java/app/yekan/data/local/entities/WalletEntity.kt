/*
 * Room row for a wallet: its type, currency, optional account and owner, a cached balance and a
 * nullable deletedAt in epoch milliseconds.
 */
package app.yekan.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * details is a map, which SQLite cannot store directly, so the database needs a type converter for
 * it. cachedBalance starts at 0.0, and nothing in this class computes it.
 */
@Entity(tableName = "wallets")
data class WalletEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "wallet_type_id")
    val walletTypeId: Int,
    @ColumnInfo(name = "currency_id")
    val currencyId: Long,
    @ColumnInfo(name = "account_id")
    val accountId: String? = null,
    @ColumnInfo(name = "details")
    val details: Map<String, String>? = null,
    @ColumnInfo(name = "owner_id")
    val owner_id: String? = null,
    @ColumnInfo(name = "cached_balance")
    val cachedBalance: Double = 0.0,
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "deleted_at")
    val deletedAt: Long? = null
)
