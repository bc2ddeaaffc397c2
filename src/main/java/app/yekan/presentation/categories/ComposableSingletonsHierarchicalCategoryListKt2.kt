/*
 * Defines one shared Row-scoped content lambda for an edit action: a rounded edit icon, an 8dp
 * spacer, then the localized edit label in body2 text. As a RowScope extension it can only be
 * invoked inside a Row-based slot, which places the three children side by side.
 */
package app.yekan.presentation.categories

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * The icon's description is null because the Text beside it already names the action, so screen
 * readers do not announce it twice. Its onSurface tint at 0.7 alpha dims the glyph relative to the
 * label.
 */
internal val hierarchicalCategoryEditItemContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Rounded.Edit,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colors.onSurface.copy(alpha = 0.7f)
    )
    Spacer(Modifier.width(8.dp))
    Text(
        stringResource(R.string.edit),
        style = MaterialTheme.typography.body2
    )
}
