package app.yekan.presentation.analytics

// Helper data class holding four values
internal data class Tuple4<T1, T2, T3, T4>(
    val first: T1,
    val second: T2,
    val third: T3,
    val fourth: T4
)
