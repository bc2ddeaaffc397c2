/*
 * Three callbacks for the analytics filter settings screen. The two handlers cast their untyped
 * argument, copy it into the view model's UI state and return the screen to MAIN.
 * PeriodListContent emits one selectable row per period and passes the callback it is given on to
 * each row.
 */
package app.yekan.presentation.analytics

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Applies the selected period and returns to the main settings view
 */
class ConfirmHandler(
    val viewModel: AnalyticsFilterSettingsViewModel,
    val currentView: MutableState<AnalyticsSettingsView>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The cast throws ClassCastException if the caller passes anything other than an
        // AnalyticsDataClasses value.
        val period = p1 as AnalyticsDataClasses
        // copy() changes only selectedPeriod and keeps the other UI state fields.
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(selectedPeriod = period)
        // The state is updated before switching views, so the main view reads the new period.
        currentView.value = AnalyticsSettingsView.MAIN
    }
}

/**
 * Applies the selected currency and returns to the main settings view
 */
class CurrencySelectionHandler(
    val viewModel: AnalyticsFilterSettingsViewModel,
    val currentView: MutableState<AnalyticsSettingsView>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Same as for periods: a non-Long argument throws ClassCastException.
        val currencyId = p1 as Long
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(selectedCurrencyId = currencyId)
        currentView.value = AnalyticsSettingsView.MAIN
    }
}

/**
 * Lists every period as a selectable item
 */
class PeriodListContent(
    val selectedPeriod: AnalyticsDataClasses,
    val onDismiss: (AnalyticsDataClasses) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        // values() gives the periods in declaration order, so the rows appear in that order.
        val periods = AnalyticsDataClasses.values()
        // With a null key, rows are keyed by position, and every row has the same null content
        // type.
        p1.items(
            count = periods.size,
            key = null,
            contentType = { null }
        ) { index ->
            PeriodSelectionItem(
                period = periods[index],
                isSelected = periods[index] == selectedPeriod,
                onDismiss = onDismiss
            )
        }
    }
}
