/*
 * Passes its stored string to a one-argument callback when called with no arguments; all four kind
 * branches (0, 1, 2 and default) make the same call, so kind has no effect.
 */
package app.yekan.presentation.filter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String text;

    /**
     * The parameter order is kind, text, callback, while the fields are assigned in a different
     * order; a null text reaches the callback unchanged.
     */
    public StringCallbackAction(int i, String str, Function1 function1) {
        this.kind = i;
        this.callback = function1;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Function1 function1 = this.callback;
        String str = this.text;
        switch (i) {
            case 0:
                function1.invoke(str);
                return Unit.INSTANCE;
            case 1:
                function1.invoke(str);
                return Unit.INSTANCE;
            case 2:
                function1.invoke(str);
                return Unit.INSTANCE;
            default:
                function1.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
