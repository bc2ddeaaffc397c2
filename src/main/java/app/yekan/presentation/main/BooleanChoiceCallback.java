/*
 * Adapts a two-argument callback into one of two actions: when the first argument is true, the
 * second argument goes to the one-argument function, otherwise the no-argument function runs.
 */
package app.yekan.presentation.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BooleanChoiceCallback implements Function2 {
    public final Function0 updateAvailable;
    public final Function1 userPhone;

    public BooleanChoiceCallback(Function0 function0, Function1 function1) {
        this.updateAvailable = function0;
        this.userPhone = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is unboxed, so a null or non-Boolean value throws before either
        // function runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Boolean value = (Boolean) obj2;
        if (booleanValue) {
            this.userPhone.invoke(value);
        } else {
            this.updateAvailable.invoke();
        }
        return Unit.INSTANCE;
    }
}
