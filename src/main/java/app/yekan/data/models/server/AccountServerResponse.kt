package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** An account (ledger) as the server sends it; account_type is the wire value. */
data class AccountServerResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("account_type") val accountType: String? = null,
    @SerializedName("owner_id") val owner_id: String? = null,
    @SerializedName("is_default") val isDefault: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null
)
