/*
 * Runs a confirm-button action chosen by kind. Kind 0 deletes the wallet held in a pending-delete
 * state, then closes the dialog and clears that state. Any other kind runs the given block, then
 * reports the localized success string through the optional onDone callback. A null onDone skips
 * only the report.
 */
package app.yekan.presentation.wallets

import android.content.Context
import app.yekan.R

class WalletConfirmAction(private val src: Any, private val showC: Any?, private val ctx: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val walletVm = src as app.yekan.presentation.wallets.WalletViewModel
                val pendingDelete = showC as androidx.compose.runtime.MutableState<app.yekan.data.models.Wallet?>
                @Suppress("UNCHECKED_CAST") val showDelDlg = ctx as androidx.compose.runtime.MutableState<Boolean>
                // pendingDelete must hold a wallet here, because the !! operator throws on null.
                // Its id is read before the state is cleared.
                walletVm.deleteWallet(pendingDelete.value!!.id)
                showDelDlg.value = false
                pendingDelete.value = null
            }
            else -> {
                @Suppress("UNCHECKED_CAST") val block = src as () -> Unit
                @Suppress("UNCHECKED_CAST") val onDone = showC as ((String) -> Unit)?
                @Suppress("UNCHECKED_CAST") val appCtx = ctx as Context
                block()
                onDone?.invoke(appCtx.getString(R.string.success))
            }
        }
    }
}
