/*
 * Shows a text button that takes its label from a shared composable singleton. Its click runs a
 * remembered LauncherActionLambda, which holds the activity result launcher and a mutable state.
 */
package app.yekan.presentation.calendar

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class LaunchButton(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val state: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        // remember is keyed on launcher only, so the lambda keeps the state it first captured
        // until the launcher itself changes.
        TextButton(
        onClick = remember(launcher) { LauncherActionLambda(5, launcher, state) },
        content = ComposableSingletons.FinancialCalendarScreenKt.launchButtonContent,
    )
    }
}
