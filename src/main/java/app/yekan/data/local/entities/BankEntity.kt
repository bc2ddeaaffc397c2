/*
 * Maps banks between a row of the Room "banks" table and the Bank model. Going to storage, bin is
 * encoded as JSON so it fits one String column. Coming back, that string is handed to Bank's _bin
 * parameter without being parsed.
 */
package app.yekan.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.yekan.data.local.converters.StringListConverter
import app.yekan.data.models.Bank

import com.google.gson.Gson

@Entity(tableName = "banks")
@TypeConverters(StringListConverter::class) // کانورتر مخصوص لیست‌های رشته‌ای
data class BankEntity(
    @PrimaryKey val id: Long,
    val enName: String,
    val nativeName: String,
    val logoName: String,
    val countryAlpha2: String,
    val countryAlpha3: String,
    val binJson: String, // Room فقط رشته ذخیره می‌کند
    val createdAt: String?,
    val updatedAt: String?
)
fun BankEntity.toBank(): Bank {
    return Bank(
        id = id,
        enName = enName,
        nativeName = nativeName,
        logoName = logoName,
        countryAlpha2 = countryAlpha2,
        countryAlpha3 = countryAlpha3,
        _bin = binJson,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}

// 2. Bank Domain → Entity
fun Bank.toBankEntity(): BankEntity {
    // Each call builds a fresh Gson instance to serialize bin.
    return BankEntity(
        id = id,
        enName = enName,
        nativeName = nativeName,
        logoName = logoName,
        countryAlpha2 = countryAlpha2,
        countryAlpha3 = countryAlpha3,
        binJson = Gson().toJson(bin),
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}
