/*
 * Maps a progress value, reported as a number, onto two Compose states: a nullable Float progress
 * and a nullable ErrorType. Both kinds do the same. Each value is stored first, then cleared again
 * when it signals completion or failure.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressErrorUpdater implements Function1 {
    public final int kind;
    public final MutableState progressState;
    public final MutableState errorState;

    /**
     * The first state argument holds progress and the second the error.
     */
    public ProgressErrorUpdater(MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.progressState = mutableState;
        this.errorState = mutableState2;
    }

    // progress of 1 or more finishes, -1 means offline, any other negative value a general failure
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Worked values: 0.4 leaves progress at 0.4 and the error untouched; 1.0 or 1.2
                // clears both. -1.0 clears progress and sets OFFLINE; -0.5 or -2.0 clears progress
                // and sets OTHER.
                float floatValue = ((Number) obj).floatValue();
                this.progressState.setValue(Float.valueOf(floatValue));
                MutableState mutableState = this.errorState;
                // Values from 0 up to just under 1 keep any earlier error, since no branch resets
                // it. NaN fails every comparison and stays stored as progress.
                if (floatValue >= 1.0f) {
                    this.progressState.setValue(null);
                    mutableState.setValue(null);
                } else if (floatValue == -1.0f) {
                    this.progressState.setValue(null);
                    mutableState.setValue(ErrorType.OFFLINE);
                } else if (floatValue < 0.0f) {
                    this.progressState.setValue(null);
                    mutableState.setValue(ErrorType.OTHER);
                }
                return Unit.INSTANCE;
            default:
                float floatValue2 = ((Number) obj).floatValue();
                this.progressState.setValue(Float.valueOf(floatValue2));
                MutableState mutableState2 = this.errorState;
                if (floatValue2 >= 1.0f) {
                    this.progressState.setValue(null);
                    mutableState2.setValue(null);
                } else if (floatValue2 == -1.0f) {
                    this.progressState.setValue(null);
                    mutableState2.setValue(ErrorType.OFFLINE);
                } else if (floatValue2 < 0.0f) {
                    this.progressState.setValue(null);
                    mutableState2.setValue(ErrorType.OTHER);
                }
                return Unit.INSTANCE;
        }
    }
}
