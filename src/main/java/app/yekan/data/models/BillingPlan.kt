/*
 * Describes one billing plan read from JSON, with a required code and name, optional name_fa and
 * description_fa text, and its list of features.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class BillingPlan(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("name_fa") val nameFa: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("description_fa") val descriptionFa: String? = null,
    @SerializedName("features") val features: List<BillingPlanFeature> = emptyList(),
)
