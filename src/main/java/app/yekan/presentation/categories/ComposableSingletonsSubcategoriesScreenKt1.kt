/*
 * Defines one shared overflow icon composable for subcategory items, matching
 * hierarchicalCategoryMoreIcon in glyph, 16dp size, half-opacity tint and description.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * This is a separate value, so changes made here do not reach hierarchicalCategoryMoreIcon.
 */
internal val subcategoryMoreIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.MoreVert,
        contentDescription = "More options",
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
    )
}
