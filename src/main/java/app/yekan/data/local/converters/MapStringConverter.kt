/*
 * Stores a Map<String, String> column as Gson JSON text, e.g. {"a":"1"}, and parses it back; a
 * null map or null text stays null.
 */
package app.yekan.data.local.converters

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Converts Map<String, String> to/from database storage
 */
@StabilityInferred(parameters = 1)
object MapStringConverter {
    @TypeConverter
    fun fromMap(map: Map<String, String>?): String? = 
        map?.let { Gson().toJson(it) }
    
    @TypeConverter
    fun toMap(json: String?): Map<String, String>? = 
        json?.let {
            // The TypeToken keeps the generic type that erasure drops.
            val type = object : TypeToken<Map<String, String>>() {}.type
            Gson().fromJson(it, type)
        }
}
