/*
 * Draws a circular progress spinner with a 2 dp stroke, centred in a Box; being private, it is
 * callable only from this file.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun SmartImageLoadingIndicator() {
    Box(
        modifier = Modifier.size(0.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner is sized at 0.6 of the box's side, and 0 × 0.6 gives 0 dp.
        CircularProgressIndicator(
            modifier = Modifier.size((0 * 0.6).dp),
            strokeWidth = 2.dp,
        )
    }
}
