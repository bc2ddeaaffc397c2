/*
 * Runs one transfer update as a sequence of uiState writes around two repository calls. The
 * transfer is saved first, and attachments are uploaded or refreshed only after that save
 * succeeds. Every failure path, whether a failed result or a thrown exception, writes isSaving =
 * false and an error into uiState, while the success paths hand off to completeTransfer. run is a
 * suspend function and must be called from a coroutine.
 */
package app.yekan.presentation.transactions

import kotlinx.coroutines.flow.update

/** Body of [TransactionViewModel.updateTransfer]. Saves the edited transfer, then its attachments, and completes
 * with the leg that owns them. On exception surfaces the error and clears the saving flag. */
private class UpdateTransferJob(
    val vm: TransactionViewModel,
    val transferId: String,
    val sourceWalletId: String,
    val destinationWalletId: String,
    val sourceCurrencyId: String,
    val sourceAmount: Double,
    val note: String,
    val tagIds: List<String>,
    val linkedIds: List<String>,
    val transactionDate: Long?,
    val reference: String?,
    val description: String?,
    val newItems: List<AttachmentItem>,
    val attachmentOwnerId: String,
    val ownerName: String,
) {
    suspend fun run() {
        // This flag is raised before any repository call, and none of the success paths in this
        // method clear it.
        vm.uiState.value = vm.uiState.value.copy(isSaving = true)

        try {
            val saved = vm.transactionRepository.createUpdateTransferTransaction(
                transferId,
                sourceWalletId,
                destinationWalletId,
                sourceCurrencyId,
                sourceAmount,
                note,
                tagIds,
                linkedIds,
                transactionDate,
                reference,
                description
            )
            // onSuccess is inline, so the return below exits run entirely. The resolved leg is the
            // one whose id equals attachmentOwnerId: with legs (A, B) and an owner id equal to
            // B.id it is B, and with no match it is A.
            saved.onSuccess { legs ->
                // Prefer the leg that owns the attachments, falling back to the first leg
                val resolvedTx = listOf(legs.first, legs.second).firstOrNull { it.id == attachmentOwnerId } ?: legs.first

                // Upload new attachments
                if (newItems.isNotEmpty()) {
                    vm.uiState.value = vm.uiState.value.copy(isProcessingAttachments = true)
                    // A missing account or owner_id gives null here, which stops the update before
                    // any upload.
                    val userId = vm.uiState.value.account?.owner_id

                    if (userId == null) {
                        vm.uiState.value = vm.uiState.value.copy(isSaving = false, isProcessingAttachments = false, error = "Unable to determine user for attachments")
                        return
                    }

                    // The progress counters treat indexes as 1-based: Uploading with index 3 and
                    // total 5 records 2 done of 5, and UploadFinished with index 3 raises the
                    // count to 3.
                    val result = vm.attachmentRepository.saveAttachments(
                        newItems,
                        "transaction",
                        attachmentOwnerId,
                        ownerName,
                        userId
                    ) { event ->
                        when (event) {
                            is SaveItemEvent.Uploading ->
                                vm.uiState.update { it.copy(uploadTotalCount = event.total, uploadDoneCount = event.index - 1) }
                            is SaveItemEvent.UploadFinished ->
                                vm.uiState.update { it.copy(uploadDoneCount = event.index) }
                            is SaveItemEvent.LinkingDb -> Unit
                            is SaveItemEvent.Finished -> Unit
                        }
                    }

                    // On failure the saving flags and uploadProgress are reset, and a fixed
                    // message is used when the error carries none.
                    result.fold(
                        onSuccess = {
                            vm.completeTransfer(resolvedTx)
                        },
                        onFailure = { error ->
                            vm.uiState.value = vm.uiState.value.copy(isSaving = false, isProcessingAttachments = false, error = error.message ?: "Failed to process attachments", uploadProgress = 0f)
                        }
                    )
                } else {
                    // No new attachments
                    vm.attachmentRepository.refreshAttachments("transaction", attachmentOwnerId)
                    // With no new items the owner's stored attachments are refreshed before
                    // completing, as the transaction update does.
                    vm.completeTransfer(resolvedTx)
                }
            }.onFailure { error ->
                vm.uiState.value = vm.uiState.value.copy(isSaving = false, error = error.message)
            }
        } catch (e: Exception) {
            // Catches exceptions thrown by either repository call or by completeTransfer, and
            // reports a fallback message when the exception has none.
            vm.uiState.value = vm.uiState.value.copy(isSaving = false, error = e.message ?: "Failed to update transfer", isProcessingAttachments = false)
        }
    }
}
