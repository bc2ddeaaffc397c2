/*
 * Shows a delete confirmation for a goal with a fixed title and message. Dismissing hides the
 * sheet, and confirming calls deleteGoal with the record.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
internal fun DeleteGoalSheet(
    uiState: State<SavingsGoalsUiState>,
    record: SavingsGoalRecord,
    viewModel: SavingsGoalsViewModel,
    bottomSheetManager: YekanBottomSheetManager,
) {
    DeleteSavingsBottomSheet(
        title = stringResource(R.string.savings_delete_goal_title),
        description = stringResource(R.string.savings_delete_goal_message),
        isSaving = uiState.value.isSaving,
        onDismiss = { bottomSheetManager.hide() },
        onConfirm = { viewModel.deleteGoal(record) },
    )
}
