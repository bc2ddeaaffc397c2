package app.yekan.presentation.analytics

// Orders breakdown items by amount, largest first
class CategoryBreakdownAmountComparator : Comparator<CategoryBreakdownItem> {
    /**
     * Arguments are swapped to sort descending; equal amounts compare as zero, keeping their
     * relative order.
     */
    override fun compare(a: CategoryBreakdownItem, b: CategoryBreakdownItem): Int =
        b.amount.compareTo(a.amount)
}
