/*
 * Wraps a no-argument action on one savings goal record. The order of the public constructor's
 * arguments selects the action: record then viewModel means delete, and viewModel then record
 * means toggle pausing.
 */
package app.yekan.presentation.savings

import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalStatus

class GoalActionCallback private constructor(
    private val record: SavingsGoalRecord,
    private val viewModel: SavingsGoalsViewModel,
    private val kind: Int,
) : Function0<Unit> {
    // Deletes the goal
    constructor(record: SavingsGoalRecord, viewModel: SavingsGoalsViewModel) : this(
        record,
        viewModel,
        0,
    )

    // Toggles the paused state of the goal
    constructor(viewModel: SavingsGoalsViewModel, record: SavingsGoalRecord) : this(
        record,
        viewModel,
        1,
    )

    override fun invoke() {
        // Kind 0 deletes the goal. Any other kind flips pausing, so a PAUSED goal gets false and
        // any other status gets true.
        when (kind) {
            0 -> viewModel.deleteGoal(record)
            else -> viewModel.setPaused(
                record,
                record.status != SavingsGoalStatus.PAUSED,
            )
        }
    }
}
