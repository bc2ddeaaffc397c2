/*
 * Shows the daily transaction summary bottom sheet for one transaction group. The sheet's header
 * click goes to a ReportsPagerScrollLambda built from the sheet manager.
 */
package app.yekan.presentation.transactionpage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.dailyTransactionSummaryBottomSheet

class DailyTransactionSheetContent(
    private val group: TransactionGroup,
    private val state: ReportsUiState,
    private val manager: YekanBottomSheetManager
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The time flag follows the Persian-calendar setting, as the detail sheet's does.
        dailyTransactionSummaryBottomSheet(
            group = group,
            isIranTime = state.isPersianCalendar,
            onHeaderClick = (remember(manager) {
                // Keyed on the manager only, so the sheet gets the same handler instance on every
                // recomposition until the manager changes; the handler's bound invoke is what gets
                // passed.
                ReportsPagerScrollLambda(
                    manager,
                    0x3
                )
            })::invoke
        )
    }

}
