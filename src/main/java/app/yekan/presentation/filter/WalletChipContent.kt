/*
 * Renders a wallet as a filter chip labeled with its name and a wallet icon, and a click reports
 * this chip's key to the callback.
 */
package app.yekan.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalanceWallet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.yekan.data.models.Wallet

internal class WalletChipContent(
  val wallet: Wallet,
  val onValueChange: (String) -> Unit,
  val key: String,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The lambda is remembered per callback and key, so a new key or callback builds a new one.
    filterChip(
      text = wallet.name,
      icon = Icons.Rounded.AccountBalanceWallet,
      onClick = remember(onValueChange, key) { { onValueChange(key) } }
    )
  }
}
