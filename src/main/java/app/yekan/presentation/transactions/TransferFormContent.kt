/*
 * Builds the transfer form as lazy-list items, appending them in order each time an instance is
 * invoked with a LazyListScope. The caller supplies every displayed value and callback. wallets
 * and configManager are shared by all three wallet rows, including a notice row in the first item.
 * The source and destination rows differ only in which label, wallet, type, error flag and click
 * callback they get. The attachments item depends on showSuggestions, and an empty item always
 * closes the list.
 */
package app.yekan.presentation.transactions

import androidx.compose.foundation.lazy.LazyListScope

import app.yekan.data.models.Currency
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager

/**
 * All fields are immutable constructor values, and the class keeps no other state and recomputes
 * nothing between calls.
 */
class TransferFormContent(
    val showSuggestions: Boolean,
    // Amount card
    val amount: String,
    val amountHasError: Boolean,
    val onAmountClick: () -> Unit,
    // Description row
    val description: String,
    val descriptionHasError: Boolean,
    val onDescriptionClick: () -> Unit,
    // Wallet card
    val sourceWallet: Wallet?,
    val sourceWalletType: WalletType?,
    val wallets: List<Wallet>,
    val configManager: ConfigManager,
    val sourceLabel: String,
    val sourceHasError: Boolean,
    val onSourceClick: () -> Unit,
    val destinationLabel: String,
    val destinationHasError: Boolean,
    val onDestinationClick: () -> Unit,
    val destinationWallet: Wallet?,
    val destinationWalletType: WalletType?,
    // Date & Time card
    val dateText: String,
    val timeText: String,
    val onDateClick: () -> Unit,
    val titleText: String,
    val titleHasError: Boolean,
    // Rate
    val currency: Currency?,
    // Tags
    val tags: List<Tag>,
    // References card
    val referenceText: String,
    val onTagsClick: () -> Unit,
    // Notes card
    val noteText: String,
    // Fee Card
    val feeText: String,
    val onFeeClick: () -> Unit,
    // Attachment items
    val attachments: List<AttachmentItem>,
    val onAttachmentsClick: () -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Items are appended in the order written, so moving a block moves its cards in the list, and
     * cards grouped in one item stay together.
     */
    override fun invoke(scope: LazyListScope) {
        // The first item groups the amount, the description and the note shown when there is no
        // wallet to pick.
        scope.item {
            // ---- Amount card ----
            AmountCard(
                amount = amount,
                hasError = amountHasError,
                onAmountClick = onAmountClick
            )

            // ---- Description row ----
            DescriptionRow(
                description = description,
                hasError = descriptionHasError,
                onClick = onDescriptionClick
            )

            // No-wallet notice
            WalletSelectRow(
                    wallets = wallets,
                    configManager = configManager
            )
        }

        // The source row, followed by the destination row; each gets its wallet and its label.
        scope.item {
            // ---- Transfer wallet fields ----
            WalletSelectRow(
                    label = sourceLabel,
                    wallet = sourceWallet,
                    walletType = sourceWalletType,
                    hasError = sourceHasError,
                    onClick = onSourceClick,
                    wallets = wallets,
                    configManager = configManager
            )

            // Destination wallet row
            WalletSelectRow(
                    label = destinationLabel,
                    wallet = destinationWallet,
                    walletType = destinationWalletType,
                    hasError = destinationHasError,
                    onClick = onDestinationClick,
                    wallets = wallets,
                    configManager = configManager
            )
        }

        // This is the same date/time and tags pairing as in the transaction form; currency?.symbol
        // gives null when no currency is set.
        scope.item {
            // ---- Date & Time card ----
            DateTimeCard(
                dateText = dateText,
                timeText = timeText,
                onDateClick = onDateClick,
                title = titleText,
                onTitleChange = {},
                titleHasError = titleHasError,
                currencySymbol = currency?.symbol
            )

            // ---- Description card ----
            DescriptionCard(tags = tags)
        }

        // The reference text is paired with onTagsClick, so a click on this card triggers the tags
        // callback.
        scope.item {
            // ---- References card ----
            ReferencesCard(reference = referenceText, onTagsClick = onTagsClick)
        }

        // noteText reaches the form only through this card, since the class has no note click
        // callback; the fee card shares the same item.
        scope.item {
            // ---- Additional fields card ----
            AdditionalFieldsCard(note = noteText)

            // ---- Fee Card ----
            FeeCard(feeText = feeText, onFeeClick = onFeeClick)
        }

        // ---- Attachments ----
        if (showSuggestions) {
            // Present only when showSuggestions is true.
            scope.item {
                AttachmentsCard(
                        attachments = attachments,
                        onAttachmentsClick = onAttachmentsClick
                )
            }
        }

        // This empty final item is added in every case.
        scope.item {  }
    }
}
