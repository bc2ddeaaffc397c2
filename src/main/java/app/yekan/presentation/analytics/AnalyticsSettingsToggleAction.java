/*
 * Changes one MutableState, with kind choosing the change. Kinds 0 to 2 set a settings screen
 * value: MAIN, PERIOD_SELECTION or CURRENCY_SELECTION. Kinds 4 and 6 set Boolean false. Kinds 3, 5
 * and any other value flip a Boolean. The one state field therefore holds a screen value or a
 * Boolean depending on kind, and each caller must pair kind with a state of the matching type.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnalyticsSettingsToggleAction implements Function0 {
    public final int kind;
    public final MutableState $state$delegate;

    /**
     * The state comes first and kind last.
     */
    public AnalyticsSettingsToggleAction(MutableState mutableState, int i) {
        this.kind = i;
        this.$state$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$state$delegate.setValue(AnalyticsSettingsView.MAIN);
                return Unit.INSTANCE;
            case 1:
                this.$state$delegate.setValue(AnalyticsSettingsView.PERIOD_SELECTION);
                return Unit.INSTANCE;
            case 2:
                this.$state$delegate.setValue(AnalyticsSettingsView.CURRENCY_SELECTION);
                return Unit.INSTANCE;
            case 3:
                MutableState mutableState = this.$state$delegate;
                // Reads, negates and writes back. For example, true becomes false. If the state
                // holds a non-Boolean value, the cast throws ClassCastException.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 4:
                MutableState mutableState2 = this.$state$delegate;
                // Writes false whatever the current value, so repeated calls leave it false.
                mutableState2.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                MutableState mutableState3 = this.$state$delegate;
                mutableState3.setValue(Boolean.valueOf(!((Boolean) mutableState3.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 6:
                MutableState mutableState4 = this.$state$delegate;
                mutableState4.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Any kind outside 0 to 6, such as 7, toggles the Boolean.
            default:
                MutableState mutableState5 = this.$state$delegate;
                mutableState5.setValue(Boolean.valueOf(!((Boolean) mutableState5.getValue()).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
