/*
 * Immutable state holder for a transaction screen, with lookup lists, the active account, save and
 * edit flags, messages, the current transaction and its attachments, and attachment-processing
 * progress.
 */
package app.yekan.presentation.transactions

import app.yekan.data.models.Account
import app.yekan.data.models.Transaction

/**
 * The lists are star-projected, so their elements read as Any? and callers must cast them. No
 * property has a default, so all nineteen must be supplied.
 */
data class TransactionUiState(
    val wallets: List<*>,
    val categories: List<*>,
    val persons: List<*>,
    val tags: List<*>,
    val currencies: List<*>,
    val walletTypes: List<*>,
    val banks: List<*>,
    val accounts: List<*>,
    val activeAccount: Account?,
    val isSaving: Boolean,
    val error: String?,
    val successMessage: String?,
    val currentTransaction: Transaction?,
    val currentAttachments: List<*>,
    val isEditMode: Boolean,
    val isSettlementOwnedTransaction: Boolean,
    val isProcessingAttachments: Boolean,
    val attachmentProcessingProgress: Float,
    val currentProcessingFile: String?
)
