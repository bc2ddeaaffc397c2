/*
 * Shows the optional note card for a new savings goal, with the current note previewed as its
 * subtitle. Tapping the card opens SavingsGoalCreateNoteSheet with the same noteState, and saving
 * in that sheet updates the state.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Note
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.ui.components.PickerCardItem
import app.yekan.ui.components.YekanBottomSheetManager

internal class SavingsGoalCreateNoteItem(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val noteState: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // A note that is empty or only whitespace counts as blank and yields a null subtitle.
        // Otherwise, the full note text becomes the subtitle.
        PickerCardItem(
            icon = Icons.Rounded.Note,
            label = stringResource(R.string.savings_goal_add_note),
            description = stringResource(R.string.savings_label_optional),
            subtitle = noteState.value.ifBlank { null },
            onClick = {
                bottomSheetManager.show {
                    SavingsGoalCreateNoteSheet(
                        bottomSheetManager = bottomSheetManager,
                        noteState = noteState,
                    )()
                }
            },
        )
    }
}
