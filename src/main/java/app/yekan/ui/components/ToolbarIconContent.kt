/*
 * Wraps an icon, its description and a tint into a composable lambda drawn at the toolbar's
 * navigation icon size rather than the action icon size.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal fun ToolbarIconContent(
	icon: ImageVector,
	contentDescription: String,
	tint: Color,
): @Composable () -> Unit = {
	Icon(
		imageVector = icon,
		contentDescription = contentDescription,
		modifier = Modifier.size(YekanToolbarConfig.NavIconSize),
		tint = tint,
	)
}
