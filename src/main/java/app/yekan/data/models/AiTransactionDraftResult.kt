/*
 * Groups the AI transaction drafts from one response with its schema version, status and message
 * code. Also carries issue codes for the whole response.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class AiTransactionDraftResult(
    @SerializedName("schema_version")
    val schemaVersion: Int,
    val status: String,
    @SerializedName("message_code")
    val messageCode: String,
    @SerializedName("issue_codes")
    val issueCodes: List<String> = emptyList(),
    val transactions: List<AiTransactionDraft> = emptyList(),
)
