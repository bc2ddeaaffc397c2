/*
 * Hides a sheet through WalletsScreenKt.setVisible and then runs a follow-up callback. All
 * variants do exactly this.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetDismissAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final MutableState state;

    public SheetDismissAction(Function0 action, MutableState state, int variant) {
        this.variant = variant;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The visibility write comes before the callback, so the callback runs with the
                // sheet already marked hidden. If the callback throws, the sheet still stays
                // hidden.
                WalletsScreenKt.setVisible(this.state, false);
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                WalletsScreenKt.setVisible(this.state, false);
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                WalletsScreenKt.setVisible(this.state, false);
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
