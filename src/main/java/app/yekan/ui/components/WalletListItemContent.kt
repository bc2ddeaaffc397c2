/*
 * Renders one wallet row of a lazy list. It takes the wallet at index, resolves its wallet type
 * and whether it is the selected one, and hands these to walletSelectionItem together with the
 * banks, currencies and config.
 */
package app.yekan.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.yekan.data.models.Bank
import app.yekan.data.models.Currency
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager

@Composable
@ExperimentalMaterial3Api
fun LazyItemScope.WalletListItemContent(
    index: Int,
    wallets: ArrayList<Wallet>,
    walletTypes: List<WalletType>,
    banks: List<Bank>,
    currencyOptions: List<Currency>,
    configManager: ConfigManager,
    selectedWalletId: String?,
    onWalletSelected: (Wallet) -> Unit,
) {
    val wallet = wallets[index]
    // Null when no type has a matching id; with duplicate ids, the first match wins.
    val walletType = walletTypes.firstOrNull { it.id == wallet.walletTypeId }
    // A null selectedWalletId marks no row as selected, unless a wallet's id is itself null.
    val isSelected = wallet.id == selectedWalletId
    // Keyed on both callback and wallet, so the click lambda is rebuilt only when either one
    // changes.
    val onClick = remember(onWalletSelected, wallet) { { onWalletSelected(wallet) } }
    walletSelectionItem(wallet, walletType, banks, currencyOptions, configManager, isSelected, onClick, Modifier)
}
