package app.yekan.presentation.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.models.TransactionType
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.utils.formatDecimal

/**
 * The calendar's list: the month header, the month's grid (a long press on a day opens a new reminder
 * on it at the current time while [canCreate]), the selected day's line with its add, filter and
 * settings buttons, then the day's transactions, obligations, goals and reminders. [onItemClick] gets a
 * transaction, an obligation or the day's first millisecond (its filter); [onReminderClick] a
 * reminder's id (its sheet); [onEditReminder] a reminder, or null for a new one, and its form's
 * starting time. [calendarType] is [calendar]'s name, for the rows' dates.
 */
internal class FinancialCalendarListContent(
    val monthState: MutableState<DisplayMonth>,
    val selectedDate: MutableState<Jdn>,
    val financialFocus: MutableState<Boolean>,
    val uiState: State<FinancialCalendarUiState>,
    val calendar: Calendar,
    val viewModel: FinancialCalendarViewModel,
    val bottomSheetManager: YekanBottomSheetManager,
    val calendarType: String,
    val onItemClick: Function1<Any?, Unit>?,
    val onReminderClick: Function1<Any?, Unit>?,
    val onEditReminder: Function2<Any?, Any?, Any?>,
    val canCreate: Boolean,
    val canUpdate: Boolean,
    val canDelete: Boolean,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) { content() }
    }

    private fun LazyListScope.content() {
        item {
            val month = monthState.value
            // The header's buttons step the shown month and select its first day.
            MonthHeaderItem("${month.year}/${month.month}", monthState, selectedDate)(this)
        }
        item {
            // The crossfade keeps each month's grid as first given: a change of the permission starts it anew.
            key(canCreate) { AnimatedMonthItem(monthState, selectedDate, canCreate, { millis -> onEditReminder(null, millis) }, uiState, financialFocus)(this) }
        }
        item {
            val day = selectedDate.value
            val context = LocalContext.current
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { MonthSummaryItem(calendar, stringResource(R.string.date), selectedDate)(this@item) }
                // A new reminder starts at nine on the selected day.
                if (canCreate) {
                    IconButton(onClick = { onEditReminder(null, day.toGregorianCalendar().apply { set(java.util.Calendar.HOUR_OF_DAY, 9) }.timeInMillis) }) {
                        Icon(Icons.Rounded.Add, stringResource(R.string.reminder_add))
                    }
                }
                onItemClick?.let { open -> IconButton(onClick = { open.invoke(day.toGregorianCalendar().timeInMillis) }) { Icon(Icons.Filled.FilterList, stringResource(R.string.filter)) } }
                IconButton(onClick = { bottomSheetManager.show(null) { FinancialCalendarScreenDialogContent(context, financialFocus, bottomSheetManager)() } }) {
                    Icon(Icons.Rounded.Tune, stringResource(R.string.settings))
                }
            }
        }
        val day = selectedDate.value
        val workspace = uiState.value.workspace
        items(workspace.transactions.filter { it.transaction_date_timestamp?.let(::jdnOf) == day }, key = { "t" + it.id }) {
            val type = when (it.type) {
                TransactionType.INCOME -> R.string.income
                TransactionType.EXPENSE -> R.string.expense
                TransactionType.TRANSFER -> R.string.txt_transfer
                TransactionType.INIT -> R.string.initial_balance
            }
            FinancialCalendarItem(
                title = it.note ?: stringResource(type),
                subtitle = formatDecimal(it.amount),
                date = formatDate(it.transaction_date_timestamp!!, calendarType),
                icon = Icons.Rounded.Payments,
                iconTint = when (it.type) {
                    TransactionType.INCOME -> Color(0xFF2E7D32)
                    TransactionType.EXPENSE -> MaterialTheme.colors.error
                    else -> MaterialTheme.colors.onSurface
                },
                onItemClick = { onItemClick?.invoke(it) },
            )
        }
        val obligations = ArrayList(workspace.obligations.filter { it.dueAt?.let(::jdnOf) == day })
        items(obligations.size, key = { "o" + obligations[it].id }) {
            ObligationItemContent(obligations, { obligation: ObligationEntity -> onItemClick?.invoke(obligation) }, uiState, calendarType)(this, it, currentComposer, 0)
        }
        val goals = ArrayList(workspace.goals.filter { it.targetDate?.let(::jdnOf) == day })
        items(goals.size, key = { "g" + goals[it].id }) {
            SavingsGoalItemContent(calendarType, goals)(this, it, currentComposer, 0)
        }
        items(workspace.reminders.filter { jdnOf(it.scheduledAt) == day }, key = { "r" + it.id }) { reminder ->
            // A reminder's row opens its sheet.
            ReminderItemContent(
                uiState, reminder, calendar, viewModel, bottomSheetManager, reminder.title, java.util.Locale.getDefault().toLanguageTag(),
                { opened, _ -> onReminderClick?.invoke((opened as app.yekan.data.local.entities.FinancialReminderEntity).id) }, canUpdate, canDelete,
            )()
        }
    }
}
