/*
 * Request body that starts a Zarinpal payment for a billing price, keyed by an idempotency key.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * returnTarget is sent as "android" unless the caller passes another value.
 */
data class ZarinpalPaymentRequest(
    @SerializedName("billing_price_id")
    val billingPriceId: Long,
    @SerializedName("idempotency_key")
    val idempotencyKey: String,
    @SerializedName("return_target")
    val returnTarget: String = "android"
)
