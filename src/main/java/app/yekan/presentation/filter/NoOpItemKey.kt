package app.yekan.presentation.filter

// Default content type: no item has one.
private class NoOpItemKey : ((Any?) -> Any?) {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(p1: Any?): Any? = null
}
