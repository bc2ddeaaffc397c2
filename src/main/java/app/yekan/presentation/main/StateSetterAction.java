/*
 * Sets one mutable state in a way chosen by classId. Case 0 delegates to the main screen's
 * sheet-visibility setter; the other cases write true, false or null, or flip the current Boolean.
 * Every call returns Unit, and only the flipping cases read the state.
 */
package app.yekan.presentation.main;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final int classId;
    public final MutableState updateAvailable;

    /**
     * classId values 0 to 17 pick a case; any other int, negatives included, falls to the default
     * and writes false.
     */
    public StateSetterAction(MutableState mutableState, int i) {
        this.classId = i;
        this.updateAvailable = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.updateAvailable;
        switch (this.classId) {
            case 0:
                MainScreenKt.setSheetVisible(mutableState, true);
                return unit;
            case 1:
                // Cases 1, 2, 3, 11, 13 and 17 write true; cases 5, 10, 12 and the default write
                // false.
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 2:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 4:
                // The current value is cast and unboxed, so a state holding null, which cases 8,
                // 9, 15 and 16 write, throws NullPointerException here instead of toggling. A
                // value of true becomes false.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                // These toggles read the Boolean value and flip it.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 7:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 8:
                // Writing null requires a state that accepts null; a later toggle on the same
                // state fails until a Boolean is written again.
                mutableState.setValue(null);
                return unit;
            case 9:
                mutableState.setValue(null);
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 15:
                mutableState.setValue(null);
                return unit;
            case 16:
                mutableState.setValue(null);
                return unit;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
