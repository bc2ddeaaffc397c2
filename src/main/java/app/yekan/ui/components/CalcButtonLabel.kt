/*
 * Renders a fixed label string as Material h5 text in the given color; because invoke is an
 * extension on RowScope, it can only be called from inside a Row's content.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Composable extracted into classes
private class CalcButtonLabel(
    private val label: String,
    private val textColor: Color
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = label,
            color = textColor,
            style = MaterialTheme.typography.h5
        )
    }
}
