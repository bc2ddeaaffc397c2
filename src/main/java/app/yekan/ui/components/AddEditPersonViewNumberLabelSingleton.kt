/*
 * Renders the number field's label: the number string with a trailing "(optional)" marker, shown
 * in one row with the marker dimmed and caption-sized.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal object AddEditPersonViewNumberLabelSingleton {

    /**
     * Children are top-aligned, so the smaller caption suffix lines up with the top of the larger
     * label text rather than its centre. The 0.6 alpha copy keeps the theme's onSurface hue.
     */
    var `lambda-12`: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {
                Text(stringResource(R.string.number))
                Text(
                    text = " (${stringResource(R.string.optional)})",
                    modifier = Modifier,
                    color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.caption
                )
            }
        )
    }

}
