/*
 * Flips a boolean held in a Compose mutable state each time it is invoked; both case ids do the
 * same flip, so the id does not change the result.
 */
package app.yekan.presentation.developer;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanToggleAction implements Function0 {
    public final int $caseId;
    public final MutableState $toggleState;

    public BooleanToggleAction(MutableState mutableState, int i) {
        this.$caseId = i;
        this.$toggleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$caseId) {
            case 0:
                // Reads and then writes the state; the stored value must be a non-null Boolean, or
                // the cast and unboxing throw.
                this.$toggleState.setValue(Boolean.valueOf(!((Boolean) this.$toggleState.getValue()).booleanValue()));
                break;
            default:
                this.$toggleState.setValue(Boolean.valueOf(!((Boolean) this.$toggleState.getValue()).booleanValue()));
                break;
        }
        return Unit.INSTANCE;
    }
}
