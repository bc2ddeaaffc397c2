/*
 * Turns a reminder id into calendar UI changes. It reads the reminder through the repository DAO,
 * moves the displayed month and the selected day to the scheduled date, builds a subtitle and
 * shows a SheetContent in the bottom sheet.
 */
package app.yekan.presentation.calendar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.utils.formatDecimal

// Loads the reminder, jumps to its month and day and opens its sheet; onConsumed runs whenever an id was given.
internal suspend fun loadReminderSheet(
    reminderId: String?,
    viewModel: FinancialCalendarViewModel,
    calendar: Calendar,
    sheetManager: YekanBottomSheetManager,
    onConsumed: () -> Unit,
    displayMonth: MutableState<DisplayMonth>,
    selectedDay: MutableState<Jdn>,
    uiState: State<FinancialCalendarUiState>,
    formatPattern: String?,
    isExpanded: Boolean,
    isEnabled: Boolean,
    onSave: Function2<*, *, *>,
) {
    if (reminderId == null) return

    val reminder = viewModel.repository.reminderDao.get(reminderId)
    if (reminder != null) {
        val jdn = jdnOf(reminder.scheduledAt)
        val date = jdn.on(calendar)
        displayMonth.value = DisplayMonth(calendar, date.year, date.month)
        setSelectedDate(selectedDay, jdn)

        val amountText = reminder.amount?.let { amount ->
            val currency = uiState.value.workspace.currencies.find { it.id == reminder.currencyId }
            // A blank symbol falls back to isoCode. With no matching currency there is no symbol,
            // and trim removes the trailing space, so only the formatted amount remains.
            val symbol = currency?.let { found -> found.symbol?.let { if (it.isBlank()) found.isoCode else it } }
            "${formatDecimal(amount)} ${symbol ?: ""}".trim()
        }
        // A blank description is dropped. Two parts are joined as "description • amount", and an
        // empty result becomes null.
        val subtitle = listOfNotNull(
            reminder.description?.takeIf { it.isNotBlank() },
            amountText,
        ).joinToString(" • ").ifBlank { null }

        val sheetContent = SheetContent(
            uiState,
            reminder,
            calendar,
            viewModel,
            sheetManager,
            subtitle,
            formatPattern,
            onSave,
            isExpanded,
            isEnabled,
        )

        sheetManager.show(null) { sheetContent() }
    }
    onConsumed()
}
