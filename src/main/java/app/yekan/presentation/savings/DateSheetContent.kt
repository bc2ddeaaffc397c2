/*
 * Date picker bottom sheet bound to dateState. It opens on the stored millisecond value, and it
 * saves the picked date before hiding the sheet.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.ui.components.DateTimePickerBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager

internal class DateSheetContent(
    private val sheetManager: YekanBottomSheetManager,
    private val dateState: MutableState<Long?>,
) {
    @Composable
    operator fun invoke() {
        val title = stringResource(R.string.title_select_date)
        // When no date is set yet, the picker starts at the current time.
        val initial = dateState.value ?: System.currentTimeMillis()
        val handleCloseSheet = remember(sheetManager) { { sheetManager.hide() } }
        // The picker also passes two Int values, which are ignored. Only the date Long is stored.
        val handleSelectDate = remember(sheetManager) { { date: Long, _: Int, _: Int ->
            dateState.value = date
            sheetManager.hide()
        } }
        DateTimePickerBottomSheet(title, initial, handleCloseSheet, handleSelectDate)
    }
}
