package app.yekan.presentation.filter

/**
 * Default per-item lambda for items() in SearchResultsList; always returns null.
 */
class SearchResultsListKeyLambda : (Any?) -> Any? {
    /**
     * A null key lets the lazy list fall back to position-based keys for every item.
     */
    override fun invoke(result: Any?): Any? = null
}
