/*
 * Billing failure carrying its HTTP status and optional provider error code.
 */
package app.yekan.data.repository

class BillingHttpException(
    val httpStatus: Int,
    val providerCode: String?,
    override val message: String
) : IllegalStateException(message)
