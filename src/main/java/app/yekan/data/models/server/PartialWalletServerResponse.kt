package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of a wallet in a sync event; absent keys stay null. */
data class PartialWalletServerResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("wallet_type_id") val walletTypeId: Int? = null,
    @SerializedName("currency_id") val currencyId: Long? = null,
    @SerializedName("details") val details: Map<String, String>? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
