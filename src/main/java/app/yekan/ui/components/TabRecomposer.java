/*
 * Re-invokes YekanTabIndicator with the captured modifier and colour when Compose hands it a
 * Composer. It sets the low changed bit so the indicator recomposes instead of skipping.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TabRecomposer implements Function2 {
    public final Modifier modifier;
    /**
     * Colour as a packed long, the unboxed form of a Compose Color, forwarded unchanged.
     */
    public final long color;
    public final int changedFlags;

    public TabRecomposer(Modifier modifier, long color, int changedFlags) {
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        YekanTabKt.YekanTabIndicator(this.modifier, this.color, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
