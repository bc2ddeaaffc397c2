/*
 * Click handler: copies the selection, removes the wallet id if it was selected or adds it
 * otherwise, then reports the new set.
 */
package app.yekan.presentation.filter

import app.yekan.data.models.Wallet

internal class WalletSelectionToggle(
    private val selectedIds: Set<String>,
    private val isSelected: Boolean,
    private val wallet: Wallet,
    private val onSelectionChange: (Set<String>) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val newSet = selectedIds.toMutableSet().apply {
            if (isSelected) remove(wallet.id) else add(wallet.id)
        }
        onSelectionChange(newSet)
    }
}
