/*
 * Room stores each CategoryType as its constant name; reading back uses valueOf, so a stored name
 * matching no constant throws IllegalArgumentException.
 */
package app.yekan.data.local.converters

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.TypeConverter

import app.yekan.data.models.CategoryType

/**
 * Stores CategoryType by its constant name.
 */
@StabilityInferred(parameters = 1)
class CategoryTypeConverter {
    @TypeConverter
    fun fromCategoryType(type: CategoryType): String = type.name

    @TypeConverter
    fun toCategoryType(value: String): CategoryType = CategoryType.valueOf(value)
}
