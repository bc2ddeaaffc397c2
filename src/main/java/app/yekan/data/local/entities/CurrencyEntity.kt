/*
 * Defines the Room table of currencies, one row per currency.
 */
package app.yekan.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "currencies")
data class CurrencyEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val symbol: String,
    val country: String?,
    val countryAlpha2: String?,
    val countryAlpha3: String?,
    val isoCode: String,
    val precision: Int,
    val subCurrency: String?,
    val isCrypto: Boolean
)
