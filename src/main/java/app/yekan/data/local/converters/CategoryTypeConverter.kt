package app.yekan.data.local.converters

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Has no members. It exists only as a named type with a Compose stability marker.
 */
@StabilityInferred(parameters = 1)
class CategoryTypeConverter
