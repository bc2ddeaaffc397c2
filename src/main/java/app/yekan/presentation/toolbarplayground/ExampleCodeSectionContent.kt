/*
 * Builds the "Generated Code" card: an h6 title above a full-width rounded panel that shows the
 * given code string in monospace. The card's column stacks the two with no arrangement spacing, so
 * the gap between them comes only from the title's own 12dp bottom padding.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun ExampleCodeSection(code: String) {
    Card {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Generated Code",
                style = MaterialTheme.typography.h6,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.colors.onSurface,
                modifier = Modifier.padding(bottom = 12.dp),
            )

            // The panel tint is the theme's onSurface color at 5% alpha, giving a faint contrast
            // against the card that follows the current theme colors.
            Surface(
                modifier = Modifier
                    .fillMaxWidth(),
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = 0.05f),
                shape = RoundedCornerShape(8.dp),
            ) {
                // Code keeps the caption size but switches to monospace with a fixed 16sp line
                // height, padded 12dp inside the rounded panel.
                Text(
                    text = code,
                    modifier = Modifier.padding(12.dp),
                    style = MaterialTheme.typography.caption.copy(
                        fontFamily = FontFamily.Monospace,
                        lineHeight = 16.sp,
                    ),
                    color = MaterialTheme.colors.onSurface,
                )
            }
        }
    }
}
