/*
 * Stores SyncOperation by its constant name, with null kept as null in both directions. Reading is
 * lenient: a name matching no constant gives null instead of throwing.
 */
package app.yekan.data.local.converters

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.TypeConverter
import app.yekan.data.local.entities.SyncOperation

/**
 * Converts stored strings back to SyncOperation values
 */
@StabilityInferred(parameters = 1)
object SyncOperationConverter {
    @TypeConverter
    fun fromSyncOperation(operation: SyncOperation?): String? = operation?.name

    @TypeConverter
    fun toSyncOperation(operation: String?): SyncOperation? = 
        operation?.let {
            try {
                SyncOperation.valueOf(it)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
}
