/*
 * Describes one plan feature, keeping its value as a raw Gson JsonElement that can hold any JSON
 * kind, beside an optional value_type string.
 */
package app.yekan.data.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class BillingPlanFeature(
    @SerializedName("key") val key: String,
    @SerializedName("name") val name: String,
    @SerializedName("name_fa") val nameFa: String? = null,
    @SerializedName("value_type") val valueType: String? = null,
    @SerializedName("value") val value: JsonElement? = null,
)
