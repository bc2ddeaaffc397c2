/*
 * Returns null as the content type, whatever the argument.
 */
package app.yekan.presentation.calendar

internal class ItemContentTypeLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
