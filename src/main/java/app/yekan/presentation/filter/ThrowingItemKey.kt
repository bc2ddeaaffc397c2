/*
 * Item-key function that ignores the index and always throws NullPointerException.
 */
package app.yekan.presentation.filter

private class ThrowingItemKey : ((Int) -> Any?) {
    override fun invoke(p1: Int): Any? {
        throw NullPointerException()
    }
}
