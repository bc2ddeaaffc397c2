/*
 * Re-runs calculatorContent with six captured arguments whenever it is invoked with a Composer. It
 * carries a single change mask.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Currency;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalculatorSheetUpdater implements Function2 {
    public final Currency $currency;
    public final boolean $enabled;
    public final List $footer;
    public final Function1 $onValueChange;
    public final int $$changed;
    /**
     * $useDecimal comes from the constructor's fifth argument and is forwarded fifth to
     * calculatorContent.
     */
    public final int $useDecimal;
    public final char $zeroDigit;

    public CalculatorSheetUpdater(Function1 function1, Currency currency, List list, boolean z, int i, char c, int i2) {
        this.$onValueChange = function1;
        this.$currency = currency;
        this.$footer = list;
        this.$enabled = z;
        this.$useDecimal = i;
        this.$zeroDigit = c;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The single mask gets its lowest bit forced before updateChangedFlags. No second mask
        // follows it.
        CalculatorBottomSheetKt.calculatorContent(this.$onValueChange, this.$currency, this.$footer, this.$enabled, this.$useDecimal, this.$zeroDigit, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
