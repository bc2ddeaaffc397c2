/*
 * A restart lambda for ShimmerText. It stores the width, height, modifier and changed mask, and
 * each invoke calls the composable again with those same values and a refreshed mask.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AnalyticsComponentLambda implements Function2 {
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final int changed;
    /**
     * The order is width, then height. Both are floats, so swapping them compiles but changes the
     * rendered size.
     */
    public AnalyticsComponentLambda(float f, float f2, Modifier modifier, int i) {
        this.width = f;
        this.height = f2;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Sets the lowest bit before updating. For example, changed 2 becomes 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        float f = this.width;
        float f2 = this.height;
        Modifier modifier = this.modifier;
        // The Integer argument to invoke is unboxed but not used. The stored mask is used instead.
        AnalyticsComponentsKt.ShimmerText(f, f2, modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
