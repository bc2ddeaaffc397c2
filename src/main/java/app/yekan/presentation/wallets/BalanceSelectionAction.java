/*
 * Two actions share one class, and the untyped fields take their meaning from the variant. Variant
 * 0 either resets the balance view model and runs a callback, or returns the screen to wallet
 * selection. Any other variant formats two counters as "a/b" and hands the text to a callback.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BalanceSelectionAction implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final MutableState state;

    public BalanceSelectionAction(Object first, Object second, Object third, MutableState state, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.first;
        Object obj2 = this.second;
        MutableState mutableState = this.state;
        Object obj3 = this.third;
        switch (i) {
            case 0:
                // A non-null string in first chooses the reset path. reset() runs before the
                // callback in third, so the callback sees the cleared view model.
                if (((String) obj) != null) {
                    ((SetWalletBalanceViewModel) obj2).reset();
                    ((Function0) obj3).invoke();
                } else {
                    mutableState.setValue(BalanceScreen.WALLET_SELECTION);
                }
                return Unit.INSTANCE;
            default:
                // Here third and state are read as MutableIntState and first is the formatter.
                // With a formatter that returns plain digits, 3 and 12 give "3/12".
                Integer numValueOf = Integer.valueOf(((MutableIntState) obj3).getIntValue());
                Function1 formatter = (Function1) obj;
                String str = formatter.invoke(numValueOf) + "/" + formatter.invoke(Integer.valueOf(((MutableIntState) mutableState).getIntValue()));
                ((Function1) obj2).invoke(str);
                return Unit.INSTANCE;
        }
    }
}
