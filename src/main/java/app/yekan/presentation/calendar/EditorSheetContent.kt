/*
 * Shows the reminder editor inside a bottom sheet. It takes the workspace currencies and the
 * saving flag from the shared UI state, and it wires the dismiss and save callbacks to the sheet
 * manager and the view model.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.ui.components.YekanBottomSheetManager

internal class EditorSheetContent(
    private val reminder: FinancialReminderEntity?,
    private val dateMillis: Long,
    private val sheetManager: YekanBottomSheetManager,
    private val viewModel: FinancialCalendarViewModel,
    private val uiState: State<FinancialCalendarUiState>,
) {
    @Composable
    operator fun invoke() {
        // Read but unused here; the date state is handled inside ReminderEditor.
        val saver = dateStateSaver
        // Both values are read from uiState.value during composition, so a change in that state
        // recomposes the editor with the new currencies and saving flag.
        val currencies = uiState.value.workspace.currencies
        val saving = uiState.value.saving
        // Each callback object is remembered with the objects it captures as keys, so it is
        // rebuilt only when one of those objects changes.
        ReminderEditor(
            reminder,
            dateMillis,
            currencies,
            saving,
            remember(sheetManager) { DismissOrNotifyAction(sheetManager, 4) },
            remember(viewModel, sheetManager) { EditorSaveLambda(viewModel, sheetManager, 1) },
        )
    }
}
