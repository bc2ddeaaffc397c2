/*
 * Writes each number it receives into a captured MutableIntState; both kinds do the same.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateSetterLambda implements Function1 {
    public final int kind;
    public final MutableIntState state;

    public IntStateSetterLambda(MutableIntState mutableIntState, int i) {
        this.kind = i;
        this.state = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The value is converted with intValue, so a Float 2.9 is stored as 2 and a Long
                // above Integer.MAX_VALUE wraps.
                this.state.setIntValue(((Number) obj).intValue());
                return Unit.INSTANCE;
            default:
                this.state.setIntValue(((Number) obj).intValue());
                return Unit.INSTANCE;
        }
    }
}
