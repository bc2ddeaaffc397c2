package app.yekan.presentation.obligations

import app.yekan.data.repository.obligations.ObligationWorkspace

/**
 * Settlement attachments are grouped by a Long key into lists.
 */
data class ObligationsUiState(
    val isLoading: Boolean,
    val isSaving: Boolean,
    val workspace: ObligationWorkspace,
    val settlementAttachments: Map<Long, List<ObligationSettlementAttachmentEntity>>,
)
