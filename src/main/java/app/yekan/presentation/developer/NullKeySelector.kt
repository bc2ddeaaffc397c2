/*
 * A key selector that ignores its argument and always returns null.
 */
package app.yekan.presentation.developer

private class NullKeySelector : (Any) -> Any? {
    override fun invoke(p0: Any): Any? = null
}
