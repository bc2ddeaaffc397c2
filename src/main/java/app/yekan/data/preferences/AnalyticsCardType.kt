package app.yekan.data.preferences

/** An analytics card whose filters are kept apart in [AnalyticsFilterPreferences]. */
enum class AnalyticsCardType {
    SUMMARY,
    CATEGORY_CHART,
    LINE_CHART,
}
