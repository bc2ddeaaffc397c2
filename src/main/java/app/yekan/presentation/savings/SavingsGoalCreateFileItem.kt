/*
 * Shows the optional image card for a new savings goal, with a subtitle that reflects whether an
 * image Uri has been chosen. Tapping the card opens SavingsGoalCreateFileSheet in the bottom
 * sheet. The sheet gets the same filePicker, manager and selectedUri, so a choice made there flows
 * back into this card through that shared state.
 */
package app.yekan.presentation.savings

import android.net.Uri

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.ui.components.PickerCardItem
import app.yekan.ui.components.YekanBottomSheetManager

internal class SavingsGoalCreateFileItem(
    private val filePicker: FilePickerController,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val selectedUri: MutableState<Uri?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        PickerCardItem(
            icon = Icons.Rounded.Image,
            label = stringResource(R.string.savings_goal_add_image),
            description = stringResource(R.string.savings_label_optional),
            subtitle = if (selectedUri.value == null) {
                null
            } else {
                stringResource(R.string.savings_goal_image_selected)
            },
            onClick = {
                bottomSheetManager.show {
                    SavingsGoalCreateFileSheet(
                        filePicker = filePicker,
                        bottomSheetManager = bottomSheetManager,
                        selectedUri = selectedUri,
                    )()
                }
            },
        )
    }
}
