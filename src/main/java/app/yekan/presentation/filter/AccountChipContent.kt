/*
 * Renders an account as a chip by passing the account name, a fixed account icon and the click
 * callback to accountInfoChip.
 */
package app.yekan.presentation.filter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBox
import androidx.compose.runtime.Composable
import app.yekan.data.models.Account

internal class AccountChipContent(
  val account: Account,
  val onClick: () -> Unit,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    accountInfoChip(account.name, Icons.Rounded.AccountBox, onClick, null)
  }
}
