/*
 * Click action that commits a choice and then closes its UI, in two forms chosen by kind. Kind 0
 * asks the filter settings view model to save preferences for the captured card type and then
 * calls a plain callback. Any other kind hands an analytics data value to a Function1 and sets a
 * boolean MutableState to false.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import app.yekan.data.preferences.AnalyticsCardType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class SaveFilterSettingsAction implements Function0 {
    public final int kind;
    public final Object target;
    /**
     * Typed as Enum and cast per kind: AnalyticsCardType for kind 0, AnalyticsDataClasses
     * otherwise.
     */
    public final Enum value;
    public final Object callback;

    /**
     * kind is the last parameter; target and callback change type with it.
     */
    public SaveFilterSettingsAction(Object obj, Enum obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
        this.callback = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Saves the preferences in the view model scope, then runs the callback
                AnalyticsFilterSettingsViewModel analyticsFilterSettingsViewModel = (AnalyticsFilterSettingsViewModel) this.target;
                // The callback is called only after savePreferences returns.
                analyticsFilterSettingsViewModel.savePreferences((AnalyticsCardType) this.value);
                ((Function0) this.callback).invoke();
                return Unit.INSTANCE;
            default:
                ((Function1) this.target).invoke((AnalyticsDataClasses) this.value);
                ((MutableState) this.callback).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
