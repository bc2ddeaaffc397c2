/*
 * One callback class covers several bottom sheet tasks, with kind choosing the branch. Kinds 0 and
 * 1 set the manager's onDismiss to a PageNavigator over targetState and return a disposable object
 * built from the manager and that same callback. Every other kind casts the argument, stores it in
 * targetState and hides the sheet, so the value is written before the sheet closes.
 */
package app.yekan.presentation.savings

import android.net.Uri

import androidx.compose.runtime.MutableState

import app.yekan.ui.components.YekanBottomSheetManager

// kind 0 and 1 register the sheet's dismiss handler; the others store a picked value and hide the sheet
internal class SheetDismissCallback(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val targetState: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kinds 0 and 1 differ only in the PageNavigator code (7 or 6) and the disposable type
            // they return.
            0 -> {
                val callback = PageNavigator(targetState, 7) as () -> Boolean
                bottomSheetManager.onDismiss = callback
                GoalFormDisposable(bottomSheetManager, callback)
            }
            1 -> {
                val callback = PageNavigator(targetState, 6) as () -> Boolean
                bottomSheetManager.onDismiss = callback
                ContributionSheetDisposable(bottomSheetManager, callback)
            }
            2 -> {
                targetState.value = p1 as String
                bottomSheetManager.hide()
            }
            3 -> {
                // Kind 3 expects a Long, whereas kinds 2, 4 and any unlisted kind expect a String.
                targetState.value = p1 as Long
                bottomSheetManager.hide()
            }
            4 -> {
                targetState.value = p1 as String
                bottomSheetManager.hide()
            }
            5 -> {
                // Only the first picked Uri is kept, and an empty list throws
                // NoSuchElementException before the sheet is hidden.
                targetState.value = (p1 as List<*>).first() as Uri
                bottomSheetManager.hide()
            }
            else -> {
                targetState.value = p1 as String
                bottomSheetManager.hide()
            }
        }
}
