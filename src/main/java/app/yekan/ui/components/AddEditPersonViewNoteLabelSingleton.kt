/*
 * Renders the note field's label as one row: the note string in the default style, followed by a
 * dimmed, caption-sized "(optional)" marker.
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

internal object AddEditPersonViewNoteLabelSingleton {

    /**
     * Strings are resolved through stringResource on each composition, so the label follows the
     * current resources' locale. Start arrangement places the suffix directly after the label
     * text.
     */
    var `lambda-3`: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {
                Text(stringResource(R.string.note))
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
