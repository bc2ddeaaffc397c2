package app.yekan.presentation.analytics

/** The pages of an analytics card's filter-settings sheet: the settings, the period list, the currency list. */
enum class AnalyticsSettingsView { MAIN, PERIOD_SELECTION, CURRENCY_SELECTION }
