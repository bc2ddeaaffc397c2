package app.yekan.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Represents a single action button in the toolbar.
 *
 * @param icon Icon to display (may be null)
 * @param contentDescription Accessibility label for the action
 * @param onClick Callback when the action is clicked
 * @param enabled Whether the action is currently enabled
 * @param tint Icon tint color
 */
data class YekanToolbarAction(
    val icon: ImageVector?,
    val contentDescription: String,
    @JvmField val onClick: () -> Unit,
    val enabled: Boolean = true,
    val tint: Color = Color.Unspecified
)
