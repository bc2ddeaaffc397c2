/*
 * Looks up the account at the index, which throws when the index is out of range, and always
 * returns null.
 */
package app.yekan.presentation.accounts

import app.yekan.data.models.AccountWithRole

internal class AccountListItemKeys(val accounts: List<AccountWithRole>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        accounts[index]
        return null
    }
}
