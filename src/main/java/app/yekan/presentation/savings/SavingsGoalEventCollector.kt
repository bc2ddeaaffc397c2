/*
 * Handles each SavingsGoalEvent from the flow it collects. Update and contribution events close
 * the bottom sheet and show a success snackbar. Deletion closes the sheet and calls onDeleted,
 * errors show a localized error snackbar, and Created is ignored.
 */
package app.yekan.presentation.savings

import app.yekan.utils.localizeMutationError
import android.content.Context

import app.yekan.R
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps one-shot savings events to UI side effects.
 */
internal class SavingsGoalEventCollector(
    private val bottomSheetManager: YekanBottomSheetManager,
    private val snackbarManager: YekanSnackbarManager,
    private val context: Context,
    private val onDeleted: () -> Unit,
) : FlowCollector<SavingsGoalEvent> {
    override suspend fun emit(value: SavingsGoalEvent) {
        when (val event = value) {
            SavingsGoalEvent.Updated -> {
                bottomSheetManager.hide()
                snackbarManager.showSuccess(context.getString(R.string.savings_goal_updated_success))
            }
            SavingsGoalEvent.ContributionSaved -> {
                bottomSheetManager.hide()
                snackbarManager.showSuccess(context.getString(R.string.savings_contribution_saved))
            }
            SavingsGoalEvent.ContributionDeleted -> {
                bottomSheetManager.hide()
                snackbarManager.showSuccess(context.getString(R.string.savings_contribution_deleted))
            }
            // Deleted shows no snackbar, so any follow-up after closing the sheet is left to
            // onDeleted.
            SavingsGoalEvent.Deleted -> {
                bottomSheetManager.hide()
                onDeleted()
            }
            is SavingsGoalEvent.Created -> Unit
            is SavingsGoalEvent.Error -> {
                // Unlike every other non-Created branch, this one does not hide the bottom sheet.
                // The event's raw message passes through localizeMutationError before it is shown.
                snackbarManager.showError(localizeMutationError(context, event.message))
            }
        }
    }
}
