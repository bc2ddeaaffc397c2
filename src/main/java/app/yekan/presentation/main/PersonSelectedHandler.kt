/*
 * Handles a selected string in one of two modes set by variant, reading the four untyped fields as
 * different types per mode. In mode 0 they are MutableStates: p1 is stored, then three flags are
 * set to true, false and true. Otherwise p1 is made the active account on a SettingsViewModel and
 * the bottom sheet is hidden.
 */
package app.yekan.presentation.main

import android.content.Context
import androidx.compose.runtime.MutableState
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

// Variant 0 stores the selected person id and updates dialog states; other variants switch the active account.
class PersonSelectedHandler(
    val displayedCurrentRole: Any,
    val showAccountSelector: Any,
    val showSuccessMessage: Any,
    val successAccountId: Any,
    val variant: Int
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (this.variant) {
            0 -> {
                (displayedCurrentRole as MutableState<String>).value = p1
                (showAccountSelector as MutableState<Boolean>).value = true
                (showSuccessMessage as MutableState<Boolean>).value = false
                (successAccountId as MutableState<Boolean>).value = true
            }
            else -> {
                // The success snackbar is shown only when setActiveAccount invokes its callback,
                // while hide() runs as soon as that call returns.
                val onAccountSwitched = AccountNameSnackbarHandler(
                    showSuccessMessage as YekanSnackbarManager,
                    successAccountId as Context,
                    1
                )
                (displayedCurrentRole as SettingsViewModel).setActiveAccount(p1) { onAccountSwitched(p1) }
                (showAccountSelector as YekanBottomSheetManager).hide()
            }
        }
    }
}
