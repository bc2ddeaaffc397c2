/*
 * Writes a picked date in epoch milliseconds into a Compose state and closes the bottom sheet; the
 * two string arguments are ignored.
 */
package app.yekan.presentation.transactions

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import app.yekan.ui.components.YekanBottomSheetManager

internal class DatePickerCallback(
    private val sheetManager: YekanBottomSheetManager,
    private val dateState: MutableState<Any?>,
    private val kind: Int,
) : Function3<Long?, String, String, Unit> {
    override fun invoke(p1: Long?, p2: String, p3: String) {
        // Kind 0 requires dateState to also be a MutableLongState, while other kinds store the
        // boxed value in the plain state; in both branches a null p1 makes !! throw before the
        // sheet is hidden.
        when (kind) {
            0 -> {
                val millis = p1!!
                (dateState as MutableLongState).longValue = millis
                sheetManager.hide()
            }
            else -> {
                dateState.value = p1!!
                sheetManager.hide()
            }
        }
    }
}
