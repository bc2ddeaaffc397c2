/*
 * Re-runs the category insight section with arguments captured at construction. Both kind branches
 * make the same call, so kind does not change the result. changedFlags reaches the section as an
 * ordinary third argument. changedFlags2 and changedFlagsAlt are its change masks: the first gets
 * bit 0 set and the second is only normalised. The int passed to invoke is checked for null and
 * otherwise ignored.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WidgetCategoryInsightComposable implements Function2 {
    public final int kind;
    public final CategoryAnalytics analytics;
    public final Modifier modifier;
    /**
     * Forwarded unchanged as a plain argument, never passed through updateChangedFlags.
     */
    public final int changedFlags;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final float ratio;
    public final String title;
    public final Function1 onSelect;
    public final Function1 onChange;
    /**
     * First change mask; bit 0 is set before normalising.
     */
    public final int changedFlags2;
    public final int changedFlagsAlt;

    /**
     * The last three ints are the masks and then kind; e.g. (..., 4, 0, 1) sends masks built from
     * 5 and 0, the same as kind 0 would.
     */
    public WidgetCategoryInsightComposable(CategoryAnalytics categoryAnalytics, Modifier modifier, int i, boolean z, boolean z2, boolean z3, boolean z4, float f, String str, Function1 function1, Function1 function13, int i2, int i3, int i4) {
        this.kind = i4;
        this.analytics = categoryAnalytics;
        this.modifier = modifier;
        this.changedFlags = i;
        this.flagA = z;
        this.flagB = z2;
        this.flagC = z3;
        this.flagD = z4;
        this.ratio = f;
        this.title = str;
        this.onSelect = function1;
        this.onChange = function13;
        this.changedFlags2 = i2;
        this.changedFlagsAlt = i3;
    }

    @Override
    public final Object invoke(Object composer, Object int_composer) {
        int kind = this.kind;
        Composer composer2 = (Composer) composer;
        switch (kind) {
            case 0:
                // Null check only; the value is not read.
                int_composer.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2 | 1);
                // The second mask is normalised without bit 0 being set.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsAlt);
                Function1 function1 = this.onSelect;
                Function1 function12 = this.onChange;
                WidgetCategoryInsightKt.CategoryInsightSection(this.analytics, this.modifier, this.changedFlags, this.flagA, this.flagB, this.flagC, this.flagD, this.ratio, this.title, function1, function12, composer2, updateChangedFlags, updateChangedFlags2);
                return Unit.INSTANCE;
            // Same call as kind 0, reached by any value other than 0.
            default:
                int_composer.getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2 | 1);
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlagsAlt);
                Function1 function13 = this.onSelect;
                Function1 function14 = this.onChange;
                WidgetCategoryInsightKt.CategoryInsightSection(this.analytics, this.modifier, this.changedFlags, this.flagA, this.flagB, this.flagC, this.flagD, this.ratio, this.title, function13, function14, composer2, updateChangedFlags3, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
