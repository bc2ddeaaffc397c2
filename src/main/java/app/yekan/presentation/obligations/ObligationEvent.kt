/*
 * One-off results the obligations view model reports to the screen; each settlement outcome
 * carries a nullable attachment error alongside it.
 */
package app.yekan.presentation.obligations

sealed interface ObligationEvent {
    data class Created(val obligationId: String) : ObligationEvent
    data class SettlementRecorded(val attachmentError: String?) : ObligationEvent
    data class SettlementUpdated(val attachmentError: String?) : ObligationEvent
    data class SettlementDeleted(val attachmentError: String?) : ObligationEvent
    data object Deleted : ObligationEvent
    data class Error(val message: String?) : ObligationEvent
}
