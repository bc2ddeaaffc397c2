/*
 * Orders billing prices by ascending durationDays; compareValues sorts null durations before any
 * number.
 */
package app.yekan.presentation.billing

import app.yekan.data.models.BillingPrice
import java.util.Comparator

internal class PlanDurationComparator : Comparator<BillingPrice> {
    override fun compare(o1: BillingPrice, o2: BillingPrice): Int =
        compareValues(o1.durationDays, o2.durationDays)
}
