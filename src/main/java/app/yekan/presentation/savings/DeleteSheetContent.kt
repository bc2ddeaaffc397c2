/*
 * Builds the composable body of the delete-confirmation sheet. It resolves the title and
 * description strings, wires dismiss to hiding the sheet, and wires confirm to deleting the
 * contribution.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Unlike the edit sheet, record here is the value captured when the sheet was opened and is not
 * looked up again from state. Only isSaving is read live through state.value, so the sheet
 * recomposes as that flag changes.
 */
internal fun DeleteSheetContent(
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: SavingsGoalsViewModel,
    record: SavingsGoalRecord,
    contribution: SavingsGoalContributionEntity,
    state: State<SavingsGoalsUiState>
): @Composable() (() -> Unit) = { ->
    val title = stringResource(R.string.delete_contribution_title)
    val description = stringResource(R.string.delete_contribution_description)
    val onDismiss = remember(bottomSheetManager) { HideSheetFromDelete(bottomSheetManager) }
    val onConfirm = remember(viewModel, record, contribution) {
        DeleteContributionAction(
            viewModel = viewModel,
            record = record,
            contribution = contribution
        )
    }
    DeleteSavingsBottomSheet(
        title = title,
        description = description,
        isSaving = state.value.isSaving,
        onDismiss = onDismiss,
        onConfirm = onConfirm
    )
}
