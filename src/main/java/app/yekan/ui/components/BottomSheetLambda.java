/*
 * Re-invokes one of four composables with the action callback, modifier and change mask captured
 * at construction, and the variant picks which one. It takes the Composer from its first argument
 * and reads and discards the int second argument. The saved mask has its lowest bit set and goes
 * through updateChangedFlags, so each call gets the captured arguments with only that bit changed.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BottomSheetLambda implements Function2 {
    public final Function0 onAction;
    public final Modifier modifier;
    /**
     * Compose change bit mask from the first call, reused on every re-invocation.
     */
    public final int changed;
    /**
     * 0, 1 and 2 select the chart samples sheet, the rate card and the share card; any other
     * value, negative ones included, falls to the offline error content.
     */
    public final int variant;

    public BottomSheetLambda(Function0 function0, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.onAction = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                ChartSamplesBottomSheetKt.ChartSamplesBottomSheet(this.onAction, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                RateReviewCardKt.RateReviewCard(this.onAction, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ShareAppCardKt.ShareAppCard(this.onAction, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                YekanBottomSheetKt.showOfflineErrorContent(this.onAction, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
