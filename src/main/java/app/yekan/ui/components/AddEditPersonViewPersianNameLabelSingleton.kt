/*
 * Renders the label for the persich_name string, with a space and the "optional" string in
 * parentheses beside it as a muted caption, all in one row.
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

internal object AddEditPersonViewPersianNameLabelSingleton {

    /**
     * This mutable var holds the composable, which callers must invoke inside a composition so
     * that stringResource and MaterialTheme colors and typography can be read. Reassigning it
     * swaps the label wherever it is next used.
     */
    var `lambda-10`: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {
                Text(stringResource(R.string.persich_name))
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
