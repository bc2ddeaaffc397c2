/*
 * Gson model of one entitlement check result, mapping the snake_case JSON keys onto camelCase
 * properties.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/**
 * limit is the only nullable property, and nothing here compares currentUsage with limit; the
 * allowed and unlimited flags carry the verdict as received.
 */
data class EntitlementEvaluation(
    @SerializedName("entitlement") val entitlement: String,
    @SerializedName("current_usage") val currentUsage: Long,
    @SerializedName("limit") val limit: Long? = null,
    @SerializedName("allowed") val allowed: Boolean,
    @SerializedName("unlimited") val unlimited: Boolean,
    @SerializedName("effective_plan") val effectivePlan: String,
    @SerializedName("upgrade_eligible") val upgradeEligible: Boolean,
    @SerializedName("scope") val scope: String,
    @SerializedName("subject_id") val subjectId: String
)
