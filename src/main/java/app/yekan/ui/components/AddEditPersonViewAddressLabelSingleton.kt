/*
 * Renders a form label: the address text, then a smaller, caption-styled "(optional)" suffix in
 * parentheses, placed side by side in one top-aligned row.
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

internal object AddEditPersonViewAddressLabelSingleton {

    /**
     * Because this is a var, assigning a new lambda replaces this label for all later
     * compositions. It can only run inside a composition, because stringResource and MaterialTheme
     * read composition locals.
     */
    var `lambda-2`: @Composable () -> Unit = {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = {
                Text(stringResource(R.string.address))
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
