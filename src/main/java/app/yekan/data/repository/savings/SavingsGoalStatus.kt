/*
 * Display states of a savings goal, as SavingsGoalRecord derives them.
 */
package app.yekan.data.repository.savings

enum class SavingsGoalStatus {
    ACTIVE,
    PAUSED,
    COMPLETED,
    OVERDUE,
    ARCHIVED
}
