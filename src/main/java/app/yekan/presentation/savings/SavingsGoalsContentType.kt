/*
 * Supplies no content type for any savings goal record, because invoke always returns null.
 */
package app.yekan.presentation.savings

import app.yekan.data.repository.savings.SavingsGoalRecord

private class SavingsGoalsContentType : Function1<SavingsGoalRecord, Any?> {
    override fun invoke(item: SavingsGoalRecord): Any? = null
}
