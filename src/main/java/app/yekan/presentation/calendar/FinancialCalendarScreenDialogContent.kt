/*
 * Draws the financial calendar dialog, shown while the shared MutableState is true; reading it
 * during composition redraws the dialog when it changes. Dismissal acts on the bottom sheet
 * manager, and creation on the context and that same state.
 */
package app.yekan.presentation.calendar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.yekan.ui.components.YekanBottomSheetManager

internal class FinancialCalendarScreenDialogContent(
    private val context: Context,
    private val disasterAlertsVisible: MutableState<Boolean>,
    private val bottomSheetManager: YekanBottomSheetManager,
) {

    @Composable
    operator fun invoke() {
        FinancialCalendarDialog(
            visible = disasterAlertsVisible.value,
            onDismissRequest = DismissOrNotifyAction(bottomSheetManager, 1),
            onCreateClick = ContextStateAction(context, disasterAlertsVisible, 1),
        )
    }
}
