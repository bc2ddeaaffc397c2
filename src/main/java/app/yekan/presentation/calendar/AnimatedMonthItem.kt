/*
 * Shows one month of the financial calendar as a lazy list item and fades between grids when
 * monthState changes. Every other constructor value goes unchanged to MonthGridContent, with
 * enabled arriving there as isExpanded.
 */
package app.yekan.presentation.calendar

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.persiancalendar.entities.Jdn

internal class AnimatedMonthItem(
                        val monthState: MutableState<DisplayMonth>,
                        val selectedDate: MutableState<Jdn>,
                        val enabled: Boolean,
                        val onDayClick: (Any?) -> Unit,
                        val uiState: State<FinancialCalendarUiState>,
                        val showDetails: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val value = monthState.value
        val spec = tween<Float>(durationMillis = 220)
        // During the 220 ms fade, both the outgoing and the incoming month are composed, each
        // through its own MonthGridContent call.
        Crossfade(
            targetState = value,
            animationSpec = spec,
            label = "financial_calendar_month",
            content = { month ->
                MonthGridContent(selectedDate, enabled, onDayClick, uiState, showDetails)(month)
            }
        )
    }
}
