/*
 * Renders a centered, padded text label from a string resource, shown in the primary colour and
 * bold when selected and in the onSurface colour with normal weight otherwise.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun SelectionLabel(
    labelRes: Int,
    isSelected: Boolean,
) {
    val label = stringResource(labelRes)
    // Colour and weight both follow isSelected, so the selected label differs in two ways, not
    // one.
    val color = if (isSelected) {
        MaterialTheme.colors.primary
    } else {
        MaterialTheme.colors.onSurface
    }
    Text(
        text = label,
        modifier = Modifier.padding(12.dp),
        color = color,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}
