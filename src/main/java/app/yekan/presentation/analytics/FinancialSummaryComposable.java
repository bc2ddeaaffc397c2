/*
 * Captures width, height, shape and modifier, and on invoke redraws the financial summary's
 * placeholder box with them. The stored mask has its lowest bit set before Compose normalises it;
 * the second invoke argument is unboxed but unused.
 */
package app.yekan.presentation.analytics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FinancialSummaryComposable implements Function2 {
    public final float width;
    public final float height;
    public final Shape shape;
    public final Modifier modifier;
    /**
     * Read-only mask from construction, so each invoke starts from the same value.
     */
    public final int changedFlags;

    public FinancialSummaryComposable(float f, float f2, Shape shape, Modifier modifier, int i) {
        this.width = f;
        this.height = f2;
        this.shape = shape;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // A stored mask of 0 goes to updateChangedFlags as 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        WidgetFinancialSummaryKt.PlaceholderBox(this.width, this.height, this.shape, this.modifier, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
