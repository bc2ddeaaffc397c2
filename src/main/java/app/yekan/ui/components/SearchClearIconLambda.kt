/*
 * Draws the clear icon of a search field in the given tint, with its accessibility description
 * taken from R.string.a11y_clear.
 */
package app.yekan.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal class SearchClearIconLambda(
    private val tint: Color,
) {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Rounded.Clear,
            contentDescription = stringResource(R.string.a11y_clear),
            tint = tint,
        )
    }
}
