/*
 * Lazy-list row with a calendar icon that shows the chosen savings date, formatted by
 * formatSavingsDate, and opens DateSheetContent when tapped. Both share dateState, so a date
 * picked in the sheet appears here after recomposition.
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
import app.yekan.ui.components.YekanBottomSheetManager

internal class DatePickerItem(
    private val sheetManager: YekanBottomSheetManager,
    private val dateState: MutableState<Long?>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        val title = stringResource(R.string.title_select_date)
        val subtitle = stringResource(R.string.placeholder_savings_date)
        // A null date yields a null subtitle, which leaves the card with only its label and
        // placeholder description.
        val value = dateState.value?.let { formatSavingsDate(it) }
        // Keyed only on sheetManager. The handler captures this instance's dateState.
        val onClick = remember(sheetManager) {
            {
                sheetManager.show {
                    DateSheetContent(sheetManager, dateState).invoke()
                }
            }
        }
        PickerCardItem(
            icon = Icons.Rounded.CalendarToday,
            label = title,
            description = subtitle,
            subtitle = value,
            onClick = onClick,
        )
    }
}
