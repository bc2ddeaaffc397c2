/*
 * Gson model of a plan: code, name, optional nameFa, and whether it is the free fallback plan.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class EntitlementPlan(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("name_fa") val nameFa: String? = null,
    @SerializedName("is_free_fallback") val isFreeFallback: Boolean
)
