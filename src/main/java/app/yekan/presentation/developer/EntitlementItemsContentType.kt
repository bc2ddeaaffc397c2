package app.yekan.presentation.developer

class EntitlementItemsContentType(
    val items: List<Any?>
) : (Int) -> Any?  {
    override fun invoke(index: Int): Any? {
        // The item is looked up, but every item shares the default null content type.
        items[index]
        return null
    }
}
