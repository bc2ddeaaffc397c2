/*
 * Defines one shared composable that draws the rounded category icon centred in a Box and tinted
 * with the theme's primary colour.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Category
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val categoryIconContent: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // The null contentDescription makes accessibility services treat this 36dp icon as
        // decorative. The tint is read from MaterialTheme when the icon is composed, so it follows
        // whatever theme the caller provides.
        Icon(
            Icons.Rounded.Category,
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = MaterialTheme.colors.primary
        )
    }
}
