/*
 * Creates one transaction for the view model and reports every step through its shared UI state
 * flow. Each write copies the current state, so fields it does not name are kept. The job first
 * checks that an income or expense category matches the transaction type, using categories already
 * loaded in state. It then confirms that the wallet exists and asks the repository to create the
 * transaction along with its tags. When attachment URIs were given, it links them to the new
 * transaction's id. Only after that does it publish TransactionCreated and leave edit mode.
 */
package app.yekan.presentation.transactions

import android.util.Log
import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.utils.TransactionEvent

/**
 * Background work for creating a transaction (same steps as [TransactionViewModel.createTransaction]).
 */
internal class CreateTransactionJob(
    private val viewModel: TransactionViewModel,
    private val accountId: String,
    private val categoryId: String?,
    private val type: TransactionType,
    private val walletId: String,
    private val amount: Double,
    private val note: String?,
    private val date: Long?,
    private val tagIds: List<String>,
    private val tagNames: List<String>,
    private val attachmentUris: List<String>,
) {
    suspend fun run() {
        viewModel.uiStateFlow.value =
            viewModel.uiStateFlow.value.copy(isSaving = true)
        Log.d("TransactionViewModel", "Creating transaction with accountId: $accountId")
        try {
            // Only INCOME and EXPENSE transactions with a category are checked; any other type
            // skips to the wallet lookup. Example: INCOME with a category whose type is EXPENSE
            // stops here with the mismatch message.
            if (categoryId != null && (type == TransactionType.INCOME || type == TransactionType.EXPENSE)) {
                val category = viewModel.uiStateFlow.value.categories.find { it.id == categoryId }
                // A category id missing from the loaded list is not rejected here; the repository
                // still receives it.
                if (category != null) {
                    val expectedCategoryType =
                        if (type == TransactionType.INCOME) CategoryType.INCOME else CategoryType.EXPENSE
                    if (category.type != expectedCategoryType) {
                        viewModel.uiStateFlow.value =
                            viewModel.uiStateFlow.value.copy(
                                isSaving = false,
                                error = viewModel.context.getString(R.string.category_type_mismatch),
                            )
                        return
                    }
                }
            }

            // The wallet is looked up before any write, so a missing wallet returns without
            // creating anything.
            val wallet = viewModel.walletRepository.getWalletById(walletId)
            if (wallet == null) {
                viewModel.uiStateFlow.value =
                    viewModel.uiStateFlow.value.copy(isSaving = false, error = "Wallet not found")
                return
            }

            val transactionResult =
                viewModel.transactionRepository.createTransactionWithDetails(
                    amount = amount,
                    type = type,
                    walletId = walletId,
                    accountId = accountId,
                    categoryId = categoryId,
                    note = note,
                    transactionDate = date,
                    tagIds = tagIds,
                    tagNames = tagNames,
                )

            transactionResult.fold(
                onSuccess = { transaction ->
                    if (attachmentUris.isNotEmpty()) {
                        // Attachments are handled only once the transaction exists, because they
                        // are keyed by its id. isSaving stays true throughout.
                        viewModel.uiStateFlow.value =
                            viewModel.uiStateFlow.value.copy(isProcessingAttachments = true)

                        // The owner id comes from the active account in state, not from accountId.
                        // With no active account, the transaction is kept but its attachments are
                        // skipped and an error is shown.
                        val ownerId = viewModel.uiStateFlow.value.activeAccount?.owner_id
                        if (ownerId != null) {
                            viewModel.attachmentRepository.replaceAttachments(
                                fileUris = attachmentUris,
                                targetType = "transaction",
                                targetId = transaction.id,
                                accountId = accountId,
                                ownerId = ownerId,
                                callback = AttachmentUploadCallback(viewModel),
                            )
                                .onSuccess {
                                    // Progress and the processing flag are reset before the event
                                    // is published, so listeners see the finished state.
                                    viewModel.uiStateFlow.value =
                                        viewModel.uiStateFlow.value.copy(
                                            isSaving = false,
                                            successMessage = viewModel.context.getString(R.string.transaction_updated_successfully),
                                            isEditMode = false,
                                            isProcessingAttachments = false,
                                            attachmentProcessingProgress = 0f,
                                        )
                                    viewModel.transactionEventManager.publish(TransactionEvent.TransactionCreated)
                                }
                                .onFailure { error ->
                                    viewModel.uiStateFlow.value =
                                        viewModel.uiStateFlow.value.copy(
                                            isSaving = false,
                                            error = error.message ?: "Failed to process attachments",
                                            isProcessingAttachments = false,
                                        )
                                }
                        } else {
                            viewModel.uiStateFlow.value =
                                viewModel.uiStateFlow.value.copy(
                                    isSaving = false,
                                    error = "Unable to determine account or user for attachments",
                                    isProcessingAttachments = false,
                                )
                        }
                    } else {
                        // Without attachments, the job ends with the same success state and event
                        // as the attachment path, minus the attachment fields.
                        viewModel.uiStateFlow.value =
                            viewModel.uiStateFlow.value.copy(
                                isSaving = false,
                                successMessage = viewModel.context.getString(R.string.transaction_updated_successfully),
                                isEditMode = false,
                            )
                        viewModel.transactionEventManager.publish(TransactionEvent.TransactionCreated)
                    }
                },
                onFailure = { error ->
                    viewModel.uiStateFlow.value =
                        viewModel.uiStateFlow.value.copy(isSaving = false, error = error.message)
                },
            )
        } catch (e: Exception) {
            // This catches exceptions from the wallet lookup, the repository calls or the result
            // handlers above. It clears isSaving and uses a fallback message when the exception
            // has none.
            viewModel.uiStateFlow.value =
                viewModel.uiStateFlow.value.copy(
                    isSaving = false,
                    error = e.message ?: "Failed to create transaction",
                )
        }
    }
}
