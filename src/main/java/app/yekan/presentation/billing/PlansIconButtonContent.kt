/*
 * Wraps an icon in an IconButton that forwards clicks, always labelling it with the search string
 * as content description, whatever icon is passed.
 */
package app.yekan.presentation.billing

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.yekan.R

@Composable
internal fun PlansIconButtonContent(
    onClick: () -> Unit,
    icon: ImageVector,
) {
    IconButton(
        onClick = onClick,
    ) {
        Icon(
            icon,
            contentDescription = stringResource(id = R.string.search),
        )
    }
}
