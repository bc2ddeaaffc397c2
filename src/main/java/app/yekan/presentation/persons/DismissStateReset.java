/*
 * Resets two Compose states on invoke: the shown flag becomes false and then the selected value
 * becomes null, whatever the variant.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissStateReset implements Function0 {
    public final int variant;
    /**
     * Receives Boolean.FALSE on every invoke.
     */
    public final MutableState shownState;
    /**
     * Set to null, so code reading this state must handle null.
     */
    public final MutableState selectedState;

    public DismissStateReset(MutableState shownState, MutableState selectedState, int variant) {
        this.variant = variant;
        this.shownState = shownState;
        this.selectedState = selectedState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches copy the fields to locals and make identical writes; variant does not
        // affect the outcome.
        switch (this.variant) {
            case 0:
                MutableState mutableState = this.shownState;
                MutableState mutableState2 = this.selectedState;
                mutableState.setValue(Boolean.FALSE);
                mutableState2.setValue(null);
                return Unit.INSTANCE;
            default:
                MutableState mutableState3 = this.shownState;
                MutableState mutableState4 = this.selectedState;
                mutableState3.setValue(Boolean.FALSE);
                mutableState4.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
