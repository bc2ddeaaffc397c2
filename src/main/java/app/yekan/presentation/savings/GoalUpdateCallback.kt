/*
 * Adapts a nine-argument callback into SavingsGoalsViewModel.updateGoal for one stored record,
 * passing the record first and then the first seven arguments in their original order.
 */
package app.yekan.presentation.savings

import android.net.Uri
import app.yekan.data.repository.savings.SavingsGoalRecord

class GoalUpdateCallback(
    private val viewModel: SavingsGoalsViewModel,
    private val record: SavingsGoalRecord,
) : Function9<String, Double, Long, Long?, String?, Uri?, Boolean, Double?, Long?, Unit> {
    override fun invoke(
        p1: String,
        p2: Double,
        p3: Long,
        p4: Long?,
        p5: String?,
        p6: Uri?,
        p7: Boolean,
        p8: Double?,
        p9: Long?,
    ) {
        viewModel.updateGoal(record, p1, p2, p3, p4, p5, p6, p7)
    }
}
