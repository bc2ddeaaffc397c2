/*
 * Defines one shared overflow icon composable: the vertical three-dot glyph at 16dp, tinted with
 * the onSurface colour at half opacity.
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
 * Unlike the edit and delete rows, this icon has a content description. Screen readers announce it
 * as "More options", and the text is a fixed literal rather than a string resource.
 */
internal val hierarchicalCategoryMoreIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.MoreVert,
        contentDescription = "More options",
        modifier = Modifier.size(16.dp),
        tint = MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
    )
}
