package app.yekan.data.repository.savings

import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.data.models.Currency

/** A goal with its live contributions; amounts and status are worked out once, at construction. */
data class SavingsGoalRecord(
    val goal: SavingsGoalEntity,
    val contributions: List<SavingsGoalContributionEntity>,
    val currency: Currency?,
) {
    val id: String get() = goal.id

    /** Withdrawals are stored negative, so the sum is what is saved now. */
    val savedAmount: Double = contributions.sumOf { it.amount }

    val remainingAmount: Double = (goal.targetAmount - savedAmount).coerceAtLeast(0.0)

    /** Share of the target saved, from 0 to 1. */
    val progress: Float =
        if (goal.targetAmount > 0.0) (savedAmount / goal.targetAmount).coerceIn(0.0, 1.0).toFloat() else 0f

    /** An ACTIVE goal whose target date has passed is OVERDUE; a CANCELLED one is ARCHIVED. */
    val status: SavingsGoalStatus = when (goal.status) {
        "PAUSED" -> SavingsGoalStatus.PAUSED
        "COMPLETED" -> SavingsGoalStatus.COMPLETED
        "CANCELLED" -> SavingsGoalStatus.ARCHIVED
        else -> if (goal.targetDate?.let { it < System.currentTimeMillis() } == true) {
            SavingsGoalStatus.OVERDUE
        } else {
            SavingsGoalStatus.ACTIVE
        }
    }
}
