/*
 * Builds the calendar row for one financial reminder, picked by index from the reminders list. The
 * subtitle joins the reminder's description with its amount and the matching workspace currency.
 * Tapping the row opens an editor sheet through ShowEditorSheetAction, which receives the state,
 * view model, sheet manager and action callback held here.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.presentation.filter.composeWith
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.utils.formatDecimal
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

internal class FinancialReminderItemContent(
    val reminders: ArrayList<FinancialReminderEntity>,
    val calendarType: String,
    val bottomSheetManager: YekanBottomSheetManager,
    val calendar: Calendar,
    val uiState: State<FinancialCalendarUiState>,
    val showDetails: Boolean,
    val isEditable: Boolean,
    val onAction: Function2<Any?, Any?, Any?>,
    val viewModel: FinancialCalendarViewModel,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The index must lie within reminders; an out-of-range index throws.
        val reminder = reminders[index]
        
        // Amount followed by the currency symbol, or its ISO code when the symbol is blank
        val amountStr: String? =
            if (reminder.amount != null) {
                // This takes the first currency whose id equals the reminder's currencyId. With no
                // match the symbol is null, and amountStr holds only the formatted number because
                // trim removes the trailing space.
                val currencyItem = uiState.value.workspace.currencies.find { c -> c.id == reminder.currencyId }
                // A currency with symbol " " and isoCode "EUR" yields "EUR", while a non-blank
                // symbol is used as is.
                val symbol = currencyItem?.symbol?.let { s -> if (s.isBlank()) currencyItem?.isoCode else s }
                "${formatDecimal(reminder.amount!!.toDouble())} ${symbol ?: ""}".trim()
            } else null

        // Non-blank description and the amount, joined with a bullet
        val subtitle: String? =
            listOfNotNull(
                reminder.description?.let { d -> d.ifBlank { null } },
                amountStr,
            ).joinToString(" • ").ifBlank { null }

        // A status other than exactly "COMPLETED" shows as not completed, since the string match
        // is case-sensitive. The row is drawn in the composition of the composer this item is given.
        composeWith(composer, changed) {
            // With description "Rent" and amount text "1500 EUR", the subtitle reads "Rent • 1500
            // EUR". With a blank description and no amount it is null.
            FinancialCalendarItem(
                title = reminder.title,
                subtitle = subtitle,
                date = formatDate(reminder.scheduledAt, calendarType),
                isCompleted = reminder.status == "COMPLETED",
                onItemClick = remember(reminder, uiState, bottomSheetManager, isEditable, viewModel, calendar, subtitle, calendarType, onAction, showDetails) {
                    // The click handler is this action object, rebuilt only when a remember key
                    // changes, so recomposing with the same inputs keeps the same handler.
                    // showDetails is passed as its bePresenter argument.
                    ShowEditorSheetAction(
                        uiState = uiState,
                        reminder = reminder,
                        calendar = calendar,
                        viewModel = viewModel,
                        bottomSheetManager = bottomSheetManager,
                        subtitle = subtitle,
                        isEditable = isEditable,
                        bePresenter = showDetails,
                        onAction = onAction,
                        calendarType = calendarType,
                    )
                },
            )
        }
    }
}
