/*
 * Renders a form label that pairs the person_dad_name string with a parenthesized "optional"
 * marker, laid out in order in one row.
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

internal object AddEditPersonViewFatherNameLabelSingleton {

    /**
     * The suffix starts with a space so it does not touch the name text. It uses onSurface at 0.6
     * alpha with caption typography so it reads as secondary.
     */
    var `lambda-11`: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {
                Text(stringResource(R.string.person_dad_name))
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
