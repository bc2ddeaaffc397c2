/*
 * Produces the icon content for one toolbar action, sized like other action icons and tinted with
 * the action's own colour or the caller's fallback colour.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal fun ToolbarActionIconContent(
	action: YekanToolbarAction,
	fallbackTint: Color,
): @Composable () -> Unit = {
	action.icon?.let { icon ->
		// An unspecified action tint falls back to the toolbar's tint
		val tint = if (action.tint == Color.Unspecified) fallbackTint else action.tint
		Icon(icon, contentDescription = action.contentDescription, modifier = Modifier.size(YekanToolbarConfig.ActionIconSize), tint = tint)
	}
}
