package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of an account in a sync event; absent keys stay null. */
data class PartialAccountServerResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("account_type") val accountType: String? = null,
    @SerializedName("is_default") val isDefault: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null
)
