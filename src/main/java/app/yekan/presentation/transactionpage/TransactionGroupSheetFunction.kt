/*
 * Opens the bottom sheet for one transaction group, with DailyTransactionSheetContent built from
 * the stored reports state and sheet manager whenever the content lambda runs.
 */
package app.yekan.presentation.transactionpage

import app.yekan.persiancalendar.utils.TransactionGroup
import app.yekan.ui.components.YekanBottomSheetManager

class TransactionGroupSheetFunction(
    val sheetManager: YekanBottomSheetManager,
    val state: ReportsUiState
) : Function1<TransactionGroup, Unit> {
    override fun invoke(group: TransactionGroup) {
        sheetManager.show(null) { DailyTransactionSheetContent(group, this.state, this.sheetManager)() }
    }
}
