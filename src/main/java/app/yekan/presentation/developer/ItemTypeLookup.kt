package app.yekan.presentation.developer

// Content type of the item at the given index; always null.
private class ItemTypeLookup(
    private val items: List<Any>,
) : (Any) -> Any? {
    override fun invoke(p0: Any): Any? {
        val index = (p0 as Number).toInt()
        // Indexing still throws if the index is out of range, even though the result is discarded.
        items[index]
        return null
    }
}
