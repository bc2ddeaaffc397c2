/*
 * Re-invokes YekanFloatingActionButtonPositioned with the captured icon, label, click action,
 * modifier, colours, elevation and LazyListState when Compose calls it with a Composer. It mirrors
 * the button branch of EdgeToEdgeRecomposer but also forwards the list state. The changed Integer
 * it receives is cast but not read.
 */
package app.yekan.ui.components;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FabRecomposer implements Function2 {
    public final ImageVector icon;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    /**
     * Passed through by reference, so the re-run works with the same list state object as the
     * original call.
     */
    public final LazyListState listState;
    public final int changedFlags;
    /**
     * Mask of parameters that took their defaults in the original call, forwarded unchanged.
     */
    public final int defaultFlags;

    public FabRecomposer(ImageVector icon, String label, Function0 onClick, Modifier modifier, long containerColor, long contentColor, float elevation, LazyListState listState, int changedFlags, int defaultFlags) {
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.listState = listState;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the changed word gets the force bit; defaultFlags is forwarded without change.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        LazyListState lazyListState = this.listState;
        int defaultFlags = this.defaultFlags;
        YekanFloatingActionButtonKt.YekanFloatingActionButtonPositioned(this.icon, this.label, this.onClick, this.modifier, this.containerColor, this.contentColor, this.elevation, lazyListState, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
