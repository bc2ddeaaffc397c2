/*
 * Holds one reusable composable lambda that draws a selection badge: a 28dp circle filled with the
 * theme's primary color, with CheckIconLambda drawn inside it.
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

internal object AnimatedCheckBadgeLambda {

    /**
     * Its AnimatedVisibilityScope receiver lets it be passed directly as AnimatedVisibility
     * content.
     */
    val instance: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Surface(
                modifier = Modifier
                    .size(28.dp),
                shape = CircleShape,
                color = MaterialTheme.colors.primary,
                content = CheckIconLambda.instance
            )
        }

}
