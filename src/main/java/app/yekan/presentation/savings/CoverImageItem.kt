/*
 * Draws the cover-image row of the savings form. Its subtitle tracks whether an image has just
 * been picked or is already stored on the goal being edited. A tap hands the current selection to
 * the shared FilePickerController first, then raises pickerFlagState. The controller therefore
 * already holds that selection when the flag goes up.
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
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.ui.components.PickerCardItem

class CoverImageItem(
    private val existingGoal: SavingsGoalRecord?,
    private val filePicker: FilePickerController,
    private val imageUriState: MutableState<Uri?>,
    private val pendingUri: Uri?,
    private val pickerFlagState: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>,
) {
    /**
     * On click, a freshly picked imageUriState value wins over pendingUri. listOfNotNull turns
     * "neither set" into an empty list, not a list holding null.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope): Unit =
        PickerCardItem(
            icon = Icons.Rounded.Image,
            label = stringResource(R.string.receipt_label),
            description = stringResource(R.string.button_pick),
            subtitle = when {
                // A newly chosen image is checked first, so it outranks any path stored on the
                // existing goal.
                imageUriState.value != null -> stringResource(R.string.ime_label)
                // This applies only once loading has finished and the stored path is non-blank. A
                // null goal, a null path or a whitespace path all fall through to no subtitle.
                !loadingState.value && existingGoal?.goal?.coverImagePath?.isNotBlank() == true -> stringResource(R.string.optional)
                else -> null
            },
            onClick = {
                filePicker.setSelectedUris(listOfNotNull(imageUriState.value ?: pendingUri))
                pickerFlagState.value = true
            },
        )
}
