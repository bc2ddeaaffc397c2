/*
 * Function2 over a Composer and an int that re-invokes AdjustmentInfoCard with the amount,
 * currency, modifier and changed flags it captured, so the card can be redrawn with its last
 * arguments.
 */
package cards;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;
import app.yekan.presentation.wallets.components.AdjustmentInfoCardKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdjustmentInfoCardContent implements Function2 {
    public final Currency currency;
    public final double amount;
    public final Modifier modifier;
    public final int changed;

    public AdjustmentInfoCardContent(double d, Currency currency, Modifier modifier, int i) {
        this.amount = d;
        this.currency = currency;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        Composer composer2 = (Composer) composer;
        ((Integer) obj).intValue();
        // OR-ing in 1 sets the low force bit before updateChangedFlags adjusts the captured flags;
        // the int argument is only unboxed and then ignored.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Currency currency = this.currency;
        Modifier modifier = this.modifier;
        // The trailing 0 marks no parameter as defaulted.
        AdjustmentInfoCardKt.AdjustmentInfoCard(this.amount, currency, modifier, composer2, updatedFlags, 0);
        return Unit.INSTANCE;
    }
}
