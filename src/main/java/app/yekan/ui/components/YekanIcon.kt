/*
 * Draws a painter icon through the library Icon, with a tint the caller must give.
 */
package app.yekan.ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** The app's icon: a painter drawn in [tint]. */
@Composable
fun YekanIcon(painter: Painter, contentDescription: String?, tint: Color, modifier: Modifier = Modifier) {
    // A null description marks the icon as decorative.
    Icon(painter, contentDescription, modifier, tint)
}
