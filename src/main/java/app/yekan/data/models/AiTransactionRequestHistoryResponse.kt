package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Reply of GET ai/transactions/requests. */
data class AiTransactionRequestHistoryResponse(
    @SerializedName("data") val data: List<AiTransactionRequestHistoryItem>? = null
)
