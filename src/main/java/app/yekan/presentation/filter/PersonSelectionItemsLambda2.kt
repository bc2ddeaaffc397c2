package app.yekan.presentation.filter

/**
 * Always throws NullPointerException whatever the index.
 */
private fun PersonSelectionItemsLambda2(index: Int): Nothing {
    throw NullPointerException()
}
