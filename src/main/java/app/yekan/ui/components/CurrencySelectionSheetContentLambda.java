/*
 * Restarts the currency selection content composable with the values captured in the constructor:
 * the list, timestamp, select callback, modifier, favorites flag, dismiss callback and text. The
 * constructor takes them in that same order, followed by the changed mask and the defaults mask.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CurrencySelectionSheetContentLambda implements Function2 {
    public final String text;
    public final List items;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    /**
     * Boxed Long, so null can be stored and is passed on as is.
     */
    public final Long dynamicCurrencyTimestamp;
    public final boolean favoritesOnlyMode;
    public final Modifier modifier;
    public final int changed;
    /**
     * Passed to the composable unchanged as its last argument, unlike changed, which goes through
     * updateChangedFlags.
     */
    public final int defaultFlags;

    public CurrencySelectionSheetContentLambda(List list, Long l, Function1 function1, Modifier modifier, boolean z, Function0 function0, String str, int i, int i2) {
        this.items = list;
        this.dynamicCurrencyTimestamp = l;
        this.onSelect = function1;
        this.modifier = modifier;
        this.favoritesOnlyMode = z;
        this.onDismiss = function0;
        this.text = str;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 forces the restarted content to run its body instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        String str = this.text;
        CurrencySelectionBottomSheetKt.CurrencySelectionContent(this.items, this.dynamicCurrencyTimestamp, this.onSelect, this.modifier, this.favoritesOnlyMode, this.onDismiss, str, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
