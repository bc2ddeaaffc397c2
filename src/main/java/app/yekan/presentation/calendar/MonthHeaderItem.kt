/*
 * Draws a month header that shows the month from state and the title. Its two navigation callbacks
 * are built once per pair of state objects and wrapped in lambdas for MonthHeader.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class MonthHeaderItem(
    val title: String,
    val state: MutableState<DisplayMonth>,
    val dialogState: MutableState<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Reading the value here recomposes the header whenever the month changes.
        val value = state.value
        // The last argument selects which navigation action the callback runs.
        val onPrevious = remember(state, dialogState) {
            MonthNavigationLambda(state, dialogState, 0)
        }
        val onNext = remember(state, dialogState) {
            MonthNavigationLambda(state, dialogState, 1)
        }
        MonthHeader(
            value,
            title,
            { onPrevious() },
            { onNext() },
        )
    }
}
