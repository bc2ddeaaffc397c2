/*
 * Shows one display string as bold h4 text in the primary color across the full width, putting "0"
 * in place of a blank string. No digit grouping is applied, and at most two lines are shown.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

// Composable extracted into classes
private class CalculatorDisplayText(
    private val displayText: String
) {
    @Composable
    operator fun invoke() {
        // Whitespace-only input also counts as blank and becomes "0".
        val safeDisplay = if (displayText.isBlank()) "0" else displayText
        
        // Ltr direction with Start alignment keeps operators in typed order and pins the text to
        // the left edge whatever the locale's direction.
        Text(
            text = safeDisplay,
            style = MaterialTheme.typography.h4.copy(
                fontWeight = FontWeight.Bold,
                textDirection = TextDirection.Ltr
            ),
            textAlign = TextAlign.Start,
            softWrap = true,
            maxLines = 2,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            color = MaterialTheme.colors.primary
    )
    }
}
