package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of a savings goal in a sync event; absent keys stay null. */
data class PartialSavingsGoalServerResponse(
    val title: String? = null,
    @SerializedName("target_amount") val targetAmount: Double? = null,
    @SerializedName("currency_id") val currencyId: Long? = null,
    @SerializedName("target_date") val targetDate: Long? = null,
    val note: String? = null,
    val status: String? = null,
    @SerializedName("completed_at") val completedAt: Long? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null,
)
