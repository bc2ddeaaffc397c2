package app.yekan.presentation.wallets

// Always throws; the index is not used.
private class BankItemsKeyThrowing : (Int) -> Any? {
    override operator fun invoke(index: Int): Any {
        // The index is never read.
        throw NullPointerException()
    }
}
