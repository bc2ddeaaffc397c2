/*
 * Icon button that runs a ClipboardCopyAction built from the clipboard manager, the text and the
 * argument 0, drawn at 18dp in the onSurfaceVariant color.
 */
package app.yekan.presentation.wallets

import androidx.compose.material.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp

private class CopyTextButtonPrimary(
    private val clipboardManager: ClipboardManager,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        // Keyed on both inputs, so a new text or clipboard manager yields a new action rather than
        // keeping the old text.
        val onClick = remember(clipboardManager, text) {
            ClipboardCopyAction(clipboardManager, text, 0)
        }
        IconButton(onClick = onClick) {
            // Larger and fully opaque, unlike the secondary variant at 16dp and 40% alpha.
            Icon(
                symbol = MaterialSymbols.ContentCopy,
                contentDescription = "کپی",
                size = 18.dp,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
