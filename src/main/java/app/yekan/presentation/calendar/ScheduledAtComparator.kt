/*
 * Orders reminders by scheduledAt, earliest first, using compareValues; equal times compare as 0.
 */
package app.yekan.presentation.calendar

import app.yekan.data.local.entities.FinancialReminderEntity

private class ScheduledAtComparator<T> : Comparator<FinancialReminderEntity> {
    override fun compare(o1: FinancialReminderEntity, o2: FinancialReminderEntity): Int {
        return compareValues(o1.scheduledAt, o2.scheduledAt)
    }
}
