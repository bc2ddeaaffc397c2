/*
 * Shows a bottom sheet for editing a note, keeping the draft text locally and passing it to onSave
 * only when the sheet's confirm button is pressed. The draft starts from initialNote, and the
 * Markdown editor updates it on every change. A back press or the sheet's own dismiss calls
 * onDismiss without saving. YekanBottomSheet supplies the confirm button to the content lambda,
 * and this content places it below the editor.
 */
package app.yekan.ui.components

import app.yekan.R
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun NoteInputBottomSheet(
    initialNote: String,
    onDismiss: () -> Unit,
    onSave: (note: String) -> Unit,
) {
    // remember has no key, so a later change to initialNote while the sheet is shown does not
    // reset the draft.
    var textState by remember { mutableStateOf(initialNote) }

    // Sends system back to onDismiss, so a back press discards the draft instead of saving it.
    BackHandler(onBack = { onDismiss() })

    // onConfirm reads textState when it runs, so it saves the latest edit, not initialNote.
    YekanBottomSheet(
        title = stringResource(R.string.change_note),
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.create(
            confirmButtonText = stringResource(R.string.save),
        ),
        onConfirm = { onSave(textState) },
    ) { confirmButton ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The editor shows 4 to 8 lines, and imePadding on the column keeps it above the
            // keyboard.
            MarkdownNoteEditor(
                text = textState,
                onTextChange = { textState = it },
                modifier = Modifier.fillMaxWidth(),
                minLines = 4,
                maxLines = 8,
                enabled = true,
            )

            Spacer(Modifier.height(8.dp))

            // Places the sheet-provided save button inside the padded column, below the editor.
            confirmButton()

            Spacer(Modifier.height(16.dp))
        }
    }
}
