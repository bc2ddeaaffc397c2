/*
 * Holds four stored composable lambdas that each emit text in a fixed style. One shows the save
 * string in button typography. Two lay out a row that ends in a faded "(optional)" marker. The
 * last shows only that marker.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.yekan.R

val AddEditPersonViewLambda5: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.save), style = MaterialTheme.typography.button,
    )
}

/**
 * Three texts sit side by side. Each one after the first carries its own leading space, because
 * the Row puts no gap between its children. Only the last text uses the caption style with 60%
 * alpha.
 */
val AddEditPersonViewLambda6: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Text(stringResource(R.string.amount))
        Text(" " + stringResource(R.string.rial_line_through))
        Text(
            " (" + stringResource(R.string.optional) + ")",
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
        )
    }
}

/**
 * Same layout as the amount row but without the currency text: the person name, then the dimmed
 * optional marker.
 */
val AddEditPersonViewLambda2: @Composable () -> Unit = {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(text = stringResource(id = R.string.person_name))
        Text(
            text = " (${stringResource(id = R.string.optional)})",
            style = MaterialTheme.typography.caption,
            color = MaterialTheme.colors.onSurface.copy(alpha = .6f),
        )
    }
}

/**
 * This one has no Row and no main text and emits only the dimmed marker.
 */
val AddEditPersonViewLambda3: @Composable () -> Unit = {
    Text(
        " (" + stringResource(R.string.optional) + ")",
        style = MaterialTheme.typography.caption,
        color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f),
    )
}
