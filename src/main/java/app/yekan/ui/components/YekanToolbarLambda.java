/*
 * Stores one YekanSimpleToolbar call: title, back callback, modifier, subtitle, elevation, action
 * and menu lists, two colours, a changed mask and a defaults mask. invoke takes a Composer,
 * ignores the changed value it receives, sets the lowest bit of the stored changed mask and passes
 * it through updateChangedFlags, then calls YekanSimpleToolbar with the stored values and the
 * untouched defaults mask.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class YekanToolbarLambda implements Function2 {
    public final String title;
    public final Function0 onBackClick;
    public final Modifier modifier;
    public final String subtitle;
    public final float elevation;
    /**
     * actions and menuItems are raw Lists forwarded as given; this class never reads their
     * elements.
     */
    public final List actions;
    public final List menuItems;
    public final long containerColor;
    public final long contentColor;
    public final int changedFlags;
    public final int defaultsFlags;

    public YekanToolbarLambda(String title, Function0 onBackClick, Modifier modifier, String subtitle, float elevation, List actions, List menuItems, long containerColor, long contentColor, int changedFlags, int defaultsFlags) {
        this.title = title;
        this.onBackClick = onBackClick;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.elevation = elevation;
        this.actions = actions;
        this.menuItems = menuItems;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.changedFlags = changedFlags;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 marks the replay as forced for Compose, so the toolbar runs even if its inputs
        // look unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        long contentColor = this.contentColor;
        int defaultsFlags = this.defaultsFlags;
        // The Composer, the rebuilt mask and the defaults mask come last, after the nine stored
        // values.
        YekanToolbarKt.YekanSimpleToolbar(this.title, this.onBackClick, this.modifier, this.subtitle, this.elevation, this.actions, this.menuItems, this.containerColor, contentColor, composer, updateChangedFlags, defaultsFlags);
        return Unit.INSTANCE;
    }
}
