/*
 * Maps a list index to whatever contentType returns for the item at that index.
 */
package app.yekan.presentation.savings

import app.yekan.presentation.main.NavConfigFunction

private class ItemMapper<T>(
    private val contentType: NavConfigFunction,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws if the index is outside items.
        val item = items[index]
        return contentType.invoke(item)
    }
}
