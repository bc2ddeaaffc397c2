/*
 * Defines one shared Row-scoped content lambda for a delete action. It has the same icon, 8dp
 * spacer and body2 label layout as the edit row, but both parts are drawn in the theme's error
 * colour.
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
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * Both children take their colour from MaterialTheme.colors.error at different alphas: 0.7 on the
 * icon and 0.8 on the text, so the label reads slightly stronger than the glyph. The icon's
 * description stays null because the text names the action.
 */
internal val hierarchicalCategoryDeleteItemContent: @Composable RowScope.() -> Unit = {
    Icon(
        Icons.Rounded.Delete,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = MaterialTheme.colors.error.copy(alpha = 0.7f)
    )
    Spacer(Modifier.width(8.dp))
    Text(
        stringResource(R.string.delete),
        color = MaterialTheme.colors.error.copy(alpha = 0.8f),
        style = MaterialTheme.typography.body2
    )
}
