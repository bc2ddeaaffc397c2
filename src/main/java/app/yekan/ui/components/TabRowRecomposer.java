/*
 * Re-invokes YekanTabWithPager when Compose calls it. It passes the captured item list, modifier,
 * selected index, five colours, indicator height, scroll switch and selection callback. It differs
 * from TabListRecomposer in taking one items list and an indicator height, and in carrying a
 * default mask as a third flag word.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TabRowRecomposer implements Function2 {
    /**
     * Tab entries for the pager row, passed through as the same List instance.
     */
    public final List items;
    public final Modifier modifier;
    public final int selectedIndex;
    public final Color selectedColor;
    public final Color unselectedColor;
    public final Color indicatorColor;
    public final Color containerColor;
    public final Color contentColor;
    public final float indicatorHeight;
    public final boolean scrollable;
    public final Function1 onSelect;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Mask of the parameters that took their defaults in the first call, forwarded so the re-run
     * makes the same choice.
     */
    public final int defaultFlags;

    public TabRowRecomposer(List items, Modifier modifier, int selectedIndex, Color selectedColor, Color unselectedColor, Color indicatorColor, Color containerColor, Color contentColor, float indicatorHeight, boolean scrollable, Function1 onSelect, int changedFlags, int changedFlags2, int defaultFlags) {
        this.items = items;
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.indicatorColor = indicatorColor;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.indicatorHeight = indicatorHeight;
        this.scrollable = scrollable;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Two changed words are needed: the force bit goes only into the first.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Both words pass through updateChangedFlags before YekanTabWithPager reads them.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        Function1 onSelect = this.onSelect;
        int defaultFlags = this.defaultFlags;
        YekanTabKt.YekanTabWithPager(this.items, this.modifier, this.selectedIndex, this.selectedColor, this.unselectedColor, this.indicatorColor, this.containerColor, this.contentColor, this.indicatorHeight, this.scrollable, onSelect, composer, updateChangedFlags, updateChangedFlags1, defaultFlags);
        return Unit.INSTANCE;
    }
}
