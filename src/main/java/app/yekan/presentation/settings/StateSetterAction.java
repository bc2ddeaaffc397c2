/*
 * Zero-argument callback that writes a fixed value into one MutableState, chosen by mode. Modes 0
 * to 9 write false, modes 10 to 15 write true, mode 16 writes "english" and any other mode writes
 * "persian". Modes 8 and 14 go through SettingScreenKt.setStateValue instead of calling setValue
 * directly. Nothing in the code checks that the state's type matches the value its mode writes.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    /**
     * Holds a Boolean for modes 0 to 15 and a String for every other mode.
     */
    public final MutableState state;
    public final int mode;

    public StateSetterAction(MutableState mutableState, int i) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 8:
                // Because these go through SettingScreenKt.setStateValue, anything that helper
                // does beyond setting the value applies only to modes 8 and 14.
                SettingScreenKt.setStateValue(this.state, false);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(false);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 14:
                SettingScreenKt.setStateValue(this.state, true);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(true);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue("english");
                return Unit.INSTANCE;
            // Any mode above 16 or below 0 lands here and writes "persian".
            default:
                this.state.setValue("persian");
                return Unit.INSTANCE;
        }
    }
}
