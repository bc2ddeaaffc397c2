/*
 * Hosts NoteInputBottomSheet seeded with the current note. Saving writes the confirmed text into
 * noteState and closes the sheet, while dismissing closes it and keeps the old note.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import app.yekan.ui.components.NoteInputBottomSheet
import app.yekan.ui.components.YekanBottomSheetManager

internal class SavingsGoalCreateNoteSheet(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val noteState: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        NoteInputBottomSheet(
            initialNote = noteState.value,
            onDismiss = { bottomSheetManager.hide() },
            onSave = { confirmedNote ->
                noteState.value = confirmedNote
                bottomSheetManager.hide()
            },
        )
    }
}
