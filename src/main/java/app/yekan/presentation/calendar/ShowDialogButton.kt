/*
 * Shows a text button that takes its label from a shared composable singleton. Its click runs a
 * MonthNavigationLambda built over the two mutable states.
 */
package app.yekan.presentation.calendar

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ShowDialogButton(
    private val showState: MutableState<*>,
    private val valueState: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        // remember has no keys here, so the lambda keeps the first pair of states it captured for
        // as long as this call stays in composition.
        TextButton(
        onClick = remember { MonthNavigationLambda(showState, valueState, 4) },
        content = ComposableSingletons.FinancialCalendarScreenKt.showDialogButtonContent,
    )
    }
}
