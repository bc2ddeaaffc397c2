package app.yekan.presentation.calendar

import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * The reminder editor sheet's save (kind 1, the sheet's own): the reminder goes to the view model's
 * save and the sheet closes once it is saved; a refused save keeps the sheet, and its form as typed.
 */
class EditorSaveLambda(
    private val viewModel: FinancialCalendarViewModel,
    private val sheetManager: YekanBottomSheetManager,
    val kind: Int,
) : (FinancialReminderEntity?, String, String?, Long, String, Double?, Long?, String) -> Unit {
    override fun invoke(
        reminder: FinancialReminderEntity?,
        title: String,
        description: String?,
        scheduledAt: Long,
        reminderType: String,
        amount: Double?,
        currencyId: Long?,
        alertType: String,
    ) {
        viewModel.save(reminder, title, description, scheduledAt, reminderType, amount, currencyId, alertType) { sheetManager.hide() }
    }
}
