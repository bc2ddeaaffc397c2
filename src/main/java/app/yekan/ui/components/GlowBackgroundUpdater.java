/*
 * Replays one of two drawing calls chosen by kind, all sharing a modifier, a style object, a
 * change mask and a default mask. Kinds 0 and 1 cast the style to GlowBackgroundConfig and call
 * GlowBackground. Any other kind casts it to Shape and calls SkeletonBox.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import app.yekan.presentation.transactions.ai.AiTransactionTabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GlowBackgroundUpdater implements Function2 {
    public final int kind;
    public final Modifier $modifier;
    /**
     * $style is typed as Object so that one class can hold either a GlowBackgroundConfig or a
     * Shape. A style of the wrong type for its kind throws ClassCastException at invoke.
     */
    public final Object $style;
    public final int $$changed;
    /**
     * $$default is forwarded as is in every branch, without updateChangedFlags.
     */
    public final int $$default;

    /**
     * kind is the last constructor argument, and the two masks come just before it.
     */
    public GlowBackgroundUpdater(Modifier modifier, Object style, int i, int i2, int i3) {
        this.kind = i3;
        this.$modifier = modifier;
        this.$style = style;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Modifier modifier = this.$modifier;
        Object style = this.$style;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                GlowBackgroundKt.GlowBackground(modifier, (GlowBackgroundConfig) style, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                GlowBackgroundKt.GlowBackground(modifier, (GlowBackgroundConfig) style, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            // Every kind other than 0 or 1 lands here; for example, kind 2 draws a SkeletonBox.
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                AiTransactionTabKt.SkeletonBox(modifier, (Shape) style, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }
}
