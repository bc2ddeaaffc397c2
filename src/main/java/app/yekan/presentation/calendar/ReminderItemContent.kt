/*
 * Prepares one financial reminder row and hands it to ReminderItem. The scheduled time is
 * formatted by formatScheduleDate with the calendar and the description, and the error comes from
 * the shared UI state. The four callbacks are built under remember so they survive recomposition,
 * and each is rebuilt only when the objects it captures change identity.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.ui.components.YekanBottomSheetManager

internal class ReminderItemContent(
                         val uiState: State<FinancialCalendarUiState>,
                         val reminder: FinancialReminderEntity,
                         val calendar: Calendar,
                         val viewModel: FinancialCalendarViewModel,
                         val manager: YekanBottomSheetManager,
                         val title: String,
                         val description: String,
                         val onScheduled: (Any?, Any?) -> Unit,
                         val isEnabledFlag: Boolean,
                         val isVisibleFlag: Boolean) {
    @Composable
    operator fun invoke() {
        // The date is formatted anew on each recomposition and is not cached.
        val formattedDate = formatScheduleDate(
            reminder.scheduledAt,
            calendar,
            description,
        )
        // This is read from State, so a new or cleared error recomposes this row.
        val error = uiState.value.error
        val onDismiss = remember(manager) {
            DismissOrNotifyAction(manager, 2)
        }
        val onSchedule = remember(onScheduled, reminder) {
            ScheduledAtInvoker(onScheduled, reminder, 0)
        }
        val onReminderAction = remember(viewModel, reminder, manager) {
            ReminderActionDispatcher(viewModel, reminder, manager, 0)
        }
        // This captures the same objects as onReminderAction and differs only in its final
        // argument.
        val onReminderActionAlt = remember(viewModel, reminder, manager) {
            ReminderActionDispatcher(viewModel, reminder, manager, 1)
        }
        ReminderItem(
            reminder,
            title,
            formattedDate,
            error,
            isEnabledFlag,
            isVisibleFlag,
            onDismiss,
            onSchedule,
            onReminderAction,
            onReminderActionAlt,
        )
    }
}
