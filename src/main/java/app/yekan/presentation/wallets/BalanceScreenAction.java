/*
 * Each instance's variant, fixed at construction, picks which single write it makes to the one
 * MutableState it holds. The value type of that state differs by variant: a BalanceScreen, a
 * string, a visibility flag or null. Each instance must therefore be paired with a state of the
 * matching type.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.MutableState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BalanceScreenAction implements Function0<Unit> {
    public final int variant;
    public final MutableState state;

    public BalanceScreenAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        int i = this.variant;
        MutableState mutableState = this.state;
        switch (i) {
            case 0:
                // Chooses the next screen by ordinal. Ordinals 0 and 1 both give WALLET_SELECTION,
                // and ordinal 2 gives BALANCE_INPUT. Any higher ordinal throws
                // NoWhenBranchMatchedException, and a null value throws NullPointerException.
                int ordinal = ((BalanceScreen) mutableState.getValue()).ordinal();
                BalanceScreen screen;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        screen = BalanceScreen.BALANCE_INPUT;
                    } else {
                        screen = BalanceScreen.WALLET_SELECTION;
                    }
                } else {
                    screen = BalanceScreen.WALLET_SELECTION;
                }
                mutableState.setValue(screen);
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue(BalanceScreen.CALCULATOR);
                return Unit.INSTANCE;
            case 2:
                // Clears a text state to the empty string rather than to null.
                mutableState.setValue("");
                return Unit.INSTANCE;
            case 3:
                // Variants 3 and 4 show and hide through WalletsScreenKt.setVisible instead of
                // writing the value directly.
                WalletsScreenKt.setVisible(mutableState, true);
                return Unit.INSTANCE;
            case 4:
                WalletsScreenKt.setVisible(mutableState, false);
                return Unit.INSTANCE;
            default:
                // Any variant above 4 clears the state to null.
                mutableState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
