/*
 * Holds one decoded entitlement payload, whose raw JSON values EntitlementValues reads as flags,
 * limits or unlimited markers.
 */
package app.yekan.data.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Evaluations can be null, so readers use orEmpty; cachedAtEpochMillis maps by its own field name.
 */
data class EntitlementSnapshot(
    @SerializedName("version")
    val version: Int,
    @SerializedName("server_time")
    val serverTime: String,
    @SerializedName("plan")
    val plan: EntitlementPlan,
    @SerializedName("subscription")
    val subscription: EntitlementSubscription,
    @SerializedName("entitlements")
    val entitlements: Map<String, JsonElement>,
    @SerializedName("evaluations")
    val evaluations: Map<String, EntitlementEvaluation>? = emptyMap(),
    val cachedAtEpochMillis: Long = 0L
)
