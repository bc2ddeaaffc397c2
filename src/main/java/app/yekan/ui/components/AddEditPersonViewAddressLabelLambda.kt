/*
 * Defines a stored composable lambda that shows the address string with a dimmed "(optional)"
 * marker after it, side by side in one top-aligned row.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.yekan.R

val AddEditPersonViewAddressLabelLambda: @Composable () -> Unit = {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(text = stringResource(id = R.string.address))
        // The marker uses caption typography and onSurface at 60% alpha so it reads as secondary,
        // and its leading space is the only gap between the two texts.
        Text(
            text = " (${stringResource(id = R.string.optional)})",
            style = androidx.compose.material.MaterialTheme.typography.caption,
            color = androidx.compose.material.MaterialTheme.colors.onSurface.copy(alpha = .6f),
        )
    }
}
