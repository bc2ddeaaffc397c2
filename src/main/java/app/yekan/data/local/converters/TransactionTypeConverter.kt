/*
 * Turns a stored name back into a TransactionType; null input, or a name that matches no constant,
 * yields null instead of an IllegalArgumentException.
 */
package app.yekan.data.local.converters

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.TypeConverter
import app.yekan.data.models.TransactionType

/**
 * Converts stored strings back to TransactionType values
 */
@StabilityInferred(parameters = 1)
object TransactionTypeConverter {
    @TypeConverter
    fun toTransactionType(type: String?): TransactionType? = 
        type?.let {
            try {
                TransactionType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
}
