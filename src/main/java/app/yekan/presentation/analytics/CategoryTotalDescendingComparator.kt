/*
 * Sorts nested Triples by the Double at second.first, largest first. Elements of any other shape
 * make the casts throw.
 */
package app.yekan.presentation.analytics

import kotlin.comparisons.compareValues

class CategoryTotalDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aTriple = a as Triple<*, *, *>
        val aInner = aTriple.second as Triple<*, *, *>
        val bTriple = b as Triple<*, *, *>
        val bInner = bTriple.second as Triple<*, *, *>
        // b comes before a to reverse the order, so 80 sorts ahead of 50.
        return compareValues(bInner.first as Double, aInner.first as Double)
    }
}
