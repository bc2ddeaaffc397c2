/*
 * Restart lambda for the balance input composable. It captures every argument of one
 * BalanceInputScreen call, plus the caller's two changed-flag words. When Compose invokes it with
 * a Composer, it calls BalanceInputScreen again with those same captured values. Nothing is kept
 * between calls, and each run rebuilds the flags from the captured words.
 */
package app.yekan.presentation.wallets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Currency;
import app.yekan.data.models.Wallet;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BalanceInputScreenContent implements Function2 {
    public final Wallet wallet;
    public final Currency currency;
    public final List items;
    public final double amount;
    public final String text;
    public final double otherAmount;
    public final boolean enabled;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function2 callback;
    /**
     * Two flag words are stored because this call has more parameters than a single Compose
     * changed-flag word covers.
     */
    public final int changed;
    public final int changed1;

    public BalanceInputScreenContent(Wallet wallet, Currency currency, List items, double amount, String text, double otherAmount, boolean enabled, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function2 callback, int changed, int changed1) {
        this.wallet = wallet;
        this.currency = currency;
        this.items = items;
        this.amount = amount;
        this.text = text;
        this.otherAmount = otherAmount;
        this.enabled = enabled;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.callback = callback;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Compose passes the second argument as an Integer flag. It is only unboxed and otherwise
        // ignored, so a null or non-Integer value fails here.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 sets bit 0 of the first word only, which Compose reads as a forced rerun, so
        // BalanceInputScreen does not skip because its captured arguments look unchanged. changed1
        // goes through without that bit.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        BalanceInputScreenKt.BalanceInputScreen(this.wallet, this.currency, this.items, this.amount, this.text, this.otherAmount, this.enabled, this.firstAction, this.secondAction, this.thirdAction, this.callback, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
