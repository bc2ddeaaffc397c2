package app.yekan.presentation.filter

import app.yekan.data.models.Wallet

// Looks up the item at the index; its content type is always null.
private class WalletLookupAction(val wallets: ArrayList<Wallet>) : ((Int) -> Any?) {
    override fun invoke(p1: Int): Any? {
        // Indexing still throws for an index outside the list, even though the wallet is unused.
        val wallet = wallets[p1]
        return null
    }
}
