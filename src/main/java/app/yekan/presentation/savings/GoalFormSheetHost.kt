/*
 * Hosts the goal edit form for one goal. It looks the goal up by id in the view model's state,
 * pre-fills GoalFormBottomSheet from that record and forwards each submitted field to editGoal.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
private fun EditGoalSheet(
    viewModel: SavingsGoalsViewModel,
    bottomSheetManager: YekanBottomSheetManager,
    goalId: String,
) {
    val uiState by viewModel.uiState.collectAsState()
    // The goal may have been removed while the sheet was open; show nothing then.
    val record = uiState.workspace.goals.firstOrNull { it.goal.id == goalId } ?: return
    val accounts = uiState.workspace.accounts
    val isSaving = uiState.isSaving
    GoalFormBottomSheet(
        accounts = accounts,
        isSaving = isSaving,
        initialRecord = record,
        onDismiss = { bottomSheetManager.hide() },
        onSubmit = { title, rawTarget, target, targetDate, defaultAccountId, icon, color, notes, onSuccess ->
            viewModel.editGoal(
                originalRecord = record,
                title = title,
                amountText = rawTarget,
                amount = target,
                targetDate = targetDate,
                defaultAccountId = defaultAccountId,
                icon = icon,
                color = color,
                notes = notes,
                onSuccess = onSuccess,
            )
        },
    )
}
