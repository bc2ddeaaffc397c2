/*
 * Subscription part of an entitlement snapshot: required status, optional start, end and grace-end
 * times kept as unparsed strings, auto-renew flag and optional provider.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class EntitlementSubscription(
    @SerializedName("status")
    val status: String,
    @SerializedName("starts_at")
    val startsAt: String? = null,
    @SerializedName("ends_at")
    val endsAt: String? = null,
    @SerializedName("grace_ends_at")
    val graceEndsAt: String? = null,
    @SerializedName("auto_renew")
    val autoRenew: Boolean = false,
    @SerializedName("provider")
    val provider: String? = null
)
