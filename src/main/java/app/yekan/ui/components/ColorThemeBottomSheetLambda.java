/*
 * Re-invokes ColorSwatchItem with the colour, label, selection flag, icon, click callback and
 * modifier captured when this object was built. On invoke it casts the first argument to Composer
 * and discards the int second argument. The saved change mask gets its lowest bit set and passes
 * through updateChangedFlags, while the defaults mask goes through as stored.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ColorThemeBottomSheetLambda implements Function2 {
    /**
     * Packed colour value held as a long and passed straight through.
     */
    public final long color;
    public final String label;
    public final boolean selected;
    public final ImageVector icon;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    /**
     * Bit mask of parameters left at their default values; unlike changed, it is not adjusted
     * before the call.
     */
    public final int defaults;

    public ColorThemeBottomSheetLambda(long j, String str, boolean z, ImageVector imageVector, Function0 function0, Modifier modifier, int i, int i2) {
        this.color = j;
        this.label = str;
        this.selected = z;
        this.icon = imageVector;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ColorThemeBottomSheetKt.ColorSwatchItem(this.color, this.label, this.selected, this.icon, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
