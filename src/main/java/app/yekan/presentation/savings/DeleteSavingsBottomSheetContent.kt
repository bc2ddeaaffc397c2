/*
 * Lays out a delete confirmation sheet: a dimmed message above a confirm control that the caller
 * passes in as a composable.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DeleteSavingsBottomSheetContent(private val message: String) {
    @Composable
    operator fun invoke(confirm: @Composable () -> Unit) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The message is drawn at 72% alpha of the surface text colour.
            Text(message, color = MaterialTheme.colors.onSurface.copy(alpha = 0.72f))
            // The confirm slot is drawn last, so the caller's button sits below the message with
            // 18dp of spacing.
            confirm()
        }
    }
}
