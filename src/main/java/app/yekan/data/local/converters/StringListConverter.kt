/*
 * Stores a List<String> column as Gson JSON text and parses it back.
 */
package app.yekan.data.local.converters

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Converts List<String> to/from database storage using JSON.
 */
@StabilityInferred(parameters = 1)
object StringListConverter {
    @TypeConverter
    fun fromStringList(value: List<String>?): String {
        // A null list becomes the text null, not SQL NULL; both read back as null.
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toStringList(json: String?): List<String>? {
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(json, listType)
    }
}
