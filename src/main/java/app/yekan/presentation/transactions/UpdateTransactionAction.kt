/*
 * Updates an existing transaction from edited form values and mirrors the progress into the view
 * model's UI state. It first checks that the chosen category's type fits an income or expense
 * transaction, then resolves the account, calls the repository update and, on success, either
 * uploads new attachment files or refreshes the existing ones. The UI state flow is the only
 * shared state: each step copies it with new flags, messages or the updated transaction. A
 * TransactionUpdated event is published only after a full success.
 */
package app.yekan.presentation.transactions

import android.util.Log

import app.yekan.R
import app.yekan.data.models.CategoryType
import app.yekan.data.models.TransactionType
import app.yekan.utils.TransactionEvent

import kotlinx.coroutines.flow.first

internal suspend fun updateTransactionAction(
    viewModel: TransactionViewModel,
    id: String,
    title: String,
    amount: Double,
    type: TransactionType,
    categoryId: String?,
    dateMillis: Long?,
    note: String?,
    accountId: String?,
    tagIds: List<String>,
    accountContactIds: List<String>,
    newAttachmentPaths: List<String>
) {
    // Set before any work; each exit path below, including the early return and the catch, sets
    // isSaving back to false.
    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isSaving = true)

    Log.d("TransactionViewModel", "Updating transaction with accountId: $accountId")
    try {
        // Validate Category Type
        if (categoryId != null && (type == TransactionType.INCOME || type == TransactionType.EXPENSE)) {
            // The category is looked up only among those already loaded into UI state; if none
            // matches, the check is skipped and the update goes ahead.
            val category = viewModel.uiStateFlow.value.categories.find { it.id == categoryId }

            if (category != null) {
                // The else branch only makes the when exhaustive, since the outer condition admits
                // only INCOME and EXPENSE.
                val requiredCategoryType = when (type) {
                    TransactionType.INCOME -> CategoryType.INCOME
                    TransactionType.EXPENSE -> CategoryType.EXPENSE
                    else -> null
                }

                // For example, an INCOME transaction with a category whose type is EXPENSE stops
                // here with the mismatch error, while a TRANSFER skips this check altogether.
                if (requiredCategoryType != null && category.type != requiredCategoryType) {
                    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                        isSaving = false,
                        error = viewModel.context.getString(R.string.category_not_match)
                    )
                    return
                }
            }
        }

        // Without an explicit account, fall back to the active one
        val activeAccountId = accountId
            ?: viewModel.accountRepository.observeActiveAccount().first()?.id
            ?: throw IllegalStateException("No active account found")

        // The resolved account is passed here, so a null accountId argument becomes the active
        // account's id, and a missing active account has already thrown into the catch below.
        val result = viewModel.transactionRepository.updateTransaction(
            id,
            amount,
            type,
            title,
            activeAccountId,
            categoryId,
            note,
            dateMillis,
            tagIds,
            accountContactIds,
            null
        )

        // Both onSuccess and onFailure are chained on the same Result, so only one of the two
        // blocks runs.
        result.onSuccess { transaction ->
            if (newAttachmentPaths.isNotEmpty()) {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(isLoading = true)

                val currentAccount = viewModel.uiStateFlow.value.currentAccount
                // Attachments use the accountId argument or the account held in UI state, not the
                // active account resolved for the update.
                val attachmentAccountId = accountId ?: currentAccount?.id
                val userId = currentAccount?.owner_id
                // Both an account and an owner id are needed to store attachments; by this point
                // the repository has already returned success for the update itself.
                if (attachmentAccountId != null && userId != null) {
                    // Each progress callback writes the latest value into attachmentProgress so
                    // the UI can show upload progress.
                    val attachmentsResult = viewModel.attachmentRepository.saveAttachments(
                        filePaths = newAttachmentPaths,
                        entityType = "transaction",
                        entityId = transaction.id,
                        accountId = attachmentAccountId,
                        userId = userId,
                        callback = { progress ->
                            viewModel.uiStateFlow.value =
                                viewModel.uiStateFlow.value.copy(attachmentProgress = progress)
                        })

                    attachmentsResult.onSuccess {
                        // Success
                        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                            successMessage = viewModel.context.getString(R.string.transaction_updated),
                            currentTransaction = transaction,
                            isUpdated = true,
                            isSaving = false,
                            isLoading = false,
                            attachmentProgress = 0f
                        )

                        viewModel.transactionEventManager.publish(TransactionEvent.TransactionUpdated)
                    }
                    // On attachment failure no event is published and currentTransaction keeps its
                    // previous value.
                    attachmentsResult.onFailure { exception ->
                        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                            error = exception.message ?: "Failed to process attachments",
                            isSaving = false,
                            isLoading = false
                        )
                    }
                } else {
                    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                        error = "Unable to determine account or user for attachments",
                        isSaving = false,
                        isLoading = false
                    )
                }
            } else {
                // With no new files, the existing attachment list for this transaction is reloaded
                // instead.
                viewModel.attachmentRepository.refreshAttachments("transaction", transaction.id)

                // Success
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                    successMessage = viewModel.context.getString(R.string.transaction_updated),
                    currentTransaction = transaction,
                    isUpdated = true,
                    isSaving = false
                )

                viewModel.transactionEventManager.publish(TransactionEvent.TransactionUpdated)
            }
        }
        result.onFailure { exception ->
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
                error = exception.message,
                isSaving = false
            )
        }
    } catch (e: Exception) {
        // Catches the missing-active-account exception and anything thrown by the repositories,
        // falling back to a generic message when the exception has none.
        viewModel.uiStateFlow.value = viewModel.uiStateFlow.value.copy(
            error = e.message ?: "Failed to update transaction",
            isSaving = false
        )
    }
}
