/*
 * Places content in a row with 8dp gaps between children, centered vertically.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

@Composable
private fun CenteredRow(
    content: @Composable () -> Unit,
) {
    // The content lambda has no RowScope receiver, so its children cannot use weight or align.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}
