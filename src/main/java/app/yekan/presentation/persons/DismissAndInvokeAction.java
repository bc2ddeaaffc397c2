/*
 * Callback that first sets a Compose MutableState to false and then runs a supplied action. Both
 * branches perform the same two steps in the same order.
 */
package app.yekan.presentation.persons;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAndInvokeAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final MutableState state;

    public DismissAndInvokeAction(Function0 function0, MutableState mutableState, int variant) {
        this.variant = variant;
        this.action = function0;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The state is cleared before the action runs, so the flag is already false if the
                // action reads it or throws.
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                MutableState mutableState = this.state;
                Function0 function0 = this.action;
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
