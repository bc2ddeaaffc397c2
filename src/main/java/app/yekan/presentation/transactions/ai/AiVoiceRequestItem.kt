/*
 * One voice request as the screen lists it; addedDraftIndexes holds the draft positions already
 * added.
 */
package app.yekan.presentation.transactions.ai

import app.yekan.data.models.AiTransactionDraftResult

data class AiVoiceRequestItem(
    val id: String,
    val status: AiVoiceRequestStatus,
    val transcript: String?,
    val result: AiTransactionDraftResult?,
    val error: String?,
    val addedDraftIndexes: Set<Int>,
    val createdAt: String?,
)
