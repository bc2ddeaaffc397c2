/*
 * Wraps deletion of one contribution into a no-argument callback that passes the goal record and
 * only the contribution's id to the view model.
 */
package app.yekan.presentation.savings

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.repository.savings.SavingsGoalRecord

internal fun DeleteContributionAction(
    viewModel: SavingsGoalsViewModel,
    record: SavingsGoalRecord,
    contribution: SavingsGoalContributionEntity
): () -> Unit = {
    viewModel.deleteContribution(record, contribution.id)
}
