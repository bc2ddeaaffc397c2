/*
 * Closes a dialog by writing false to its visibility state and then null to its value state. Both
 * variants make the same two writes in the same order.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogResetAction implements Function0 {
    public final int variant;
    public final MutableState visibilityState;
    public final MutableState valueState;

    public DialogResetAction(MutableState visibilityState, MutableState valueState, int variant) {
        this.variant = variant;
        this.visibilityState = visibilityState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // visibilityState must accept a Boolean and valueState must accept null, or these
                // writes fail at runtime.
                this.visibilityState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
            default:
                this.visibilityState.setValue(Boolean.FALSE);
                this.valueState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
