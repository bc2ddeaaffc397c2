/*
 * Handles three UI actions, chosen by kind, each casting src and ext to the types it needs. Kind 0
 * selects the given wallet in SetWalletBalanceViewModel and shows the BALANCE_INPUT screen. Kind 1
 * parses the typed target balance and stores it in uiState with the adjustment from the current
 * balance. Any other kind builds a month label string. Passing the wrong argument types for a kind
 * throws ClassCastException.
 */
package app.yekan.presentation.wallets

import app.yekan.utils.toEnglishDigitsFromPersian
import kotlinx.coroutines.flow.update

class BalanceActions(private val kind: Int, private val src: Any, private val ext: Any) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            val wallet = arg as app.yekan.data.models.Wallet
            val balanceVm = src as app.yekan.presentation.wallets.SetWalletBalanceViewModel
            @Suppress("UNCHECKED_CAST") val showBal = ext as androidx.compose.runtime.MutableState<app.yekan.presentation.wallets.BalanceScreen>
            balanceVm.selectWallet(wallet.id)
            showBal.value = app.yekan.presentation.wallets.BalanceScreen.BALANCE_INPUT
            Unit
        }
        1 -> {
            val input = arg as String
            val balanceVm = src as app.yekan.presentation.wallets.SetWalletBalanceViewModel
            @Suppress("UNCHECKED_CAST") val showBal = ext as androidx.compose.runtime.MutableState<app.yekan.presentation.wallets.BalanceScreen>
            // Persian digits, commas and spaces are removed before parsing, so "1,250" becomes
            // 1250.0. With a currentBalance of 1000, the adjustment is 250. Unparseable text falls
            // back to 0.0, which makes the adjustment the negative of the current balance.
            val targetBalance = input.toEnglishDigitsFromPersian().replace(",", "").replace(" ", "").trim().toDoubleOrNull() ?: 0.0
            val adjustment = targetBalance - balanceVm.uiState.value.currentBalance
            // The raw input is kept as targetBalanceText so the field shows what was typed. Any
            // earlier error is cleared.
            balanceVm.uiState.update { it.copy(targetBalanceText = input, adjustment = adjustment, error = null) }
            showBal.value = app.yekan.presentation.wallets.BalanceScreen.BALANCE_INPUT
            Unit
        }
        else -> {
            // The month is 1-based, so month 1 reads labels[0]. Values outside 1..labels.size
            // throw IndexOutOfBoundsException.
            val month = arg as Int
            @Suppress("UNCHECKED_CAST") val labels = src as List<String>
            @Suppress("UNCHECKED_CAST") val getName = ext as (Int) -> String
            "${labels[month - 1]} / ${getName(month)}"
        }
    }
}
