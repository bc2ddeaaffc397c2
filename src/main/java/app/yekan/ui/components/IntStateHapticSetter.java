/*
 * Writes a picked Integer into the captured MutableIntState, then plays a virtual-key haptic on
 * the captured view. switchIndex is stored and switched on, but both branches do the same two
 * steps in the same order, so every index behaves alike.
 */
package app.yekan.ui.components;

import android.view.View;

import androidx.compose.runtime.MutableIntState;

import app.yekan.persiancalendar.utils.UtilesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateHapticSetter implements Function1 {
    public final int switchIndex;
    public final MutableIntState state;
    public final View view;

    public IntStateHapticSetter(View view, MutableIntState mutableIntState, int switchIndex) {
        this.switchIndex = switchIndex;
        this.view = view;
        this.state = mutableIntState;
    }

    @Override
    public final Object invoke(Object value) {
        int switchIndex = this.switchIndex;
        // A null or non-Integer argument fails here, before the state changes.
        int intValue = (Integer) value;
        switch (switchIndex) {
            case 0:
                this.state.setIntValue(intValue);
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
            default:
                this.state.setIntValue(intValue);
                UtilesKt.performHapticFeedbackVirtualKey(this.view);
                return Unit.INSTANCE;
        }
    }
}
