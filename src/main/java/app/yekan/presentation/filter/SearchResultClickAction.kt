package app.yekan.presentation.filter

/**
 * Click handler for a search result item.
 */
internal class SearchResultClickAction(
    private val onResultSelected: (SearchResult) -> Unit,
    private val result: SearchResult,
) : Function0<Unit> {
    override fun invoke() {
        // The result is fixed at construction, so each row's handler reports its own result.
        onResultSelected(result)
    }
}
