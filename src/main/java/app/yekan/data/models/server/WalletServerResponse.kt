package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** A wallet as the server sends it in a full sync. */
data class WalletServerResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("wallet_type_id") val walletTypeId: Int,
    @SerializedName("currency_id") val currencyId: Long,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("details") val details: Map<String, String>? = null,
    @SerializedName("owner_id") val owner_id: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
