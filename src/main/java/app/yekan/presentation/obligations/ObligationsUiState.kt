package app.yekan.presentation.obligations

import app.yekan.data.models.Attachment
import app.yekan.data.repository.obligations.ObligationWorkspace

/**
 * Settlement attachments are grouped by settlement id into lists.
 */
data class ObligationsUiState(
    val isLoading: Boolean,
    val isSaving: Boolean,
    val workspace: ObligationWorkspace,
    val settlementAttachments: Map<String, List<Attachment>>,
)
