/*
 * Callback that writes one fixed value into a captured MutableState, and the variant chooses the
 * value. Variants 0, 1, 2, 6 and 7 write null, 3 and any value outside 0 to 8 write an empty
 * string, 4 and 5 write false, and 8 writes true. Nothing is read first, so calling it twice
 * leaves the same result as calling it once.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateLambda implements Function0 {
    /**
     * Must hold a type that accepts the value its variant writes; the state is used without
     * generics, so a mismatch is not caught here.
     */
    public final MutableState state;
    public final int variant;

    public ResetStateLambda(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue("");
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                // The only variant that sets a flag on instead of clearing a value.
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue("");
                return Unit.INSTANCE;
        }
    }
}
