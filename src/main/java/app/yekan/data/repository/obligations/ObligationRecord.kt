/*
 * Joins one obligation with its settlements, person and currency, and derives amounts, direction,
 * status and overdue once, at construction.
 */
package app.yekan.data.repository.obligations

import app.yekan.data.local.entities.ObligationEntity
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.models.Currency
import app.yekan.data.models.Person

data class ObligationRecord(
    val obligation: ObligationEntity,
    val settlements: List<ObligationSettlementEntity>,
    val person: Person?,
    val currency: Currency?,
) {
    val settledAmount: Double = settlements.sumOf { it.amount }
    /**
     * Clamped at zero: an original of 100 with settlements of 60 and 50 gives 0, not -10.
     */
    val remainingAmount: Double = (obligation.originalAmount - settledAmount)
        .coerceAtLeast(0.0)

    val direction: ObligationDirection = ObligationDirection.valueOf(obligation.direction)
    val status: ObligationStatus = ObligationStatus.valueOf(obligation.status)
    /**
     * Uses the clock at construction time; a null dueAt is never overdue.
     */
    val overdue: Boolean = status != ObligationStatus.SETTLED &&
        obligation.dueAt?.let { due -> due < System.currentTimeMillis() } == true
}
