/*
 * Verification result that bundles the recorded transaction, the resulting subscription and the
 * plan code, all declared non-null.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class StoreReceiptVerificationResponse(
    @SerializedName("transaction")
    val transaction: BillingTransactionSummary,
    @SerializedName("subscription")
    val subscription: BillingSubscriptionSummary,
    @SerializedName("plan")
    val plan: BillingPlanCode,
)
