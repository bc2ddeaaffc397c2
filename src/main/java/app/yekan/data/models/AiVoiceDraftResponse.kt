package app.yekan.data.models

import com.google.gson.annotations.SerializedName

/** Reply of POST ai/transactions/voice: the drafts read from the recording. */
data class AiVoiceDraftResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("result") val result: AiTransactionDraftResult? = null
)
