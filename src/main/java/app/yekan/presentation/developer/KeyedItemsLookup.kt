package app.yekan.presentation.developer

import app.yekan.persiancalendar.common.MappingFunction

// Resolves the key of the item at the given index.
private class KeyedItemsLookup(
    private val keySelector: MappingFunction,
    private val items: List<Any>,
) : (Any) -> Any {
    override fun invoke(p0: Any): Any {
        // The argument must be a Number index; anything else throws ClassCastException.
        val index = (p0 as Number).toInt()
        val item = items[index]
        return keySelector(item) as Any
    }
}
