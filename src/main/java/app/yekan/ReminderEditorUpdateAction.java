/*
 * A no-argument callback that, each time it is invoked, writes one fixed value into a single
 * Compose MutableState and returns Unit. The constructor binds the state and an integer id, and
 * invoke() switches on that id to pick the value. This lets one class serve many UI handlers that
 * differ only in what they store. Ids 0 through 28 have their own branches. Any other id, negative
 * or above 28, falls to the default, which stores Boolean.TRUE.
 */
package app.yekan;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.yekan.data.preferences.AnalyticsCardType;
import app.yekan.presentation.main.MainScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements the raw Function0, so an instance can be passed wherever a Kotlin () -> Unit lambda
 * is expected; every branch returns Unit.INSTANCE.
 */
public final class ReminderEditorUpdateAction implements Function0 {
    // Selects which value invoke() writes into the state
    public final int actionId;
    /**
     * The only state every branch writes to; it is final, so repeated invocations keep overwriting
     * the same holder.
     */
    public final MutableState state;

    /**
     * Parameters arrive as (state, id), the reverse of the field order; both are stored unchanged,
     * with no range check on the id.
     */
    public ReminderEditorUpdateAction(MutableState mutableState, int i) {
        this.actionId = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // Each case ends in its own return, so there is no fall-through; several ids share one
        // value, for example ids 17 to 25 all store Boolean.FALSE.
        switch (this.actionId) {
            case 0:
                ProvidableCompositionLocal providableCompositionLocal = MainActivityKt.getLocalAppLockRepository();
                mutableState.setValue(null);
                return unit;
            case 1:
                mutableState.setValue(null);
                return unit;
            case 2:
                mutableState.setValue(null);
                return unit;
            case 3:
                mutableState.setValue("");
                return unit;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                // Cases 8 to 10 each store a fixed string literal with embedded line breaks,
                // written as is with no formatting applied.
                mutableState.setValue("\u0628\u0627\u0646\u06a9 \u0645\u0644\u06cc \u0627\u06cc\u0631\u0627\u0646\n\u0628\u0631\u062f\u0627\u0634\u062a: 50,000 \u0631\u06cc\u0627\u0644\n\u062d\u0633\u0627\u0628: 1234\n1403/08/15 14:30");
                return unit;
            case 9:
                mutableState.setValue("\u0648\u0627\u0631\u06cc\u0632 \u062d\u0642\u0648\u0642\n2,500,000+ \u062a\u0648\u0645\u0627\u0646\n\u0634\u0631\u06a9\u062a ABC\n1403/09/01 09:15");
                return unit;
            case 10:
                mutableState.setValue("\u062e\u0631\u06cc\u062f \u0627\u0632 \u067e\u0627\u06cc\u0627\u0646\u0647 \u0641\u0631\u0648\u0634\n\u0645\u0628\u0644\u063a 95,500\n\u0641\u0631\u0648\u0634\u06af\u0627\u0647: \u0645\u0627\u0631\u06a9\u062a\n18:45");
                return unit;
            case 11:
                // Cases 11 to 13 store an AnalyticsCardType constant, so a state used with these
                // ids holds an enum value rather than a Boolean or text.
                mutableState.setValue(AnalyticsCardType.SUMMARY);
                return unit;
            case 12:
                mutableState.setValue(AnalyticsCardType.CATEGORY_CHART);
                return unit;
            case 13:
                mutableState.setValue(AnalyticsCardType.LINE_CHART);
                return unit;
            case 14:
                mutableState.setValue(null);
                return unit;
            case 15:
                mutableState.setValue(null);
                return unit;
            case 16:
                // Unlike the other branches, this one does not call setValue directly; it passes
                // the state to MainScreenKt.setSheetVisible with false.
                MainScreenKt.setSheetVisible(mutableState, false);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 26:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 27:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            // Catches every id not listed above, for example 29 or -1, and stores Boolean.TRUE,
            // the same value as ids 26 to 28.
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
