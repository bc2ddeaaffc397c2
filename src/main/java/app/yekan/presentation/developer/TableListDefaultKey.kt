/*
 * Maps any item to a lazy-list key and returns null for every input.
 */
package app.yekan.presentation.developer

class TableListDefaultKey() : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
