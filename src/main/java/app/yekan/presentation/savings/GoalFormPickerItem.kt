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
 * Shows an attachment card whose value line mirrors the note state, and opens the picker by
 * setting the shared open flag.
 */
private class GoalFormPickerItem(
    private val pickerOpenState: MutableState<Boolean>,
    private val noteState: MutableState<String>,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        PickerCardItem(
            icon = Icons.Rounded.Note,
            label = stringResource(R.string.add_attachment),
            description = stringResource(R.string.supports_pdf_jpg_png_and_files_up_to_5_mb),
            subtitle = noteState.value.takeIf { it.isNotBlank() },
            onClick = { pickerOpenState.value = true },
        )
    }

}
