package app.yekan.presentation.analytics

/**
 * UI State for Analytics Filter Settings
 */
data class AnalyticsFilterSettingsUiState(
    val selectedPeriod: AnalyticsDataClasses,
    val selectedCurrencyId: Long?,
    val availableCurrencies: List<app.yekan.data.models.Currency>,
    val mostUsedCurrencyId: Long?,
    val isSaving: Boolean
)
