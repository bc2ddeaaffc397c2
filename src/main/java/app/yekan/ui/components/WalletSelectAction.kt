/*
 * Binds a wallet to onSelect as a no-argument function, and each call passes wallet.id.
 */
package app.yekan.ui.components

import app.yekan.data.models.Wallet

internal class WalletSelectAction(
    private val onSelect: (String) -> Unit,
    private val wallet: Wallet,
) : () -> Unit {
    override fun invoke() {
        onSelect(wallet.id)
    }
}
