/*
 * Price of a billing plan: amount, currency, optional duration in days and the products each
 * provider sells it as.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * id is numeric here, unlike the string ids of most models.
 */
data class BillingPrice(
    @SerializedName("id") val id: Long,
    @SerializedName("plan") val plan: BillingPlan? = null,
    @SerializedName("amount") val amount: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("duration_days") val durationDays: Int? = null,
    @SerializedName("provider_products") val providerProducts: List<BillingProduct>? = null
)
