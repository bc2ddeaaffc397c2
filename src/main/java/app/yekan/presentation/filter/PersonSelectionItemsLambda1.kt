package app.yekan.presentation.filter

/**
 * Key provider that always returns null, leaving item keys unset.
 */
private fun PersonSelectionItemsLambda1(item: Any?): Any? {
    return null
}
