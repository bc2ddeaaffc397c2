package app.yekan.presentation.filter

import kotlin.jvm.internal.Lambda

// Content type lookup for each list item; no content type is set.
class SearchResultsItemType(
    val items: List<SearchResult>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside the list, even though the value is discarded.
        items[index]
        return null
    }
}
