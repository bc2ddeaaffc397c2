package app.yekan.data.preferences

/** A card of the Home screen; order and enabled state are stored by these names. */
enum class HomeWidgetType {
    FINANCIAL_CALENDAR,
    FINANCIAL_SUMMARY,
    WALLET_OVERVIEW,
    CASH_FLOW_TREND,
    CATEGORY_INSIGHT,
    BLOG,
}
