/*
 * Acts on a string in one of two modes chosen by the last constructor value, reading the three
 * untyped fields as different types per mode. Mode 0 treats p1 as a transaction id: it clears a
 * dialog flag and a selected value, then navigates, so id 42 goes to edit_transaction/42.
 */
package app.yekan.presentation.main

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanBottomSheetManager

// Variant 0 opens the transaction editor; other variants change the app language.
class TransactionEditNavigator(
    val toolsViewModel: Any,
    val showSettlementDialog: Any,
    val detailViewModel: Any,
    val filterSheetManager: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (this.filterSheetManager) {
            0 -> {
                (showSettlementDialog as MutableState<Boolean>).value = false
                (detailViewModel as MutableState<Any?>).value = null
                (toolsViewModel as NavHostController).navigate("edit_transaction/$p1")
            }
            else -> {
                // Other modes pass p1 as the language to updateLanguage together with this
                // ConfirmHandler, then hide the bottom sheet.
                val confirmHandler = ConfirmHandler(detailViewModel as Context, 1)
                (toolsViewModel as SettingsViewModel).updateLanguage(p1, confirmHandler)
                (showSettlementDialog as YekanBottomSheetManager).hide()
            }
        }
    }
}
