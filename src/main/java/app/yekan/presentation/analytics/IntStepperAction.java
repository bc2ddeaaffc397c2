/*
 * Click action that moves an integer setting by one within 10 to 50 and sends the result through
 * onChange; kind 0 decrements and any other kind increments.
 */
package app.yekan.presentation.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IntStepperAction implements Function0 {
    public final int kind;
    public final int count;
    public final Function1 onChange;

    /**
     * The order differs from the float stepper: the value comes first, then kind, then the
     * callback.
     */
    public IntStepperAction(int i, int i2, Function1 function1) {
        this.kind = i2;
        this.count = i;
        this.onChange = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Decrement, not below 10
                if (this.count > 10) {
                    this.onChange.invoke(Integer.valueOf(this.count - 1));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                // Increment, not above 50
                if (this.count < 50) {
                    this.onChange.invoke(Integer.valueOf(this.count + 1));
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
