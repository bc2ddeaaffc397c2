/*
 * Click action with two behaviours chosen by kind. Kind 0 clears the selected currency in the
 * filter settings view model's state flow and sends the settings screen back to its main view. Any
 * other kind passes a captured String to a captured Function1. target and state are untyped, so
 * their meaning depends on kind.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ResetFilterSettingsAction implements Function0 {
    public final int kind;
    /**
     * The view model for kind 0, or the callback for other kinds.
     */
    public final Object target;
    /**
     * A MutableState of the settings view for kind 0, or the String argument for other kinds.
     */
    public final Object state;

    public ResetFilterSettingsAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.state = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AnalyticsFilterSettingsViewModel analyticsFilterSettingsViewModel = (AnalyticsFilterSettingsViewModel) this.target;
                MutableStateFlow stateFlow = analyticsFilterSettingsViewModel.getMutableUiState();
                // Only the currency is cleared (back to automatic); the other fields keep the current state values.
                AnalyticsFilterSettingsUiState current = (AnalyticsFilterSettingsUiState) stateFlow.getValue();
                stateFlow.setValue(current.copy(current.getSelectedPeriod(), null, current.getAvailableCurrencies(), current.getMostUsedCurrencyId(), current.isSaving()));
                // The view is switched after the flow update, so the main view is shown with the
                // currency already cleared.
                AnalyticsSettingsView analyticsSettingsView = AnalyticsSettingsView.MAIN;
                ((MutableState) this.state).setValue(analyticsSettingsView);
                return Unit.INSTANCE;
            default:
                ((Function1) this.target).invoke((String) this.state);
                return Unit.INSTANCE;
        }
    }
}
