/*
 * Supplies the financial calendar's top bar actions. There is a calendar button, a second button
 * whose action captures the context, the dialog state and the bottom sheet manager, and a filter
 * button composed only when showFilter is true. Each click handler is created under remember and
 * keeps its instance until one of its keys changes.
 */
package app.yekan.presentation.calendar

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import app.yekan.persiancalendar.entities.Calendar
import app.yekan.ui.components.YekanBottomSheetManager

internal class TopBarActions(
    val calendar: Calendar,
    val state: MutableState<*>,
    val reminderState: MutableState<*>,
    val manager: YekanBottomSheetManager,
    val context: Context,
    val showFilter: Boolean,
    val onFilter: (Any?) -> Unit,
    val dialogState: MutableState<*>,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val onCalendar = remember(calendar, state, reminderState) {
            FinancialCalendarActionLambda(calendar, state, reminderState, 0)
        }
        IconButton(onClick = onCalendar) {
            Icon(
                painter = painterResource(calendarIcon),
                contentDescription = null,
            )
        }
        val onContext = remember(manager, context) {
            FinancialCalendarActionLambda(context, dialogState, manager)
        }
        IconButton(onClick = onContext) {
            Icon(
                painter = painterResource(contextIcon),
                contentDescription = null,
            )
        }
        if (showFilter) {
            // Because this sits inside the if, the remembered action is dropped when showFilter
            // turns false and built anew when it turns true again.
            val onFilterClick = remember(onFilter) {
                BottomSheetDismissAction(onFilter, 6)
            }
            IconButton(onClick = onFilterClick) {
                Icon(
                    painter = painterResource(filterIcon),
                    contentDescription = null,
                )
            }
        }
    }
}
