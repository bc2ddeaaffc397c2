/*
 * Adapts a four-argument callback into SavingsGoalsViewModel.addContribution, passing the stored
 * record first and the four arguments through unchanged, in order.
 */
package app.yekan.presentation.savings

import app.yekan.data.repository.savings.SavingsGoalRecord

class ContributionAddCallback(
    private val viewModel: SavingsGoalsViewModel,
    private val record: SavingsGoalRecord,
) : Function4<Double, Boolean, Long, String?, Unit> {
    override fun invoke(p1: Double, p2: Boolean, p3: Long, p4: String?) {
        viewModel.addContribution(record, p1, p2, p3, p4)
    }
}
