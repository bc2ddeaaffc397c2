/*
 * Builds the transaction entry form as lazy-list items from values and callbacks supplied by the
 * caller. Invoking an instance with a LazyListScope appends the items in a fixed order: amount;
 * description with category and wallet; date and time with tags; additional fields; notes; fee;
 * optionally attachments; and a final empty item. Several cards share one item, so they are laid
 * out and scrolled as one unit. No state is held beyond the constructor values.
 */
package app.yekan.presentation.transactions

import androidx.compose.foundation.lazy.LazyListScope

import app.yekan.data.models.Category
import app.yekan.data.models.Currency
import app.yekan.data.models.Tag
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager

/**
 * Only showSuggestions decides whether the attachments item exists; every other value is just
 * forwarded to the cards.
 */
class TransactionFormContent(
    val showSuggestions: Boolean,
    // Amount card
    val amount: String,
    val amountHasError: Boolean,
    val onAmountClick: () -> Unit,
    // Description row
    val description: String,
    val descriptionHasError: Boolean,
    val onDescriptionClick: () -> Unit,
    // Category card
    val category: Category?,
    val categoryLabel: String,
    val categoryHasError: Boolean,
    val onCategoryClick: () -> Unit,
    val wallet: Wallet?,
    val walletType: WalletType?,
    val wallets: List<Wallet>,
    val configManager: ConfigManager,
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
    // Additional fields card
    val tagItems: ArrayList<Tag>,
    val onTagsClick: () -> Unit,
    val extraItems: List<DescriptionCardExtraItem>,
    val extraChoices: ArrayList<ExtraChoice>,
    val onExtraClick: () -> Unit,
    val referenceItems: List<ReferenceItem>,
    // Notes card
    val noteText: String,
    val onNoteClick: () -> Unit,
    // Fee Card
    val feeText: String,
    val feeLabel: String,
    val onFeeClick: () -> Unit,
    // Attachment items
    val attachments: List<AttachmentItem>,
    val onAttachmentsClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            // ---- Amount card ----
            AmountCard(
                amount = amount,
                hasError = amountHasError,
                onAmountClick = onAmountClick
            )
        }

        // The description row and the category card share this item. The wallets list contributes
        // only its first element, as the fallback wallet, so an empty list passes null.
        scope.item {
            // ---- Description row ----
            DescriptionRow(
                description = description,
                hasError = descriptionHasError,
                onClick = onDescriptionClick
            )

            // ---- Category & Wallet card ----
            CategoryWalletCard(
                category = category,
                categoryLabel = categoryLabel,
                categoryHasError = categoryHasError,
                onCategoryClick = onCategoryClick,
                wallet = wallet,
                walletType = walletType,
                fallbackWallet = wallets.firstOrNull(),
                configManager = configManager
            )
        }

        // currency?.symbol passes null when no currency is set. The tags list feeds the
        // description card in this same item and is separate from tagItems, which is used below.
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

        // tagItems and extraChoices are ArrayList references, so the card receives the caller's
        // own list objects.
        scope.item {
            // ---- Additional fields card ----
            AdditionalFieldsCard(
                tags = tagItems,
                onTagsClick = onTagsClick,
                extraItems = extraItems,
                extraChoices = extraChoices,
                onExtraClick = onExtraClick,
                referenceItems = referenceItems
            )
        }

        scope.item {
            // ---- Notes card ----
            NotesCard(note = noteText, onNoteClick = onNoteClick)
        }

        // feeLabel is supplied as the card's currentBalance argument.
        scope.item {
            // ---- Fee Card ----
            FeeCard(
                feeText = feeText,
                onFeeClick = onFeeClick,
                currentBalance = feeLabel
            )
        }

        // ---- Attachments ----
        if (showSuggestions) {
            // Added only when showSuggestions is true; when it is false, the list goes straight
            // from the fee card to the trailing item.
            scope.item {
                AttachmentsCard(
                    attachments = attachments,
                    onAttachmentsClick = onAttachmentsClick
                )
            }
        }

        // This empty last item is registered whether or not attachments are shown.
        scope.item {  }
    }
}
