/*
 * Handles a dismiss request in two steps. While an error is set, a call only clears it. A later
 * call closes the sheet through onDismiss, provided nothing is loading and no progress value is
 * set.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorClearOrDismissAction implements Function0 {
    public final boolean isLoading;
    public final Function0 onDismiss;
    public final MutableState progressState;
    public final MutableState progressErrorState;

    /**
     * The third argument becomes progressErrorState and the fourth progressState, the reverse of
     * the field order.
     */
    public ErrorClearOrDismissAction(boolean z, Function0 function0, MutableState mutableState, MutableState mutableState2) {
        this.isLoading = z;
        this.onDismiss = function0;
        this.progressErrorState = mutableState;
        this.progressState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.progressErrorState;
        if ((ErrorType) mutableState.getValue() != null) {
            mutableState.setValue(null);
        } else if (!this.isLoading && (Float) this.progressState.getValue() == null) {
            this.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
