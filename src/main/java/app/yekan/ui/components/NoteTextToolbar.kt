/*
 * Captures the text selection actions that Compose offers and exposes them through observable
 * state, so the note UI can draw its own selection menu. Compose calls showMenu with the current
 * actions and calls hide when the menu should go away. status reports Shown exactly while actions
 * are stored. UI that reads actionsState recomposes when actions appear or are cleared.
 */
package app.yekan.ui.components

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus

/**
 * [TextToolbar] that shows no platform toolbar; [showMenu] stores Compose's raw
 * copy/cut/paste/select-all actions in observable state instead.
 */
internal class NoteTextToolbar : TextToolbar {
    /**
     * Null means no menu; reading it in composition subscribes the reader to changes.
     */
    internal val actionsState = mutableStateOf<NoteSelectionActions?>(null)

    internal fun setActions(actions: NoteSelectionActions?) {
        actionsState.value = actions
    }

    /**
     * Derived from actionsState, so the reported status and the stored actions cannot disagree.
     */
    override val status: TextToolbarStatus
        get() = if (actionsState.value != null) TextToolbarStatus.Shown else TextToolbarStatus.Hidden

    override fun hide() {
        setActions(null)
    }

    /**
     * Defers to the interface's default implementation; the autofill action has no slot in
     * NoteSelectionActions and is not stored.
     */
    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
        onAutofillRequested: (() -> Unit)?,
    ) {
        super.showMenu(
            rect,
            onCopyRequested,
            onPasteRequested,
            onCutRequested,
            onSelectAllRequested,
            onAutofillRequested,
        )
    }

    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
    ) {
        // Each call replaces any earlier actions; a null callback means that action is not offered
        // for the current selection.
        setActions(
            NoteSelectionActions(
                onCopyRequested = onCopyRequested,
                onPasteRequested = onPasteRequested,
                onCutRequested = onCutRequested,
                onSelectAllRequested = onSelectAllRequested,
            ),
        )
    }
}
