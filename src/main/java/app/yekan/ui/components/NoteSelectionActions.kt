package app.yekan.ui.components

/** Holds the raw copy/cut/paste/select-all actions Compose gives us for the current selection. */
internal data class NoteSelectionActions(
    val onCopyRequested: (() -> Unit)?,
    val onPasteRequested: (() -> Unit)?,
    val onCutRequested: (() -> Unit)?,
    val onSelectAllRequested: (() -> Unit)?,
)
