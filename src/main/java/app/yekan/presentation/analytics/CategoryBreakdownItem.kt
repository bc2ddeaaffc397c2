/*
 * Describes one category's amount, percentage and display color within a breakdown.
 */
package app.yekan.presentation.analytics

data class CategoryBreakdownItem(
    val category_id: String,
    val categoryName: String,
    val categoryIcon: String?,
    val amount: Double,
    val percentage: Float,
    val color: Int
)
