package app.yekan.presentation.billing

/** One-off events for the plans screen. */
sealed interface PlansEvent {
    /** Open the payment page at [url]. */
    data class OpenPayment(val url: String) : PlansEvent
    /**
     * Failed payment; code may be null when no reason is given.
     */
    data class PaymentFailed(val code: String?) : PlansEvent
}
