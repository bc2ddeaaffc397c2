/*
 * Creates a transfer between two wallets, then optionally uploads attachments to the transactions
 * it produced, reporting every step through viewModel.uiStateFlow. Control runs from setting
 * isLoading, to resolving the active account from the repository, to creating the source and
 * destination transactions in one repository call, and then either finishing at once or uploading
 * attachments. The source transaction is uploaded first, and the destination transaction second
 * only when its account differs. Every exit clears isLoading and sets either error or
 * successMessage. Only success exits close the transfer dialog and publish TransferCreated to
 * other listeners.
 */
package app.yekan.presentation.transactions

import android.util.Log
import app.yekan.R
import app.yekan.utils.TransactionEvent
import kotlinx.coroutines.flow.first

/**
 * Holds one transfer request as constructor state; invoke suspends, so it must be called from a
 * coroutine.
 */
internal class TransactionViewModelCreateTransfer(
    private val viewModel: TransactionViewModel,
    private val fromWalletId: String,
    private val toWalletId: String,
    private val sourceAccountId: String?,
    private val destinationAccountId: String?,
    private val amount: Double,
    private val description: String,
    private val dateMillis: Long?,
    private val attachments: List<AttachmentInput>,
) {
    /**
     * Each outcome is written as a copy of the current UI state, so fields this method does not
     * name keep their existing values.
     */
    suspend operator fun invoke() {
        // Sets the loading flag before any suspension, so the UI can block input while the
        // repository calls run.
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
            isLoading = true
        )

        Log.d(
            "TransactionViewModel",
            "Creating transfer from wallet $fromWalletId to $toWalletId"
        )
        // Any exception thrown here is caught below, including those thrown inside the onSuccess
        // and onFailure lambdas, and turned into an error message.
        try {
            // Takes only the first emission of the active-account flow, so the value is read once
            // rather than observed.
            val activeAccountId = viewModel.accountRepository.observeActiveAccount()
                .first()
                ?.id

            // On a null account, check throws IllegalStateException, and the catch block shows "No
            // active account found".
            check(activeAccountId != null) { "No active account found" }

            // Missing account ids fall back to the active account. For example, with source null,
            // destination "B" and active "A", the transfer uses account "A" and destination
            // account "B".
            val finalSourceAccountId = sourceAccountId ?: activeAccountId
            val finalDestinationAccountId = destinationAccountId ?: activeAccountId
            // Tags and media are passed empty here because attachments are uploaded only after
            // both transactions exist and their ids are known.
            val result = viewModel.transactionRepository.createTransaction(
                fromWalletId = fromWalletId,
                toWalletId = toWalletId,
                amount = amount,
                description = description,
                tags = emptyList(),
                attachMedia = emptyList(),
                dateMillis = dateMillis,
                accountId = finalSourceAccountId,
                destinationAccountId = finalDestinationAccountId,
            )

            // A failure ends the flow with the repository's message. On success, the pair is
            // destructured as source transaction first and destination transaction second.
            result
                .onFailure { error ->
                    viewModel.uiStateFlow.value =
                        viewModel.uiStateFlow.value.copy(
                            isLoading = false,
                            error = error.message
                        )
                }.onSuccess { pair ->
                    val (sourceTransaction, destinationTransaction) = pair
                    // With no attachments, the transfer is finished, and success is reported
                    // without touching the upload fields.
                    if (attachments.isEmpty()) {
                        viewModel.uiStateFlow.value =
                            viewModel.uiStateFlow.value.copy(
                                isLoading = false,
                                successMessage = viewModel.context.getString(R.string.transfer_success),
                                showTransferDialog = false,
                            )
                        viewModel.transactionEventManager.publish(TransactionEvent.TransferCreated)
                    } else {
                        // Marks the upload phase while keeping isLoading set, so both flags are
                        // true until one of the branches below clears them.
                        viewModel.uiStateFlow.value =
                            viewModel.uiStateFlow.value.copy(
                                isUploadingAttachments = true,
                            )

                        // Attachment account ids fall back to the active account held in UI state,
                        // not to the value read from the repository above.
                        val activeAccount = viewModel.uiStateFlow.value.activeAccount
                        val accountIdForAttachment =
                            sourceAccountId ?: activeAccount?.id
                        val destinationAccountIdForAttachment =
                            destinationAccountId ?: activeAccount?.id

                        // The owner id for both uploads comes only from the active account in UI
                        // state.
                        val ownerIdForAttachment = activeAccount?.owner_id

                        // Without a source account id or owner id, no upload is attempted and an
                        // error is shown, although the transfer itself was already created.
                        if (accountIdForAttachment != null &&
                            ownerIdForAttachment != null
                        ) {
                            // Uploads the attachments to the source transaction, using its own
                            // progress callback instance.
                            val sourceResult =
                                viewModel.attachmentRepository
                                    .replaceAttachments(
                                        inputs = attachments,
                                        itemType = "transaction",
                                        itemId = sourceTransaction.id,
                                        accountId = accountIdForAttachment,
                                        ownerId = ownerIdForAttachment,
                                        callback =
                                            AttachmentUploadCallback(
                                                viewModel,
                                                1
                                            ),
                                    )
                            // A source upload failure stops the flow, so the destination upload is
                            // never attempted.
                            sourceResult
                                .onFailure { error ->
                                    viewModel.uiStateFlow.value =
                                        viewModel.uiStateFlow
                                            .value
                                            .copy(
                                                isLoading = false,
                                                isUploadingAttachments =
                                                    false,
                                                error =
                                                    error.message
                                                        ?: "Failed to process source attachments",
                                            )
                                }.onSuccess {
                                    // The destination transaction lives in another account, so it gets its own copy of the attachments
                                    if (destinationAccountIdForAttachment !=
                                        accountIdForAttachment
                                    ) {
                                        // Uploads the same attachment inputs again to the
                                        // destination transaction under the destination account,
                                        // with a separate callback instance.
                                        val destResult =
                                            viewModel
                                                .attachmentRepository
                                                .replaceAttachments(
                                                    inputs =
                                                        attachments,
                                                    itemType =
                                                        "transaction",
                                                    itemId =
                                                        destinationTransaction
                                                            .id,
                                                    accountId =
                                                        destinationAccountIdForAttachment!!,
                                                    ownerId =
                                                        ownerIdForAttachment,
                                                    callback =
                                                        AttachmentUploadCallback(
                                                            viewModel,
                                                            2
                                                        ),
                                                )
                                        // Either outcome ends the upload phase. Only success
                                        // resets uploadProgress and announces the transfer.
                                        destResult
                                            .onFailure { error ->
                                                viewModel.uiStateFlow
                                                    .value = viewModel.uiStateFlow
                                                    .value
                                                    .copy(
                                                        isLoading = false,
                                                        isUploadingAttachments =
                                                            false,
                                                        error =
                                                            error.message
                                                                ?: "Failed to process destination attachments",
                                                    )
                                            }.onSuccess {
                                                // Resets uploadProgress to 0 so the next upload
                                                // starts from an empty bar.
                                                viewModel.uiStateFlow
                                                    .value = viewModel.uiStateFlow
                                                    .value
                                                    .copy(
                                                        isLoading = false,
                                                        isUploadingAttachments =
                                                            false,
                                                        successMessage =
                                                            viewModel
                                                                .context
                                                                .getString(
                                                                    R.string.transfer_success,
                                                                ),
                                                        showTransferDialog = false,
                                                        uploadProgress = 0f,
                                                    )
                                                // Published only after both uploads succeed, so
                                                // listeners react to a transfer whose attachments
                                                // are complete.
                                                viewModel
                                                    .transactionEventManager
                                                    .publish(
                                                        TransactionEvent
                                                            .TransferCreated
                                                    )
                                            }
                                    } else {
                                        // Both ids are equal here, so the attachments went to the
                                        // source transaction only. For example, with both ids null
                                        // and active account "A", both resolve to "A" and a single
                                        // upload is made.
                                        viewModel.uiStateFlow
                                            .value = viewModel.uiStateFlow
                                            .value
                                            .copy(
                                                isLoading = false,
                                                isUploadingAttachments =
                                                    false,
                                                successMessage =
                                                    viewModel.context
                                                        .getString(
                                                            R.string.transfer_success,
                                                        ),
                                                showTransferDialog = false,
                                                uploadProgress = 0f,
                                            )
                                        viewModel.transactionEventManager
                                            .publish(
                                                TransactionEvent
                                                    .TransferCreated
                                            )
                                    }
                                }
                        } else {
                            // Clears both flags so the UI leaves the loading and uploading states,
                            // even though no success event is published.
                            viewModel.uiStateFlow.value =
                                viewModel.uiStateFlow.value.copy(
                                    isLoading = false,
                                    isUploadingAttachments = false,
                                    error =
                                        "Unable to determine account or user for attachments",
                                )
                        }
                    }
                }
        } catch (e: Exception) {
            // Reached for the missing active account or any thrown exception, with a generic
            // message when the exception has none.
            viewModel.uiStateFlow.value =
                viewModel.uiStateFlow.value.copy(
                    isLoading = false,
                    error = e.message ?: "Failed to create transfer"
                )
        }
    }
}
