/*
 * Captures one EnhancedIcon call, an ImageVector, a list-valued tint, a size and a modifier, with
 * its changed and defaults masks. invoke takes a Composer, ignores the changed value it is given,
 * sets the lowest bit of the stored changed mask, passes it through updateChangedFlags and calls
 * EnhancedIcon, forwarding the defaults mask unchanged.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EnhancedIconLambda implements Function2 {
    public final ImageVector icon;
    /**
     * The tint is a List rather than a single colour and is passed on as given.
     */
    public final List tint;
    public final float size;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultsFlags;

    public EnhancedIconLambda(ImageVector icon, List tint, float size, Modifier modifier, int changedFlags, int defaultsFlags) {
        this.icon = icon;
        this.tint = tint;
        this.size = size;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 is what Compose treats as a forced run, so the replayed icon is not skipped.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Modifier modifier = this.modifier;
        int defaultsFlags = this.defaultsFlags;
        EnhancedIconKt.EnhancedIcon(this.icon, this.tint, this.size, modifier, composer, updateChangedFlags, defaultsFlags);
        return Unit.INSTANCE;
    }
}
