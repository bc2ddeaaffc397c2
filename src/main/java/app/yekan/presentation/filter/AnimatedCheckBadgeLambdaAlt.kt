/*
 * Holds one reusable composable lambda that draws a 28dp circular badge in the theme's primary
 * color, with CheckIconLambdaAlt as its content.
 */
package app.yekan.presentation.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object AnimatedCheckBadgeLambdaAlt {

    /**
     * The AnimatedVisibilityScope receiver lets callers pass it directly as AnimatedVisibility
     * content.
     */
    val instance: @Composable AnimatedVisibilityScope.() -> Unit = {
        Surface(
            modifier = Modifier
                .size(28.dp),
            shape = CircleShape,
            color = MaterialTheme.colors.primary,
            content = CheckIconLambdaAlt.instance
        )
    }

}
