package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of a person in a sync event; absent keys stay null. */
data class PartialPersonServerResponse(
    @SerializedName("full_name") val full_name: String? = null,
    @SerializedName("mobile_number") val mobile_number: String? = null,
    @SerializedName("phone_number") val phone_number: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("note") val note: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("bank_accounts") val bank_accounts: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("is_favorite") val is_favorite: Boolean? = null
)
