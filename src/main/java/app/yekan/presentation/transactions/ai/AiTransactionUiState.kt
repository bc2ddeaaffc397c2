package app.yekan.presentation.transactions.ai

/** The AI tab's voice requests, newest last, and whether the history is still loading. */
data class AiTransactionUiState(
    val items: List<AiVoiceRequestItem>,
    val isLoading: Boolean,
)
