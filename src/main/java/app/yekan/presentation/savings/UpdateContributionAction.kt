package app.yekan.presentation.savings

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.repository.savings.SavingsGoalRecord

// The boolean flag supplied by the sheet is not used when updating
internal fun UpdateContributionAction(
    viewModel: SavingsGoalsViewModel,
    record: SavingsGoalRecord,
    contribution: SavingsGoalContributionEntity
): (Double, Boolean, Long, String?) -> Unit = { amount, _, date, note ->
    viewModel.updateContribution(record, contribution, amount, date, note)
}
