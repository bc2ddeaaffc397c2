/*
 * Re-invokes PickerCardItem with the captured values, passing the modifier, icon, texts, item
 * list, callbacks and the expanded and enabled flags in constructor order. The Composer comes from
 * the first argument, and the int second argument is discarded. Two change masks are kept because
 * the call has eleven value parameters, more than one mask holds. Only the first mask gets its
 * lowest bit set before both pass through updateChangedFlags, and defaults is passed unchanged.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PickerCardItemLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector icon;
    public final String selectedLabel;
    /**
     * Held as given, without a copy, and handed to PickerCardItem unchanged on each call.
     */
    public final List items;
    public final Function1 onItemSelected;
    public final boolean expanded;
    public final Function0 onToggle;
    public final Function2 trailingContent;
    public final boolean enabled;
    public final int changed;
    /**
     * Mask for the parameters beyond those the first mask covers; it goes through
     * updateChangedFlags without a forced bit.
     */
    public final int changed1;
    public final int defaults;
    public final Modifier modifier;

    public PickerCardItemLambda(Modifier modifier, ImageVector imageVector, String str, String str2, String str3, List list, Function1 function1, boolean z, Function0 function0, Function2 function2, boolean z2, int i, int i2, int i3) {
        this.modifier = modifier;
        this.icon = imageVector;
        this.title = str;
        this.subtitle = str2;
        this.selectedLabel = str3;
        this.items = list;
        this.onItemSelected = function1;
        this.expanded = z;
        this.onToggle = function0;
        this.trailingContent = function2;
        this.enabled = z2;
        this.changed = i;
        this.changed1 = i2;
        this.defaults = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        PickerCardItemKt.PickerCardItem(this.modifier, this.icon, this.title, this.subtitle, this.selectedLabel, this.items, this.onItemSelected, this.expanded, this.onToggle, this.trailingContent, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1), this.defaults);
        return Unit.INSTANCE;
    }
}
