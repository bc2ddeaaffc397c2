/*
 * Lays out the debt/receivable form as a fixed sequence of lazy-list items: direction, person,
 * amount, wallet, date and note, save button, error, then an empty trailing item. The class holds
 * only display values and callbacks supplied by its caller. Calling an instance with a
 * LazyListScope is what registers the items, so it can be passed wherever a LazyListScope.() ->
 * Unit content block is expected.
 */
package app.yekan.presentation.transactions

import androidx.compose.foundation.lazy.LazyListScope

import app.yekan.data.models.Currency
import app.yekan.data.repository.obligations.ObligationDirection

/**
 * Each constructor value is passed through unchanged and nothing is computed or kept between
 * invocations, so showing new values needs a new instance.
 */
class DebtReceivableFormContent(
    // ── Direction card ──
    val direction: ObligationDirection,
    val onDirectionClick: () -> Unit,
    // ── Obligation owner card ──
    val personName: String,
    val onPersonClick: () -> Unit,
    // ── Amount card ──
    val amountText: String,
    val amountLabel: String,
    val onAmountClick: () -> Unit,
    // ── Description ──
    val descriptionText: String,
    // ── Rate ──
    val currency: Currency,
    // ── Wallet selection ──
    val wallets: List<WalletSelectionPicker>,
    val onWalletClick: () -> Unit,
    // ── Date ──
    val dateText: String,
    val onDateClick: () -> Unit,
    // ── Note ──
    val noteText: String,
    val onNoteClick: () -> Unit,
    // ── Save ──
    val onValidate: (Boolean) -> Unit,
    val isSaveEnabled: Boolean,
    // ── Error ──
    val errorText: String?,
    val onDismissError: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {
            // ---- Direction card ----
            DirectionCard(direction = direction, onDirectionClick = onDirectionClick)
        }

        scope.item {
            // ---- Obligation owner card ----
            PersonCard(
                    personName = personName,
                    onPersonClick = onPersonClick
            )
        }

        // The amount card receives descriptionText and the wallet list, while the wallet card
        // below gets only the label and the click callback.
        scope.item {
            // ---- Amount card ----
            AmountCard(
                    amount = amountText,
                    currencySymbol = amountLabel,
                    onAmountClick = onAmountClick,
                    description = descriptionText,
                    currency = currency,
                    wallets = wallets
            )
        }

        scope.item {
            // ---- Wallet selection card ----
            WalletSelectionCard(
                    currencySymbol = amountLabel,
                    onWalletClick = onWalletClick
            )
        }

        // The note text, not descriptionText, fills this card's description slot, and onNoteClick
        // handles its clicks.
        scope.item {
            // ---- Date & Description ----
            DateDescriptionCard(
                    dateText = dateText,
                    onDateClick = onDateClick,
                    description = noteText,
                    onDescriptionClick = onNoteClick
            )
        }

        scope.item {
            // ---- Save button ----
            SaveButton(
                    onValidate = onValidate,
                    isEnabled = isSaveEnabled
            )
        }

        scope.item {
            // ---- Error ----
            ErrorMessage(
                    error = errorText,
                    onDismiss = onDismissError
            )
        }

        // This empty item adds no content of its own and keeps one last list entry after the error
        // item.
        scope.item {  }
    }
}
