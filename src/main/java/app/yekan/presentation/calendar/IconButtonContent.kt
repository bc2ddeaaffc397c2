/*
 * Wraps a material IconButton around the given vector and forwards clicks to onClick, with the
 * icon drawn by IconContent.
 */
package app.yekan.presentation.calendar

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class IconButtonContent(
    private val onClick: () -> Unit,
    private val icon: ImageVector,
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onClick,
            content = { IconContent(icon)() },
        )
    }
}
