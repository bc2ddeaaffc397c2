/*
 * Wraps a row's click as a no-argument function that passes that row's account to onSelect.
 */
package app.yekan.presentation.accounts

import app.yekan.data.models.Account
import app.yekan.data.models.AccountWithRole

internal class AccountItemClickAction(
    val onSelect: (Account) -> Unit,
    val item: AccountWithRole
) : () -> Unit {
    override fun invoke() = onSelect(item.account)
}
