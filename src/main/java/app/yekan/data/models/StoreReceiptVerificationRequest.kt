/*
 * Request body for verifying a store purchase token with its provider and product id, plus an
 * idempotency key for retries.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class StoreReceiptVerificationRequest(
    @SerializedName("provider")
    val provider: String,
    @SerializedName("provider_product_id")
    val providerProductId: String,
    @SerializedName("purchase_token")
    val purchaseToken: String,
    @SerializedName("idempotency_key")
    val idempotencyKey: String,
)
