/*
 * Holds one savings goal as read from server JSON, with @SerializedName binding snake_case keys
 * such as target_amount to camelCase properties.
 */
package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * Timestamps here are numeric Longs; targetDate, note and completedAt are nullable, so absent JSON
 * keys leave them null.
 */
data class SavingsGoalServerResponse(
    val id: String,
    @SerializedName("account_id") val accountId: String,
    val title: String,
    @SerializedName("target_amount") val targetAmount: Double,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("target_date") val targetDate: Long? = null,
    val note: String? = null,
    val status: String,
    @SerializedName("completed_at") val completedAt: Long? = null,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long
)
