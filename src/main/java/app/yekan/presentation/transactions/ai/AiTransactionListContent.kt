/*
 * Builds the lazy-list content for the voice request screen: a header item holding the recording
 * FAB, then a loading or empty placeholder, then one card per request item. Each card's callbacks
 * wrap the matching handler and pass along their own item. A long press does not call a handler;
 * it stores the item in deleteDialogState. uiState is read when the returned lambda runs, so the
 * list shows the state at that moment.
 */
package app.yekan.presentation.transactions.ai

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun AiTransactionListContent(
    uiState: State<AiTransactionUiState>,
    fabController: AiRecordingFabController,
    deleteDialogState: MutableState<AiVoiceRequestItem?>,
    onWalletChange: (AiVoiceRequestItem, String, String) -> Unit,
    onCategoryChange: (AiVoiceRequestItem, String, String) -> Unit,
    onDeleteClick: (AiVoiceRequestItem) -> Unit,
    onConfirmClick: (AiVoiceRequestItem) -> Unit,
    onEditClick: (AiVoiceRequestItem) -> Unit,
    onDetailsClick: (AiVoiceRequestItem) -> Unit,
    onRetryClick: (AiVoiceRequestItem) -> Unit,
    onDismissClick: (AiVoiceRequestItem) -> Unit,
    onRowAction: (AiVoiceRequestItem, AiVoiceRequestAction) -> Unit,
    onSelectionChange: (AiVoiceRequestItem) -> Unit,
): LazyListScope.() -> Unit = {
    item {
        AiRecordingFabHeader(fabController)
    }
    when {
        // Loading is checked before emptiness, so an empty list while loading shows placeholders
        // rather than the empty state.
        uiState.value.isLoading && uiState.value.items.isEmpty() -> {
            // Two fixed placeholder cards are shown, whatever number of items is later loaded.
            items(2) {
                AiVoiceRequestLoadingCard()
            }
        }

        // Reached only when the list is empty and not loading; the items call below then adds no
        // rows.
        uiState.value.items.isEmpty() -> item {
            AiVoiceRequestEmptyState()
        }
    }
    val items = uiState.value.items
    items(
        items,
        key = { it.id },
    ) { item ->
        val transaction =
            item.createdTransactions
                ?.singleOrNull()
        // The linked transaction comes from singleOrNull, so it is null when the request created
        // zero or more than one transaction; selectedWalletName, selectedCategoryName and
        // linkedTransaction are then all null. A null showSourceOriginal defaults to true, and a
        // null showSelectionCheckbox falls back to isDeletableInBulk. Item ids must be unique,
        // because Compose rejects duplicate keys in a lazy list.
        AiVoiceRequestCard(
            title = item.title,
            amountText = AiVoiceRequestFormatter.formatSignedAmount(item.amount),
            originalAmountText = item.originalAmount?.let { AiVoiceRequestFormatter.formatOriginalAmount(it, item.originalCurrency) },
            status = item.status,
            type = item.type,
            category = item.category,
            recommendedWallet = item.selectedWalletName,
            recommendedMonth = item.persianMonth,
            confidence = item.confidence,
            requestedTotalCount = item.requestedTotalCount,
            createdCount = item.createdCount,
            excludedItemCount = item.excludedItemCount,
            duplicateReason = item.duplicateReason,
            balanceImpactText = item.balanceImpactText,
            selectedWalletName = transaction?.accountName,
            selectedCategoryName = transaction?.categoryName,
            createdByName = item.createdByName,
            confirmedByName = item.confirmedByName,
            createdAtText = AiVoiceRequestFormatter.formatTehranDateTime(item.createdAtUtc),
            showPreviewActions = item.status.isPreviewAction,
            showSourceOriginal = item.showSourceOriginal ?: true,
            showSelfHealingAction = item.showSelfHealingAction,
            currentAcceptedTransactionCount = item.currentAcceptedTransactionCount,
            requestWindow = item.requestWindow,
            linkedTransaction = transaction,
            showSelectionCheckbox = item.showSelectionCheckbox ?: item.isDeletableInBulk,
            onSelectionToggle = { onSelectionChange(item) },
            onDetailsClick = { onDetailsClick(item) },
            onDeleteClick = { onDeleteClick(item) },
            onLongPress = { deleteDialogState.value = item },
            onEditClick = { onEditClick(item) },
            onConfirmClick = { onConfirmClick(item) },
            onRetryClick = { onRetryClick(item) },
            onCancelClick = { onDismissClick(item) },
            onWalletSelect = { walletId, walletName -> onWalletChange(item, walletId, walletName) },
            onCategorySelect = { categoryId, categoryName -> onCategoryChange(item, categoryId, categoryName) },
            onTypeActionClick = { action -> onRowAction(item, action) },
        )
    }
}
