package app.yekan.presentation.accounts

// Stands in for a key selector that was not supplied.
private class AccountListDefaultContentType : (Int) -> Any {
    /**
     * Content-type selector that always throws; it must never be reached by a list that renders
     * items.
     */
    override fun invoke(index: Int): Any = throw NullPointerException()
}
