/*
 * Key function that reads wallets[index], throwing when index is out of range, then returns null.
 */
package app.yekan.ui.components

import app.yekan.data.models.Wallet

class WalletListIndexKey(val wallets: ArrayList<Wallet>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        wallets[index]
        return null
    }
}
