/*
 * Lays out one dropdown row for a toolbar action: an optional icon and gap, then the action's
 * description as text, both drawn with the same tint.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal fun ToolbarDropdownItemContent(action: YekanToolbarAction): @Composable RowScope.() -> Unit = {
	val tint = if (action.tint == Color.Unspecified) LocalContentColor.current else action.tint
	action.icon?.let { icon ->
		Icon(icon, contentDescription = null, modifier = Modifier.size(YekanToolbarConfig.ActionIconSize), tint = tint)
		// The gap is inside the let, so a row without an icon starts directly with its text.
		Spacer(Modifier.width(12.dp))
	}
	Text(action.contentDescription, color = tint)
}
