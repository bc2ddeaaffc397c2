package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** The billing transaction a purchase or payment request created. */
data class BillingTransactionSummary(
    @SerializedName("id") val id: String,
    @SerializedName("status") val status: String,
)

/** The subscription a verified purchase started or extended. */
data class BillingSubscriptionSummary(
    @SerializedName("status") val status: String,
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("ends_at") val endsAt: String? = null,
)
