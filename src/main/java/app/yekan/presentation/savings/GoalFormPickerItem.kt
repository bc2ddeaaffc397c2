package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Note
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.ui.components.PickerCardItem

/**
 * Shows the note card, whose value line mirrors the note state, and opens the note page by
 * setting the shared open flag.
 */
internal class GoalFormPickerItem(
    private val pickerOpenState: MutableState<Boolean>,
    private val noteState: MutableState<String>,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        PickerCardItem(
            icon = Icons.Rounded.Note,
            label = stringResource(R.string.savings_goal_add_note),
            description = stringResource(R.string.savings_label_optional),
            subtitle = noteState.value.takeIf { it.isNotBlank() },
            onClick = { pickerOpenState.value = true },
        )
    }

}
