/*
 * Purchase request body naming a billing price and an idempotency key.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class DevelopmentPurchaseRequest(
    @SerializedName("billing_price_id")
    val `billingPriceId`: Long,
    @SerializedName("idempotency_key")
    val `idempotencyKey`: String
)
