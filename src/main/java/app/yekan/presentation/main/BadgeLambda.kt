/*
 * Draws the tools tab icon for the bottom bar and overlays a small dot when the count passed in is
 * above zero; the number itself is never shown.
 */
package app.yekan.presentation.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

// Tools tab icon; a small dot marks a positive badge count
internal class BadgeLambda(private val badgeCount: Int) {
    @Composable
    operator fun invoke() {
        Box {
            Icon(Icons.Rounded.Build, stringResource(R.string.nav_tools))
            // Zero or any negative count leaves the plain icon, while 1 and 40 both draw the same
            // single dot.
            if (badgeCount > 0) {
                // The dot uses a fixed color, not a theme color, and is shifted 8dp along and 2dp
                // up from the icon's corner.
                Surface(modifier = Modifier.size(8.dp).offset(8.dp, (-2).dp), shape = CircleShape, color = Color(4294198070L)) {}
            }
        }
    }
}
