/*
 * Function2 over a Composer and an int that calls BalanceInfoCard again with the title, balance,
 * currency, modifier and changed flags captured in the constructor, letting the card be redrawn
 * with the same arguments.
 */
package cards;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;
import app.yekan.presentation.wallets.components.BalanceInfoCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BalanceInfoCardContent implements Function2 {
    public final Currency currency;
    public final String title;
    public final double balance;
    public final Modifier modifier;
    public final int changed;

    public BalanceInfoCardContent(String str, double d, Currency currency, Modifier modifier, int i) {
        this.title = str;
        this.balance = d;
        this.currency = currency;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        Composer composer2 = (Composer) composer;
        ((Integer) obj).intValue();
        // The int argument is unboxed and dropped; the captured flags get their low bit set as the
        // force bit and pass through updateChangedFlags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Currency currency = this.currency;
        Modifier modifier = this.modifier;
        // The final 0 declares that no parameter takes its default.
        BalanceInfoCardKt.BalanceInfoCard(this.title, this.balance, currency, modifier, composer2, updatedFlags, 0);
        return Unit.INSTANCE;
    }
}
