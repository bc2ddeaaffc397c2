/*
 * Returns null for any item it is given and ignores the argument.
 */
package app.yekan.presentation.filter

private fun PersonSelectionNullKeyLambda(item: Any?): Any? {
    return null
}
