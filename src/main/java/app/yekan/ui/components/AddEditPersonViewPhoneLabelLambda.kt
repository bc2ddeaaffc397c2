/*
 * Defines a stored composable lambda that shows the phone string and a faded "(optional)" marker
 * next to it, laid out as a single top-aligned row.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.yekan.R

val AddEditPersonViewPhoneLabelLambda: @Composable () -> Unit = {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(text = stringResource(id = R.string.phone))
        // Caption typography plus onSurface at 60% alpha marks this part as secondary. The leading
        // space in the string separates it from the phone text.
        Text(
            text = " (${stringResource(id = R.string.optional)})",
            style = androidx.compose.material.MaterialTheme.typography.caption,
            color = androidx.compose.material.MaterialTheme.colors.onSurface.copy(alpha = .6f),
        )
    }
}
