package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** The changed fields of a settlement in a sync event; absent keys stay null. */
data class PartialObligationSettlementServerResponse(
    @SerializedName("obligation_id") val obligationId: String? = null,
    val amount: Double? = null,
    val method: String? = null,
    @SerializedName("settled_at") val settledAt: Long? = null,
    @SerializedName("wallet_id") val walletId: String? = null,
    @SerializedName("transaction_id") val transactionId: String? = null,
    val note: String? = null,
    @SerializedName("created_at") val createdAt: Long? = null,
    @SerializedName("updated_at") val updatedAt: Long? = null,
)
