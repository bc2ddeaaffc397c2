/*
 * Records one past AI transaction request: its transcript, its parsed result or error text, and
 * which drafts were added, stored as integer indexes.
 */
package app.yekan.data.models

import com.google.gson.annotations.SerializedName

data class AiTransactionRequestHistoryItem(
    val id: String,
    val status: String,
    val transcript: String? = null,
    val result: AiTransactionDraftResult? = null,
    val error: String? = null,
    @SerializedName("added_draft_indexes")
    val addedDraftIndexes: List<Int> = emptyList(),
    @SerializedName("created_at")
    val createdAt: String? = null,
)
