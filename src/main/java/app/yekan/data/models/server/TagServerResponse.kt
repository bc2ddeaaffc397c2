/*
 * Holds one tag as read from server JSON, with every key bound explicitly by @SerializedName.
 */
package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/**
 * Unlike SavingsGoalServerResponse, createdAt and updatedAt are nullable Strings here, not Longs.
 */
data class TagServerResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("color") val color: String?,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("owner_id") val owner_id: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?
)
