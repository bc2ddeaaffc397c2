/*
 * Wraps the billing price list that Gson reads from the "prices" key.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class BillingCatalogResponse(
    @SerializedName("prices") val prices: List<BillingPrice> = emptyList(),
)
