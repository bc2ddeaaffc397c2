/*
 * Click callback that passes the captured bank's id to onSelect when invoked.
 */
package app.yekan.presentation.wallets

import app.yekan.data.models.Bank

internal class BankSelectAction(
    private val onSelect: (Long) -> Unit,
    private val bank: Bank
) : () -> Unit {
    override operator fun invoke() {
        val id = bank.id
        onSelect(id)
    }
}
