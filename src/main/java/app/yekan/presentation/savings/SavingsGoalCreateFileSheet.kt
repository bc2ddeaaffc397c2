/*
 * Wraps FilePickerBottomSheet for the goal image. A picked Uri is written into the shared
 * selectedUri, and then the sheet is closed.
 */
package app.yekan.presentation.savings

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.presentation.filepicker.FilePickerBottomSheet
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.ui.components.YekanBottomSheetManager

internal class SavingsGoalCreateFileSheet(
    private val filePicker: FilePickerController,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val selectedUri: MutableState<Uri?>,
) {
    @Composable
    operator fun invoke() {
        // Dismissing only hides the sheet, so any earlier selection stays in selectedUri. Only
        // onFileSelected replaces it, and nothing here clears it back to null.
        FilePickerBottomSheet(
            filePicker = filePicker,
            onFileSelected = { uri ->
                selectedUri.value = uri
                bottomSheetManager.hide()
            },
            title = stringResource(R.string.savings_goal_add_image),
            onDismiss = { bottomSheetManager.hide() },
        )
    }
}
