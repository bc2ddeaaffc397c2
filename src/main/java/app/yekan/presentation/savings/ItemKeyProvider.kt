/*
 * Key function that returns null for every item passed to it.
 */
package app.yekan.presentation.savings

internal object ItemKeyProvider : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
