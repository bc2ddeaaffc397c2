package app.yekan.presentation.analytics

/** Which side of the category insight is charted. */
enum class CategoryChartType { INCOME, EXPENSE }
