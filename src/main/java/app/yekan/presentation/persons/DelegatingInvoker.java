/*
 * Wraps another Function0 and runs it on invoke, always returning Unit.INSTANCE whatever the
 * delegate returned.
 */
package app.yekan.presentation.persons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingInvoker implements Function0 {
    public final int variant;
    public final Function0 delegate;

    public DelegatingInvoker(Function0 function0, int variant) {
        this.variant = variant;
        this.delegate = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches call the delegate once and drop its result, so variant never changes the
        // behavior.
        switch (this.variant) {
            case 0:
                this.delegate.invoke();
                return Unit.INSTANCE;
            default:
                this.delegate.invoke();
                return Unit.INSTANCE;
        }
    }
}
