/*
 * Shows every ChartType, in declaration order, as an unselected chip in a titled sheet that
 * reports dismissal to onDismiss.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R

/** A sheet showing the kinds of chart the app draws. */
@Composable
fun ChartSamplesBottomSheet(onDismiss: () -> Unit, modifier: Modifier) {
    YekanBottomSheet(stringResource(R.string.chart_samples), onDismiss, modifier = modifier) {
        // A new ChartType entry gets its chip here with no other change.
        Column { ChartType.entries.forEach { SelectableChip(it.title, it.icon, false) {} } }
    }
}
