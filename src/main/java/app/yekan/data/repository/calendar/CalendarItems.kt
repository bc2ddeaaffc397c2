/*
 * Gives calendar names to the local entity types. Each alias is the entity itself, so nothing is
 * mapped or copied.
 */
package app.yekan.data.repository.calendar

import app.yekan.data.local.entities.FinancialReminderEntity
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.SavingsGoalEntity
import app.yekan.data.local.entities.TransactionEntity

// The calendar shows the stored rows as they are.
typealias ReminderOccurrence = FinancialReminderEntity
typealias ObligationCalendarItem = ObligationEntity
typealias GoalCalendarItem = SavingsGoalEntity
typealias TransactionActivityItem = TransactionEntity
