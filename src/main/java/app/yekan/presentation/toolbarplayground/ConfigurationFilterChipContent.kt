/*
 * Renders a toolbar type's displayName as plain Text; it can only be called within a RowScope.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
private fun RowScope.FilterChipOption(
    option: ToolbarType,
) {
    Text(option.displayName)
}
