/*
 * Captures the twelve arguments of one AmountPickerCardItem call and replays them when invoked
 * with a Composer, so the amount picker card is drawn again with identical inputs. The constructor
 * order matches the call order, and three change masks travel with the arguments.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.yekan.data.models.Currency;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AmountPickerCardUpdater implements Function2 {
    public final List $amounts;
    public final String $description;
    public final boolean $enabled;
    public final Function0<Unit> $onClick;
    /**
     * This Modifier is forwarded as the third argument of AmountPickerCardItem, between the
     * description and the click callback.
     */
    public final Modifier $this_AmountPickerCardItem;
    public final boolean $showCurrency;
    public final String $title;
    public final int $value;
    public final String $valuePrefix;
    public final String $valueSuffix;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final char $zeroDigit;
    public final Currency currency;

    /**
     * There are fifteen parameters: the twelve forwarded values in call order, then $$changed,
     * $$changed1 and $$changed2.
     */
    public AmountPickerCardUpdater(String str, String str2, Modifier modifier, Function0<Unit> function0, boolean z, int i, char c, String str3, String str4, boolean z2, Currency currency, List list, int i2, int i3, int i4) {
        this.$title = str;
        this.$description = str2;
        this.$this_AmountPickerCardItem = modifier;
        this.$onClick = function0;
        this.$enabled = z;
        this.$value = i;
        this.$zeroDigit = c;
        this.$valuePrefix = str3;
        this.$valueSuffix = str4;
        this.$showCurrency = z2;
        this.currency = currency;
        this.$amounts = list;
        this.$$changed = i2;
        this.$$changed1 = i3;
        this.$$changed2 = i4;
    }

    /**
     * The second argument only has to be a non-null Integer; its value is ignored and the Composer
     * comes first.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only $$changed gets its lowest bit forced. $$changed1 goes through updateChangedFlags
        // unchanged, and $$changed2 is passed raw, with no updateChangedFlags call at all.
        AmountPickerCardItemKt.AmountPickerCardItem(this.$title, this.$description, this.$this_AmountPickerCardItem, this.$onClick, this.$enabled, this.$value, this.$zeroDigit, this.$valuePrefix, this.$valueSuffix, this.$showCurrency, this.currency, this.$amounts, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$$changed2);
        return Unit.INSTANCE;
    }
}
