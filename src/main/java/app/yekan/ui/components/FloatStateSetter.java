/*
 * Stores the first Float argument into the captured MutableFloatState. The second argument is
 * unboxed, so it must be a non-null Float, but its value is not stored.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatStateSetter implements Function2 {
    public final MutableFloatState state;

    public FloatStateSetter(MutableFloatState mutableFloatState) {
        this.state = mutableFloatState;
    }

    @Override
    public final Object invoke(Object value, Object velocity) {
        float floatValue = (Float) value;
        ((Float) velocity).floatValue();
        this.state.setFloatValue(floatValue);
        return Unit.INSTANCE;
    }
}
