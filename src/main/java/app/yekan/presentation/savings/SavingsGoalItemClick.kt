/*
 * Adapts a record to a no-argument callback that passes its goal id to onClick.
 */
package app.yekan.presentation.savings

import app.yekan.data.repository.savings.SavingsGoalRecord

private class SavingsGoalItemClick(
    private val onClick: (String) -> Unit,
    private val record: SavingsGoalRecord,
) : Function0<Unit> {
    override fun invoke() {
        onClick(record.goal.id)
    }
}
