package app.yekan.presentation.wallets

// Default content type for a bank item: none.
private object BankItemsKeyDefault : (Int) -> Any? {
    /**
     * Every index gets the same null result.
     */
    override operator fun invoke(item: Int): Any? = null
}
