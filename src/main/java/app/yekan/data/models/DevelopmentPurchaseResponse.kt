/*
 * Gson reads one response into its transaction, subscription and plan parts, each from the
 * same-named JSON key.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class DevelopmentPurchaseResponse(
    @SerializedName("transaction") val transaction: BillingTransactionSummary,
    @SerializedName("subscription") val subscription: BillingSubscriptionSummary,
    @SerializedName("plan") val plan: BillingPlanCode,
)
