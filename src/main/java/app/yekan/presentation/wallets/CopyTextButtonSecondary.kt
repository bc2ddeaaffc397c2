/*
 * Icon button that runs a ClipboardCopyAction built from the clipboard manager, the text and the
 * argument 1, drawn smaller and faded.
 */
package app.yekan.presentation.wallets

import androidx.compose.material.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp

private class CopyTextButtonSecondary(
    private val clipboardManager: ClipboardManager,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        // Keyed on both inputs, so a new text or clipboard manager yields a new action rather than
        // keeping the old text.
        val onClick = remember(clipboardManager, text) {
            ClipboardCopyAction(clipboardManager, text, 1)
        }
        IconButton(onClick = onClick) {
            // At 16dp with the tint's alpha set to 0.4, it appears lighter than the primary
            // button's 18dp full-opacity icon.
            Icon(
                symbol = MaterialSymbols.ContentCopy,
                contentDescription = "کپی",
                size = 16.dp,
                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
            )
        }
    }
}
