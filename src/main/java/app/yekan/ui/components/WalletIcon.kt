/*
 * Chooses and draws the icon for a wallet from its type's English name and the bank list. A
 * bank-type wallet whose details name a listed bank id gets that bank's icon, with the type's
 * gradient passed as fallback. Every other wallet gets a generic vector icon on a gradient. The
 * lowercase wrapper swaps a null modifier for the empty Modifier.
 */
package app.yekan.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.CurrencyBitcoin
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.yekan.data.models.Bank
import app.yekan.data.models.Wallet
import app.yekan.data.models.WalletType
import app.yekan.data.preferences.ConfigManager

@Composable
fun WalletIcon(
    wallet: Wallet,
    type: WalletType?,
    banks: List<Bank>,
    configManager: ConfigManager,
    modifier: Modifier = Modifier,
    size: Int
) {
    // A null type or enName compares false here, so such wallets never take the bank branch.
    val isBank = type?.enName.equals("bank", ignoreCase = true)
    // A missing or non-numeric bank_id gives null here.
    val bankId = wallet.details?.get("bank_id")?.toLongOrNull()
    val bank = banks.find { it.id == bankId }
    
    // For example, "Crypto" lowercases to "crypto" and gets the Bitcoin icon, while unknown or
    // null names get the generic wallet icon.
    val icon = when(type?.enName?.lowercase()) {
        "cash" -> Icons.Rounded.AttachMoney
        "bank" -> Icons.Rounded.AccountBalance
        "crypto" -> Icons.Rounded.CurrencyBitcoin
        else -> Icons.Rounded.AccountBalanceWallet
    }
    
    // Crypto has no gradient case of its own, so it shares blue with unknown types.
    val gradient = when(type?.enName?.lowercase()) {
        "cash" -> EnhancedIconGradients.tealGradient
        "bank" -> EnhancedIconGradients.purpleGradient
        else -> EnhancedIconGradients.blueGradient
    }
    
    // A bank type whose id matches no listed bank falls through to the plain bank vector icon.
    if (isBank && bank != null) {
        EnhancedBankIcon(
            bank = bank,
            fallbackGradient = gradient,
            configManager = configManager,
            size = size.dp,
            modifier = modifier
        )
    } else {
        EnhancedIcon(
            icon = icon,
            gradient = gradient,
            size = size.dp,
            modifier = modifier
        )
    }
}

/** [WalletIcon] as the lists call it; a null modifier means none. */
@Composable
fun walletIcon(wallet: Wallet, walletType: WalletType?, banks: List<Bank>, configManager: ConfigManager, modifier: Modifier?, size: Int) {
    WalletIcon(wallet, walletType, banks, configManager, modifier ?: Modifier, size)
}
