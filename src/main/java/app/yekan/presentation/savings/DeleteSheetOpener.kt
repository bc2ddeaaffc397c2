/*
 * Returns a click handler that shows the delete-confirmation sheet for one contribution.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.State

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.YekanBottomSheetManager

/**
 * Each call builds fresh sheet content and hands it the same State object. This lets the open
 * sheet keep reading isSaving after the handler has run.
 */
internal fun DeleteSheetOpener(
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: SavingsGoalsViewModel,
    record: SavingsGoalRecord,
    contribution: SavingsGoalContributionEntity,
    state: State<SavingsGoalsUiState>
): () -> Unit = {
    bottomSheetManager.show(
        null,
        content = DeleteSheetContent(
            bottomSheetManager = bottomSheetManager,
            viewModel = viewModel,
            record = record,
            contribution = contribution,
            state = state
        )
    )
}
