/*
 * Throws NullPointerException for every index; the Nothing return type means it never returns
 * normally.
 */
package app.yekan.presentation.filter

private fun PersonSelectionThrowingKeyLambda(index: Int): Nothing {
    throw NullPointerException()
}
