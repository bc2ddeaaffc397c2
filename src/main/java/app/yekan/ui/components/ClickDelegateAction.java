/*
 * Wraps a Function0 so it can be passed on as a click handler, with an int mode chosen by the
 * creator. invoke routes on the mode; every branch ends by returning Unit, and the branches differ
 * only in whether a null action is tolerated.
 */
package app.yekan.ui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickDelegateAction implements Function0 {
    /**
     * Branch selector for invoke; 0 through 25 take the direct-call cases and any other value,
     * negative ones included, takes the default.
     */
    public final int mode;
    public final Function0 action;

    /**
     * Parameters arrive as action then mode, the reverse of the field order, so a call site must
     * pass the callback first.
     */
    public ClickDelegateAction(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    // Each mode stands for a separate call site; only the last one allows a null action.
    @Override
    public final Object invoke() {
        // Cases 0 to 25 call action with no null check, so a null action throws
        // NullPointerException there; for example mode 3 with a null action fails, while mode 26
        // with a null action just returns Unit.
        switch (this.mode) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return Unit.INSTANCE;
            case 11:
                this.action.invoke();
                return Unit.INSTANCE;
            case 12:
                this.action.invoke();
                return Unit.INSTANCE;
            case 13:
                this.action.invoke();
                return Unit.INSTANCE;
            case 14:
                this.action.invoke();
                return Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return Unit.INSTANCE;
            case 18:
                this.action.invoke();
                return Unit.INSTANCE;
            case 19:
                this.action.invoke();
                return Unit.INSTANCE;
            case 20:
                this.action.invoke();
                return Unit.INSTANCE;
            case 21:
                this.action.invoke();
                return Unit.INSTANCE;
            case 22:
                this.action.invoke();
                return Unit.INSTANCE;
            case 23:
                this.action.invoke();
                return Unit.INSTANCE;
            case 24:
                this.action.invoke();
                return Unit.INSTANCE;
            case 25:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                // The field is read once into a local, and the call happens only when that value
                // is non-null.
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
