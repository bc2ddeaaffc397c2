/*
 * Carries only a plan code, read from the JSON key "code".
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class BillingPlanCode(
    @SerializedName("code") val code: String,
)
