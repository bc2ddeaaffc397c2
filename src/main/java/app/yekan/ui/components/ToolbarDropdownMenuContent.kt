/*
 * Emits one dropdown menu item per action in list order, each enabled as its action says and
 * passing the clicked action to the shared callback.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal fun ToolbarDropdownMenuContent(
	actions: List<YekanToolbarAction>,
	onActionClick: (YekanToolbarAction) -> Unit,
): @Composable ColumnScope.() -> Unit = {
	actions.forEach { action ->
		DropdownMenuItem(
			onClick = remember(action, onActionClick) { { onActionClick(action) } },
			enabled = action.enabled,
			content = ToolbarDropdownItemContent(action),
		)
	}
}
