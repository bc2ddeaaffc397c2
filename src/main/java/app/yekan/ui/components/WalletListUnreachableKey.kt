package app.yekan.ui.components

// Never expected to run; fails if it is invoked.
class WalletListUnreachableKey : (Int) -> Any? {
    /**
     * The failure is a NullPointerException, whatever the index.
     */
    override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
