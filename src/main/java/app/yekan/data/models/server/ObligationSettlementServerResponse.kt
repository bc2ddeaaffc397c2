package app.yekan.data.models.server

import com.google.gson.annotations.SerializedName

/** A payment against an obligation as the server sends it in a full sync. */
data class ObligationSettlementServerResponse(
    val id: String,
    @SerializedName("obligation_id") val obligationId: String,
    val amount: Double,
    val method: String,
    @SerializedName("settled_at") val settledAt: Long,
    @SerializedName("wallet_id") val walletId: String? = null,
    @SerializedName("transaction_id") val transactionId: String? = null,
    val note: String? = null,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
)
