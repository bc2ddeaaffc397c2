package app.yekan.billing

/**
 * Result delivered through the `yekan://billing` deep link.
 */
data class BillingReturn(
    val result: String,
    val transactionId: String?,
)
