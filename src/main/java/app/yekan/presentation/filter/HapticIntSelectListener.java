/*
 * Handles an integer selection by storing the chosen value in a Compose MutableIntState and then
 * giving virtual-key haptic feedback on the held view. Both kind branches do the same two steps,
 * so kind does not change what happens.
 */
package app.yekan.presentation.filter;

import android.view.View;

import androidx.compose.runtime.MutableIntState;

import app.yekan.persiancalendar.utils.UtilesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HapticIntSelectListener implements Function1 {
    public final int kind;
    public final View view;
    public final MutableIntState state;

    public HapticIntSelectListener(View view, MutableIntState mutableIntState, int i) {
        this.kind = i;
        this.view = view;
        this.state = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The argument must be a non-null Integer; the cast fails for any other type and unboxing
        // throws NullPointerException for null.
        int intValue = (Integer) obj;
        View view = this.view;
        MutableIntState mutableIntState = this.state;
        switch (i) {
            case 0:
                // The state is written before the haptic call, so the new value is stored even if
                // that call throws.
                mutableIntState.setIntValue(intValue);
                UtilesKt.performHapticFeedbackVirtualKey(view);
                return Unit.INSTANCE;
            default:
                mutableIntState.setIntValue(intValue);
                UtilesKt.performHapticFeedbackVirtualKey(view);
                return Unit.INSTANCE;
        }
    }
}
