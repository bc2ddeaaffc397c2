/*
 * Renders a code snippet as monospace caption text with 12dp padding and onSurface color.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun ExampleCodeText(code: String) {
    // Copying the caption style swaps only the font family and line height, keeping its size and
    // other theme attributes.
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
