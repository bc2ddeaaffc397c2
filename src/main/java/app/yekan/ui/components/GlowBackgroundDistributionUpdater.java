/*
 * Issues a GlowBackdropLayer call again with its captured modifier, panel list, opacity and blob
 * distribution when invoked with a Composer. It forces the lowest bit of its one change mask.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GlowBackgroundDistributionUpdater implements Function2 {
    public final BlobDistribution $layout;
    public final Modifier $modifier;
    public final float $opacity;
    public final List $panels;
    public final int $$changed;

    /**
     * The arguments arrive in the same order GlowBackdropLayer takes them, with the change mask
     * last.
     */
    public GlowBackgroundDistributionUpdater(Modifier modifier, List list, float f, BlobDistribution blobDistribution, int i) {
        this.$modifier = modifier;
        this.$panels = list;
        this.$opacity = f;
        this.$layout = blobDistribution;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        GlowBackgroundKt.GlowBackdropLayer(this.$modifier, this.$panels, this.$opacity, this.$layout, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
