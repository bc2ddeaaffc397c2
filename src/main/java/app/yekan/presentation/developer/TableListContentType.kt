/*
 * Maps a list index to a lazy-list content type, always null.
 */
package app.yekan.presentation.developer

class TableListContentType(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return null
    }
}
