/*
 * Index-to-key function that ignores its index and always returns null.
 */
package app.yekan.ui.components

object WalletListDefaultKey : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return null
    }
}
