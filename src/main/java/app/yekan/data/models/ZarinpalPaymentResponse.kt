/*
 * Parsed reply to that request: a transaction summary plus the payment URL to open.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class ZarinpalPaymentResponse(
    @SerializedName("transaction")
    val transaction: BillingTransactionSummary,
    @SerializedName("payment_url")
    val paymentUrl: String
)
