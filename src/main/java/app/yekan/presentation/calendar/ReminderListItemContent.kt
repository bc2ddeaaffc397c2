/*
 * Builds the reminder list row for the reminder at a given index. The subtitle joins the
 * description and a formatted amount with its currency, found by id among the workspace currencies
 * in uiState. A click on a reminder whose id is in selectedIds hides the sheet and passes the id
 * to onSelect. Any other click only stores the id in selectedIdState.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.utils.formatDecimal
import java.util.LinkedHashSet

internal class ReminderListItemContent(
    val items: List<FinancialReminderEntity>,
    val calendar: Calendar,
    val localeTag: String,
    val selectedIds: LinkedHashSet<String>,
    val bottomSheetManager: YekanBottomSheetManager,
    val onSelect: (String) -> Unit,
    val uiState: State<FinancialCalendarUiState>,
    val selectedIdState: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entity: FinancialReminderEntity = items[index]

        // Example: description "Rent" and amount 1500 in a currency with a blank symbol and
        // isoCode "IRR" give "Rent • " plus the formatted 1500 and " IRR". A blank description
        // with a null amount joins to blank, which becomes a null subtitle.
        FinancialReminderRow(
            title = entity.title,
            subtitle = listOfNotNull(
                entity.description.takeUnless { it.isNullOrBlank() },
                entity.amount?.let {
                    // With no matching currency, symbol stays null and trim leaves only the
                    // formatted number.
                    val currency = uiState.value.workspace.currencies.firstOrNull { currency ->
                        val currencyId = entity.currencyId
                        // A reminder without a currencyId matches no currency.
                        currencyId != null && currency.id == currencyId
                    }
                    // A blank symbol falls back to the ISO code
                    var symbol = currency?.symbol
                    if (currency != null && symbol != null && symbol.isBlank()) {
                        symbol = currency.isoCode
                    }
                    (formatDecimal(it.toDouble()) + " " + (symbol ?: "")).trim()
                }
            ).joinToString(separator = " • ").ifBlank { null },
            meta = formatScheduleDate(entity.scheduledAt, calendar, localeTag),
            compact = false,
        ) {
            if (selectedIds.contains(entity.id)) {
                bottomSheetManager.hide()
                onSelect(entity.id)
            } else {
                selectedIdState.value = entity.id
            }
        }
    }
}
