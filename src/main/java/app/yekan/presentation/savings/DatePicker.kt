/*
 * Draws the date row of the savings form. It shows the chosen date and opens a date picker by
 * raising a shared flag.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CalendarToday
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.PickerCardItem

class DatePicker(
    private val showDatePicker: MutableState<Boolean>,
    private val selectedDateMillis: MutableState<Long?>,
) {
    /**
     * The subtitle stays null until selectedDateMillis holds a value, which formatSavingsDate then
     * turns into text. The tap only ever sets showDatePicker to true, never back to false.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope): Unit =
        PickerCardItem(
            icon = Icons.Rounded.CalendarToday,
            label = stringResource(R.string.view_calendar),
            description = stringResource(R.string.button_pick),
            subtitle = selectedDateMillis.value?.let { formatSavingsDate(it) },
            onClick = { showDatePicker.value = true },
        )
}
