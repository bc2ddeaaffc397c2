/*
 * Renders the notes row as a picker card with the current note as its subtitle. A tap sets
 * showNoteDialogState to true, using a click lambda remembered per state object.
 */
package app.yekan.presentation.savings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Note
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.PickerCardItem

@Composable
internal fun LazyItemScope.ContributionNoteItem(
    showNoteDialogState: MutableState<Boolean>,
    noteState: MutableState<String>,
) {
    // A blank note, such as "   ", passes null as the subtitle instead of whitespace text.
    PickerCardItem(
        icon = Icons.Rounded.Note,
        label = stringResource(R.string.notes),
        description = stringResource(R.string.tap_to_add_notes),
        subtitle = noteState.value.ifBlank { null },
        onClick = remember(showNoteDialogState) { { showNoteDialogState.value = true } },
    )
}
