package app.yekan.presentation.filter

/**
 * Index-based lambda for items() in SearchResultsList; reaching it always throws.
 */
class SearchResultsListContentLambda protected constructor() : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        (index as Number).toInt()
        // Any call ends in this exception once the argument has been cast to Number.
        throw NullPointerException()
    }
}
