package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** A price as sold through one payment provider. */
data class BillingProduct(
    @SerializedName("provider") val provider: String,
    @SerializedName("product_id") val productId: String? = null
)
