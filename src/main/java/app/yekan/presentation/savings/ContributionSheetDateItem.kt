/*
 * Renders the contribution date row as a picker card. Its subtitle is the value of dateMillisState
 * formatted by formatSavingsDate, and a tap sets showDatePickerState to true.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.PickerCardItem

@Composable
internal fun LazyItemScope.ContributionDateItem(
    showDatePickerState: MutableState<Boolean>,
    dateMillisState: MutableState<Long>,
) {
    // The remembered click lambda is rebuilt only when a different state object is passed in.
    PickerCardItem(
        icon = Icons.Rounded.CalendarToday,
        label = stringResource(R.string.date),
        description = stringResource(R.string.tap_to_select),
        subtitle = formatSavingsDate(dateMillisState.value),
        onClick = remember(showDatePickerState) { { showDatePickerState.value = true } }
    )
}
