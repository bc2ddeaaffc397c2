/*
 * Builds the composable body of the sheet for editing one contribution. On each composition it
 * reads the view model's UI state, finds the goal by id, and renders SavingsGoalDetails with
 * dismiss and update callbacks.
 */
package app.yekan.presentation.savings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.ui.components.YekanBottomSheetManager

internal fun ContributionSheetContent(
    contribution: SavingsGoalContributionEntity,
    viewModel: SavingsGoalsViewModel,
    bottomSheetManager: YekanBottomSheetManager,
    goalId: String
): @Composable() (() -> Unit) = content@{ ->
    val state = viewModel.uiState.collectAsState()
    // The goal is looked up again from state on every recomposition. If no goal matches goalId,
    // the lambda returns early and the sheet draws nothing.
    val record = state.value.workspace.goals.firstOrNull { it.goal.id == goalId } ?: return@content
    val onDismiss = remember(bottomSheetManager) { HideSheetFromContribution(bottomSheetManager) }
    // This is keyed on record, so the submit callback is rebuilt whenever the looked-up record is
    // not equal to the previous one.
    val onUpdateContribution = remember(viewModel, record, contribution) {
        UpdateContributionAction(
            viewModel = viewModel,
            record = record,
            contribution = contribution
        )
    }
    SavingsGoalDetails(
        record = record,
        currencies = state.value.workspace.currencies,
        isSaving = state.value.isSaving,
        contribution = contribution,
        onDismiss = onDismiss,
        onSubmit = onUpdateContribution
    )
}
