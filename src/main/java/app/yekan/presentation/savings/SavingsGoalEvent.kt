/*
 * Outcomes of savings goal operations; only creation carries the new goal's id, and errors carry
 * an optional message.
 */
package app.yekan.presentation.savings

sealed interface SavingsGoalEvent {
    data class Created(val goalId: String) : SavingsGoalEvent
    data object Updated : SavingsGoalEvent
    data object Deleted : SavingsGoalEvent
    data object ContributionSaved : SavingsGoalEvent
    data object ContributionDeleted : SavingsGoalEvent
    data class Error(val message: String?) : SavingsGoalEvent
}
