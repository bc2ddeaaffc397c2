/*
 * Holds the category breakdown and overall total for one transaction type, for display.
 */
package app.yekan.presentation.analytics

import app.yekan.data.models.TransactionType

// --- Data classes for UI representation ---
data class CategoryAnalytics(
    val type: TransactionType,
    val totalAmount: Double,
    val items: List<CategoryBreakdownItem>,
    val currencySymbol: String
) {
    /**
     * A zero or negative total means there is no data, even when items exist.
     */
    val hasData: Boolean get() = items.isNotEmpty() && totalAmount > 0
}
