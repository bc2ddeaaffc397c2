/*
 * Restart lambda shared by two amount-line composables. Variant 0 re-runs
 * ObligationsScreenKt.CurrencyOrGoal with a Currency, and any other variant re-runs
 * SavingsGoalsScreenKt.GoalAmountLine with a String. The captured label resource, amount,
 * highlight flag and defaults are forwarded unchanged; only the changed mask is adjusted.
 */
package app.yekan.presentation.obligations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Currency;
import app.yekan.presentation.savings.SavingsGoalsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CurrencyOrGoalComposable implements Function2 {
    public final int variant;
    public final int labelRes;
    public final double amount;
    // Currency for variant 0, String for the other variant
    public final Object currency;
    public final boolean highlight;
    public final int changed;
    public final int defaults;

    /**
     * Arguments arrive as label resource, amount, currency or text, highlight, changed, defaults,
     * and then the variant last.
     */
    public CurrencyOrGoalComposable(int i, double d, Object obj, boolean z, int i2, int i3, int i4) {
        this.variant = i4;
        this.labelRes = i;
        this.amount = d;
        this.currency = obj;
        this.highlight = z;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        int i2 = this.defaults;
        int i3 = this.changed;
        Object obj3 = this.currency;
        boolean z = this.highlight;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                // The cast of currency must match the variant, so a String stored with variant 0
                // fails here with ClassCastException. Only changed gets bit 0 forced; defaults
                // passes through as it was captured.
                ObligationsScreenKt.CurrencyOrGoal(this.labelRes, this.amount, (Currency) obj3, z, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i2);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                SavingsGoalsScreenKt.GoalAmountLine(this.labelRes, this.amount, (String) obj3, z, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), i2);
                return Unit.INSTANCE;
        }
    }
}
