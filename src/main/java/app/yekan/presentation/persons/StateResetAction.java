/*
 * Writes a fixed value into one Compose MutableState on invoke. Variants 0 and 1 write null, 3
 * writes FALSE, and 2 and every other value, including negatives and numbers above 3, write TRUE.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int variant;
    /**
     * A raw MutableState, so the caller must pick a state whose readers accept the value its
     * variant writes.
     */
    public final MutableState state;

    public StateResetAction(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
