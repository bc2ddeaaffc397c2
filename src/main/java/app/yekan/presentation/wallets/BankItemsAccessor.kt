package app.yekan.presentation.wallets

import app.yekan.data.models.Bank

// Reads the item at the index but yields no value.
private class BankItemsAccessor(private val items: List<Bank>) : (Int) -> Bank? {
    override operator fun invoke(index: Int): Bank? {
        // An index outside the list still throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}
