/*
 * Replays one calculatorBottomSheet call when invoked with a Composer. The call uses eight
 * captured arguments: the dismiss and date callbacks, the currency, the footer list, the enabled
 * flag, an int value, a zero-digit char and the wizard flag. Two change masks go with them.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.yekan.data.models.Currency;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CalculatorSheetFieldsUpdater implements Function2 {
    public final Currency $currency;
    public final boolean $enabled;
    public final List $footer;
    public final Function1 $onChooseDate;
    public final Function0<Unit> $onDismiss;
    public final int $useDecimal;
    public final int $value;
    public final boolean $wizard;
    public final int $$changed;
    public final int $$changed1;
    public final char $zeroDigit;

    /**
     * The constructor takes ten arguments: the eight forwarded values in call order, then the two
     * change masks. $useDecimal is always set to 0, whatever the inputs are.
     */
    public CalculatorSheetFieldsUpdater(Function0<Unit> function0, Function1 function1, Currency currency, List list, boolean z, int i, char c, boolean z2, int i2, int i3) {
        this.$onDismiss = function0;
        this.$onChooseDate = function1;
        this.$currency = currency;
        this.$footer = list;
        this.$enabled = z;
        this.$value = i;
        this.$zeroDigit = c;
        this.$wizard = z2;
        this.$$changed = i2;
        this.$$changed1 = i3;
        this.$useDecimal = 0;
    }

    /**
     * The Composer comes first. The second argument must be a non-null Integer, and its value is
     * not used.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only $$changed gets its lowest bit forced and goes through updateChangedFlags.
        // $$changed1 is forwarded exactly as stored.
        CalculatorBottomSheetKt.calculatorBottomSheet(this.$onDismiss, this.$onChooseDate, this.$currency, this.$footer, this.$enabled, this.$value, this.$zeroDigit, this.$wizard, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return Unit.INSTANCE;
    }
}
