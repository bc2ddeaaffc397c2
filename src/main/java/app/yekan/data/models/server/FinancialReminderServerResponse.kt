/*
 * Holds one financial reminder decoded by Gson from a server response. SerializedName maps the
 * snake_case keys onto camelCase properties.
 */
package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * Times are Long values, while kind, status and alertType stay plain strings. Only alertType has a
 * default value.
 */
data class FinancialReminderServerResponse(
    val id: String,
    @SerializedName("account_id") val accountId: String,
    val title: String,
    val description: String?,
    @SerializedName("scheduled_at") val scheduledAt: Long,
    val timezone: String,
    val kind: String,
    val amount: Double?,
    @SerializedName("currency_id") val currencyId: Long?,
    @SerializedName("notification_enabled") val notificationEnabled: Boolean,
    @SerializedName("alert_type") val alertType: String? = null,
    val status: String,
    @SerializedName("completed_at") val completedAt: Long?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
)
