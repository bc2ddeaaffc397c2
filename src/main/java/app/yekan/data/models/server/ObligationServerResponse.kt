package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** A debt or receivable as the server sends it in a full sync; times are epoch milliseconds. */
data class ObligationServerResponse(
    val id: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("person_id") val personId: String,
    val direction: String,
    @SerializedName("original_amount") val originalAmount: Double,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("issued_at") val issuedAt: Long,
    @SerializedName("due_at") val dueAt: Long? = null,
    @SerializedName("calendar_reminder_enabled") val calendarReminderEnabled: Boolean = true,
    val status: String,
    val note: String? = null,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
)
