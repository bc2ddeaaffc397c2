/*
 * Click handler for a confirmation dialog: it closes the dialog by writing false to its open state
 * and then runs the confirm callback. Both kind values take the same path.
 */
package app.yekan.presentation.tags;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmDismissAction implements Function0<Unit> {
    public final Function0<Unit> onConfirm;

    public final MutableState isOpen;

    public final int kind;

    public ConfirmDismissAction(Function0<Unit> onConfirm, MutableState isOpen, int kind) {
        this.kind = kind;
        this.onConfirm = onConfirm;
        this.isOpen = isOpen;
    }

    @Override
    public Unit invoke() {
        switch (this.kind) {
            case 0: {
                // Closing first means the open state is already false even if onConfirm throws.
                this.isOpen.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
               return Unit.INSTANCE;
            }
            default: {
                this.isOpen.setValue(Boolean.FALSE);
                this.onConfirm.invoke();
               return Unit.INSTANCE;
            }
        }
    }
}
