package app.yekan.presentation.analytics

// --- Data classes for UI representation ---
data class DailyTrendData(
    val date: String,            // Formatted date string for UI
    val income: Double,          // Total income for that specific day
    val expense: Double,         // Total expense for that specific day
    val timestamp: Long          // The original timestamp
)
