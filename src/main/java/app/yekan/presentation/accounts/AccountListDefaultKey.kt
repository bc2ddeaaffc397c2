/*
 * A key selector that ignores its item and always returns null.
 */
package app.yekan.presentation.accounts

private class AccountListDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
