/*
 * Shows one selectable filter chip per ToolbarType, in enum declaration order, spaced 8dp apart
 * and top-aligned, while holding no selection state of its own.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun FilterChipRow(
    selectedOption: ToolbarType,
    onOptionSelected: (ToolbarType) -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A chip is selected only when it equals selectedOption; a click just reports its option,
        // so the caller must update selectedOption for the highlight to move.
        ToolbarType.values().forEach { option ->
            FilterChip(
                onClick = { onOptionSelected(option) },
                selected = selectedOption == option,
            ) {
                Text(option.displayName)
            }
        }
    }
}
