/*
 * Builds the sheet for an existing reminder. It formats the scheduled date with the given calendar
 * and pattern, and it reads the saving flag from the shared state. It passes these, together with
 * the precomputed subtitle and the two flags, to ReminderEditorSheet. The four callbacks are
 * remembered objects wrapping the sheet manager, onSave and the view model, each keyed on what it
 * captures.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.ui.components.YekanBottomSheetManager

internal class SheetContent(
    private val uiState: State<FinancialCalendarUiState>,
    private val reminder: FinancialReminderEntity,
    private val calendar: Calendar,
    private val viewModel: FinancialCalendarViewModel,
    private val sheetManager: YekanBottomSheetManager,
    private val subtitle: String?,
    private val formatPattern: String?,
    private val onSave: Function2<*, *, *>,
    private val isExpanded: Boolean,
    private val isEnabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        // This call is not remembered, so the date is formatted again on every recomposition.
        val formattedDate = formatScheduleDate(reminder.scheduledAt, calendar, formatPattern)
        val saving = uiState.value.saving
        // The two ReminderActionDispatcher instances capture the same objects and differ only in
        // their numeric argument, so each is remembered as its own instance.
        ReminderEditorSheet(
            reminder,
            subtitle,
            formattedDate,
            saving,
            isExpanded,
            isEnabled,
            remember(sheetManager) { DismissOrNotifyAction(sheetManager, 3) },
            remember(onSave, reminder) { ScheduledAtInvoker(onSave, reminder, 1) },
            remember(viewModel, reminder, sheetManager) { ReminderActionDispatcher(viewModel, reminder, sheetManager, 2) },
            remember(viewModel, reminder, sheetManager) { ReminderActionDispatcher(viewModel, reminder, sheetManager, 3) },
        )
    }
}
