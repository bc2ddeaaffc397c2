package app.yekan.data.repository.calendar

import app.yekan.data.models.Currency

/**
 * Holds the item lists before persons and accountId are joined in.
 */
internal data class WorkspaceBase(
    val reminders: List<ReminderOccurrence>,
    val obligations: List<ObligationCalendarItem>,
    val goals: List<GoalCalendarItem>,
    val transactions: List<TransactionActivityItem>,
    val currencies: List<Currency>,
)
