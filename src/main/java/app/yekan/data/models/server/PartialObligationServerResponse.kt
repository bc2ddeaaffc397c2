/*
 * Carries an obligation record decoded by Gson from JSON, mapping snake_case keys onto properties
 * through SerializedName.
 */
package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * With every field nullable and null by default, a payload may carry any subset of keys; callers
 * must treat null as absent.
 */
data class PartialObligationServerResponse(
    @SerializedName("person_id")
    val personId: String? = null,
    val direction: String? = null,
    @SerializedName("original_amount")
    val originalAmount: Double? = null,
    @SerializedName("currency_id")
    val currencyId: Long? = null,
    @SerializedName("issued_at")
    val issuedAt: Long? = null,
    @SerializedName("due_at")
    val dueAt: Long? = null,
    @SerializedName("calendar_reminder_enabled")
    val calendarReminderEnabled: Boolean? = null,
    val status: String? = null,
    val note: String? = null,
    @SerializedName("created_at")
    val createdAt: Long? = null,
    @SerializedName("updated_at")
    val updatedAt: Long? = null,
)
