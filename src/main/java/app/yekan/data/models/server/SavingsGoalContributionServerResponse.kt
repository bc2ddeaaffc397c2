package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * مدل پاسخ سرور برای مشارکت‌های هدف‌های پس انداز
 */
data class SavingsGoalContributionServerResponse(
    val id: String,

    @SerializedName("goal_id")
    val goalId: String,

    val amount: Double,

    val type: String,

    @SerializedName("contributed_at")
    val contributedAt: Long,

    val note: String? = null,

    @SerializedName("created_at")
    val createdAt: Long,

    @SerializedName("updated_at")
    val updatedAt: Long
)
