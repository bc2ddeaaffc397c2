/*
 * Runs one of two boolean-driven actions, with each constructor fixing its kind. Kind 0 moves the
 * goal form to its CURRENCY page only when the stored flag is true. Kind 1 passes the stored flag
 * to a one-argument callback.
 */
package app.yekan.presentation.savings;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
    public final int kind;
    public final Object value;
    public final boolean variant;

    public ToggleAction(MutableState mutableState, boolean z) {
        this.kind = 0;
        this.variant = z;
        this.value = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // With a false flag nothing is written, so the call leaves the page unchanged.
                if (this.variant) {
                    ((MutableState) this.value).setValue(GoalFormPage.CURRENCY);
                }
                return Unit.INSTANCE;
            default:
                ((Function1) this.value).invoke(Boolean.valueOf(this.variant));
                return Unit.INSTANCE;
        }
    }

    public ToggleAction(Function1 function1, boolean z) {
        this.kind = 1;
        this.value = function1;
        this.variant = z;
    }
}
