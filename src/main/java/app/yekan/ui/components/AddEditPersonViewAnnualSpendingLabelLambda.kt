/*
 * Defines a stored composable lambda that shows the annual spending string followed by a smaller,
 * faded "(optional)" marker, both laid out start to end in a single row.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.yekan.R

val AddEditPersonViewAnnualSpendingLabelLambda: @Composable () -> Unit = {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(text = stringResource(id = R.string.annual_spending))
        // The Row adds no spacing between its children, which is why the marker text begins with a
        // space inside the template.
        Text(
            text = " (${stringResource(id = R.string.optional)})",
            style = androidx.compose.material.MaterialTheme.typography.caption,
            color = androidx.compose.material.MaterialTheme.colors.onSurface.copy(alpha = .6f),
        )
    }
}
