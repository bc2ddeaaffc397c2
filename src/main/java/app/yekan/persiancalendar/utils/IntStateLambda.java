/*
 * Feeds an Integer into a stored MutableIntState. Kind 0 calls setIntState and any other kind
 * calls updateIntState; both return Unit. The argument is unboxed before the switch, so a null or
 * non-Integer value fails for either kind.
 */
package app.yekan.persiancalendar.utils;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Holds two int state lambdas; kind selects which body runs.
public final class IntStateLambda implements Function1 {
    public final int kind;
    public final MutableIntState state;

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        int value = ((Integer) arg).intValue();
        switch (kind) {
            case 0:
                UtilesKt.setIntState(state, value);
                return Unit.INSTANCE;
            default:
                UtilesKt.updateIntState(state, value);
                return Unit.INSTANCE;
        }
    }

    public IntStateLambda(MutableIntState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

}
