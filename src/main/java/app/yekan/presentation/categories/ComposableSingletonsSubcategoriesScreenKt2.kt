/*
 * Defines one shared Row-scoped edit-action content for subcategories: an edit icon, an 8dp
 * spacer, and the localized edit label in body2.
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
 * stringResource resolves the label against the current configuration when the content is
 * composed. The icon's null description keeps screen readers from repeating the label, and its
 * 0.7-alpha onSurface tint matches hierarchicalCategoryEditItemContent.
 */
internal val subcategoryEditItemContent: @Composable RowScope.() -> Unit = {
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
