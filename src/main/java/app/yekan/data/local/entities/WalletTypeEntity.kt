/*
 * Room table of wallet types keyed by a caller-supplied integer id, with field-for-field mappers
 * to and from the WalletType model.
 */
package app.yekan.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

import app.yekan.data.models.WalletType

@Entity(tableName = "wallet_types")
data class WalletTypeEntity(
    @PrimaryKey val id: Int,
    val enName: String,
    val faName: String
)

fun WalletTypeEntity.toWalletType(): WalletType = WalletType(id = id, enName = enName, faName = faName)

fun WalletType.toWalletTypeEntity(): WalletTypeEntity = WalletTypeEntity(id = id, enName = enName, faName = faName)
