/*
 * Captures one NormalTopAppBarContent call: title, subtitle, navigation and action callbacks, icon
 * and description, action and menu lists, visibility and enabled switches, search callback and
 * switch, elevations and two colours, plus two int masks. invoke takes a Composer, ignores the
 * changed value it gets, passes both stored ints through updateChangedFlags and calls
 * NormalTopAppBarContent with the stored values followed by the Composer and the two rebuilt ints.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class YekanToolbarTitleLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onNavigationClick;
    public final ImageVector icon;
    public final String contentDescription;
    public final Function0 onActionClick;
    public final List actions;
    public final List menuItems;
    public final boolean isVisible;
    public final boolean isEnabled;
    public final Function1 onSearch;
    public final boolean searchEnabled;
    public final float elevation;
    public final long containerColor;
    public final long contentColor;
    public final float tonalElevation;
    public final int changedFlags;
    /**
     * Despite its name this value is used as a second changed mask: it goes through
     * updateChangedFlags and is never forwarded as a defaults mask.
     */
    public final int defaultsFlags;

    public YekanToolbarTitleLambda(String title, String subtitle, Function0 onNavigationClick, ImageVector icon, String contentDescription, Function0 onActionClick, List actions, List menuItems, boolean isVisible, boolean isEnabled, Function1 onSearch, boolean searchEnabled, float elevation, long containerColor, long contentColor, float tonalElevation, int changedFlags, int defaultsFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onNavigationClick = onNavigationClick;
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.onActionClick = onActionClick;
        this.actions = actions;
        this.menuItems = menuItems;
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.onSearch = onSearch;
        this.searchEnabled = searchEnabled;
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.tonalElevation = tonalElevation;
        this.changedFlags = changedFlags;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Only the first mask gets bit 0 set, the flag Compose reads as a forced run.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // defaultsFlags gets no forced bit and arrives as the callee's last argument;
        // NormalTopAppBarContent receives two changed masks and no separate defaults mask.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.defaultsFlags);
        // Sixteen stored values go by position, with adjacent parameters of the same type such as
        // the two Function0 callbacks, so their order must follow NormalTopAppBarContent's
        // parameter list.
        YekanToolbarKt.NormalTopAppBarContent(this.title, this.subtitle, this.onNavigationClick, this.icon, this.contentDescription, this.onActionClick, this.actions, this.menuItems, this.isVisible, this.isEnabled, this.onSearch, this.searchEnabled, this.elevation, this.containerColor, this.contentColor, this.tonalElevation, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
