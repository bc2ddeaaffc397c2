/*
 * Draws the given icon with the search string as its content description.
 */
package app.yekan.presentation.billing

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.yekan.R

@Composable
internal fun PlansIconLambda(icon: ImageVector) {
    val searchDesc = stringResource(id = R.string.search)
    Icon(
        icon,
        searchDesc,
    )
}
