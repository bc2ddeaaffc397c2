/*
 * Pickable category icon: a stored name, a display label, the vector to draw and keywords for
 * search.
 */
package app.yekan.data.models

import androidx.compose.ui.graphics.vector.ImageVector

data class CategoryIcon(
    val name: String,
    val displayName: String,
    val icon: ImageVector,
    val keywords: List<String> = emptyList()
)
