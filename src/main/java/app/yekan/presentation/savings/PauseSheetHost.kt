/*
 * Shows the pause sheet for a goal. Confirming calls togglePause on the record, dismissing hides
 * the sheet, and isSaving is read from the passed-in state.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.YekanBottomSheetManager

@Composable
internal fun PauseSheet(
    uiState: State<SavingsGoalsUiState>,
    record: SavingsGoalRecord,
    viewModel: SavingsGoalsViewModel,
    bottomSheetManager: YekanBottomSheetManager,
) {
    PauseSavingsBottomSheet(
        record = record,
        isSaving = uiState.value.isSaving,
        onDismiss = { bottomSheetManager.hide() },
        onConfirm = { viewModel.togglePause(record) },
    )
}
