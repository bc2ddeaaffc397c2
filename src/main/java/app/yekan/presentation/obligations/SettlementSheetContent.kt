/*
 * Lays out the settlement sheet as lazy-list rows, from top to bottom: the title, an add or edit
 * form, the amount fields, an optional wallet row, the attachment error, the date, optional
 * attachments and the save button. A null existing settlement selects the add form; otherwise the
 * edit form is shown. Only the add form also receives the page holder named amountState. The same
 * holder, together with the method and wallet states, is shared with the rows as MutableState, so
 * the rows and the builder of this object see one set of values.
 */
package app.yekan.presentation.obligations

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.yekan.data.local.entities.ObligationSettlementEntity
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.repository.obligations.SettlementMethod
import app.yekan.presentation.filepicker.FilePickerController
import kotlin.jvm.functions.Function2

class SettlementSheetContent(
    private val existing: ObligationSettlementEntity?,
    private val showAttachment: Boolean,
    private val amount: Double,
    private val title: String,
    private val recipient: String,
    private val reference: String,
    private val amountState: MutableState<SettlementSheetPage>,
    private val methodState: MutableState<SettlementMethod>,
    private val balance: Double?,
    private val currencyLabel: String,
    private val currency: Currency,
    private val walletList: List<Wallet>,
    private val walletState: MutableState<Wallet?>,
    private val attachments: ArrayList<Wallet>,
    private val wallet: Wallet?,
    private val attachmentError: String?,
    private val dateState: MutableState<Long>,
    private val filePicker: FilePickerController,
    private val filePickerState: MutableState<List<Uri>>,
    private val onSave: @Composable () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { settlementSheetTitle(amount, title) }
        if (existing == null) {
            scope.item {
                settlementSheetForm(recipient, reference, amountState, methodState)
            }
        } else {
            scope.item {
                settlementSheetEditForm(recipient, reference, methodState)
            }
        }
        scope.item {
            settlementSheetFields(balance, amount, title, amountState, currencyLabel, currency, walletList, walletState)
        }
        // methodState.value is read when this builder runs, so the wallet row appears only while
        // WALLET is the selected method. For EXTERNAL or any other method it is left out.
        if (methodState.value == SettlementMethod.WALLET) {
            scope.item {
                settlementSheetWallet(attachments, wallet, amountState)
            }
        }
        scope.item {
            settlementSheetError(amountState, attachmentError)
        }
        scope.item {
            settlementSheetDate(amountState, dateState)
        }
        // The attachment row depends only on the showAttachment flag, which is fixed when this
        // content object is constructed.
        if (showAttachment) {
            scope.item {
                settlementSheetAttachment(filePicker, filePickerState, amountState)
            }
        }
        scope.item {
            settlementSheetSave(onSave)
        }
    }
}
