/*
 * Shows a one-field dialog for editing a last name, with its title, field label and button text
 * taken from string resources. Confirmation goes through a SheetActionLambda that holds the sheet
 * manager, the view model and the caller's change and confirm callbacks. The dismiss request and
 * the explicit dismiss each use their own DismissSheetAction over the sheet manager.
 */
package app.yekan.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.presentation.categories.DismissSheetAction
import app.yekan.presentation.settings.SettingsViewModel
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanDialog

/**
 * Bottom sheet content showing a settings dialog.
 */
internal class SettingsDialogContent(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val settingsViewModel: SettingsViewModel,
    private val onValueChange: (String) -> Unit,
    private val onConfirm: () -> Unit,
) {
    @Composable
    fun Content() {
        val title = stringResource(R.string.settings_edit_last_name)
        val label = stringResource(R.string.settings_last_name)
        val confirmText = stringResource(R.string.action_save)

        // Both dismissal routes get separately remembered DismissSheetAction instances, built with
        // different integer arguments.
        YekanDialog(
            onDismissRequest = remember(bottomSheetManager) {
                DismissSheetAction(bottomSheetManager, 10)
            },
            title = title,
            fieldLabel = label,
            confirmText = confirmText,
            onConfirm = remember(bottomSheetManager, settingsViewModel, onValueChange, onConfirm) {
                SheetActionLambda(bottomSheetManager, settingsViewModel, onValueChange, onConfirm, 1)
            },
            onDismiss = remember(bottomSheetManager) {
                DismissSheetAction(bottomSheetManager, 11)
            },
            content = {},
        )
    }
}
