/*
 * Re-invokes YekanTabWithContents when Compose calls it with a Composer. It passes the captured
 * title and icon lists, modifier, selected index, five colours, scroll switch and selection
 * callback. These feed the call one to one, followed by two changed words and no default mask, so
 * every parameter is passed explicitly. The changed Integer received is cast but not read.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TabListRecomposer implements Function2 {
    /**
     * Tab titles, paired by position with icons and passed through as the same list instance.
     */
    public final ArrayList titles;
    public final ArrayList icons;
    public final Modifier modifier;
    /**
     * Position of the selected tab, forwarded as is.
     */
    public final int selectedIndex;
    /**
     * Colours are held as boxed Color values here, not as packed longs like the colours in
     * CircleFabRecomposer.
     */
    public final Color selectedColor;
    public final Color unselectedColor;
    public final Color indicatorColor;
    public final Color containerColor;
    public final Color contentColor;
    public final boolean scrollable;
    public final Function1 onSelect;
    public final int changedFlags;
    /**
     * Second changed word, for the parameters beyond what the first word holds. It never gets the
     * force bit.
     */
    public final int changedFlags2;

    public TabListRecomposer(ArrayList titles, ArrayList icons, Modifier modifier, int selectedIndex, Color selectedColor, Color unselectedColor, Color indicatorColor, Color containerColor, Color contentColor, boolean scrollable, Function1 onSelect, int changedFlags, int changedFlags2) {
        this.titles = titles;
        this.icons = icons;
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.indicatorColor = indicatorColor;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.scrollable = scrollable;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first word carries the force bit, so changedFlags2 passes through
        // updateChangedFlags without it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        ArrayList titles = this.titles;
        ArrayList icons = this.icons;
        boolean scrollable = this.scrollable;
        Function1 onSelect = this.onSelect;
        YekanTabKt.YekanTabWithContents(titles, icons, this.modifier, this.selectedIndex, this.selectedColor, this.unselectedColor, this.indicatorColor, this.containerColor, this.contentColor, scrollable, onSelect, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
