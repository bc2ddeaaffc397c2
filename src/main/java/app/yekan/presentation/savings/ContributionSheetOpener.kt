/*
 * Returns a click handler that shows the bottom sheet with the contribution edit content. The
 * content lambda is built anew on each click, not when the handler is created.
 */
package app.yekan.presentation.savings

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.ui.components.YekanBottomSheetManager

internal fun ContributionSheetOpener(
    bottomSheetManager: YekanBottomSheetManager,
    viewModel: SavingsGoalsViewModel,
    contribution: SavingsGoalContributionEntity,
    goalId: String
): () -> Unit = {
    bottomSheetManager.show(
        null,
        content = ContributionSheetContent(
            contribution = contribution,
            viewModel = viewModel,
            bottomSheetManager = bottomSheetManager,
            goalId = goalId
        )
    )
}
