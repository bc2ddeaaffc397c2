package app.yekan.presentation.savings

private class ItemTypeProvider<T>(
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Content type lookup that always answers null, so every item shares one content type.
     */
    override fun invoke(index: Int): Any? {
        // The item is looked up, but no content type is given for it.
        items[index]
        return null
    }
}
