/*
 * Carries a reminder record decoded from a JSON server payload by Gson, with snake_case keys
 * mapped to camelCase properties through SerializedName.
 */
package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key left out of the payload and a key sent
 * as null both read as null.
 */
data class PartialFinancialReminderServerResponse(
    val title: String? = null,
    val description: String? = null,
    @SerializedName("scheduled_at")
    val scheduledAt: Long? = null,
    val timezone: String? = null,
    val kind: String? = null,
    val amount: Double? = null,
    @SerializedName("currency_id")
    val currencyId: Long? = null,
    @SerializedName("notification_enabled")
    val notificationEnabled: Boolean? = null,
    @SerializedName("alert_type")
    val alertType: String? = null,
    val status: String? = null,
    @SerializedName("completed_at")
    val completedAt: Long? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("updated_at")
    val updatedAt: Long? = null,
)
