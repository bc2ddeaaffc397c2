/*
 * Stores a chosen moment in three Compose states, as epoch milliseconds plus its Persian date text
 * and time text, and then hides the bottom sheet.
 */
package app.yekan.presentation.transactions

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import app.yekan.ui.components.YekanBottomSheetManager

internal class DateTimeSelectionHandler(
    private val sheetManager: YekanBottomSheetManager,
    private val timestamp: MutableLongState,
    private val dateText: MutableState<String?>,
    private val timeText: MutableState<String?>,
    private val kind: Int,
) : Function3<Long, String, String, Unit> {
    override fun invoke(epochMillis: Long, persianDate: String, time: String) {
        // Both kinds write the timestamp, the date text and the time text, then hide the sheet, so
        // the kind value does not change the outcome.
        when (kind) {
            0 -> {
                timestamp.longValue = epochMillis
                dateText.value = persianDate
                timeText.value = time
                sheetManager.hide()
            }
            else -> {
                timestamp.longValue = epochMillis
                dateText.value = persianDate
                timeText.value = time
                sheetManager.hide()
            }
        }
    }
}
