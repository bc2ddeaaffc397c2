/*
 * Calls a captured one-argument callback with a fixed value chosen by kind. Kind 0 sends an empty
 * string, 1 sends true, 2 sends false, and any other kind sends an empty string only if the
 * callback is non-null.
 */
package app.yekan.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EmptyStringCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public EmptyStringCallbackAction(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 do not check for null, so a null callback throws
                // NullPointerException here.
                this.callback.invoke("");
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                Function1 function1 = this.callback;
                if (function1 != null) {
                    function1.invoke("");
                }
                return Unit.INSTANCE;
        }
    }
}
