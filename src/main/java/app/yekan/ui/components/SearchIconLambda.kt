/*
 * Supplies toolbar icons. An instance draws a left or right arrow in the given tint at the toolbar
 * navigation icon size, while the companion's shared lambda draws a plain search icon.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal class SearchIconLambda(
    private val tint: Color,
    private val isForward: Boolean,
) {

    @Composable
    operator fun invoke() {
        // When isForward is true the right arrow is used, otherwise the left; the back description
        // applies in both cases.
        Icon(
            imageVector = if (isForward) Icons.Rounded.KeyboardArrowRight else Icons.Rounded.KeyboardArrowLeft,
            contentDescription = stringResource(R.string.a11y_back),
            modifier = Modifier.size(YekanToolbarConfig.NavIconSize),
            tint = tint,
        )
    }

    companion object {
        /**
         * The null description marks the search icon as decorative for accessibility.
         */
        val instance: @Composable () -> Unit = {
            Icon(Icons.Filled.Search, contentDescription = null)
        }
    }
}
