/*
 * Captures one complete YekanToolbar call, covering title and subtitle, navigation and action
 * callbacks, icon with its description, action and menu lists, colours, elevations, visibility and
 * enabled switches, divider, and the search query, hint and callbacks, plus three changed masks
 * and a defaults mask. invoke takes a Composer, ignores the changed value it is given, rebuilds
 * all three changed masks through updateChangedFlags and calls YekanToolbar with the stored values
 * in constructor order. Only the first mask gets its lowest bit set, and the defaults mask goes
 * through unchanged.
 */
package app.yekan.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class YekanToolbarFullLambda implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final String subtitle;
    public final Function0 onNavigationClick;
    public final ImageVector icon;
    public final String contentDescription;
    public final Function0 onActionClick;
    public final List actions;
    public final List menuItems;
    /**
     * containerColor, contentColor and shadowColor are raw long values, the form Compose uses to
     * carry an inline Color.
     */
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final float tonalElevation;
    public final boolean isVisible;
    public final boolean isEnabled;
    public final long shadowColor;
    public final boolean hasDivider;
    public final String searchQuery;
    public final String searchHint;
    public final Function1 onSearchChange;
    public final Function0 onSearchClose;
    public final int changedFlags;
    /**
     * changedFlags1 and changedFlags2 extend the first mask and are passed to YekanToolbar in this
     * order after it.
     */
    public final int changedFlags1;
    public final int changedFlags2;
    /**
     * Forwarded as is, so parameters left at their defaults in the captured call stay defaulted
     * when it is replayed.
     */
    public final int defaultsFlags;

    public YekanToolbarFullLambda(String title, Modifier modifier, String subtitle, Function0 onNavigationClick, ImageVector icon, String contentDescription, Function0 onActionClick, List actions, List menuItems, long containerColor, long contentColor, float elevation, float tonalElevation, boolean isVisible, boolean isEnabled, long shadowColor, boolean hasDivider, String searchQuery, String searchHint, Function1 onSearchChange, Function0 onSearchClose, int changedFlags, int changedFlags1, int changedFlags2, int defaultsFlags) {
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.onNavigationClick = onNavigationClick;
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.onActionClick = onActionClick;
        this.actions = actions;
        this.menuItems = menuItems;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.tonalElevation = tonalElevation;
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.shadowColor = shadowColor;
        this.hasDivider = hasDivider;
        this.searchQuery = searchQuery;
        this.searchHint = searchHint;
        this.onSearchChange = onSearchChange;
        this.onSearchClose = onSearchClose;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Setting bit 0 of the first mask makes Compose treat the replay as forced, so the toolbar
        // is not skipped.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second and third masks get no forced bit; they are only adjusted by
        // updateChangedFlags.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        Function0 onSearchClose = this.onSearchClose;
        int defaultsFlags = this.defaultsFlags;
        // Twenty-one stored values are positional, several sharing a type (Strings, Function0
        // callbacks, longs, floats, booleans), so a swap would compile silently; the order must
        // match YekanToolbar, followed by the Composer, three masks and the defaults mask.
        YekanToolbarKt.YekanToolbar(this.title, this.modifier, this.subtitle, this.onNavigationClick, this.icon, this.contentDescription, this.onActionClick, this.actions, this.menuItems, this.containerColor, this.contentColor, this.elevation, this.tonalElevation, this.isVisible, this.isEnabled, this.shadowColor, this.hasDivider, this.searchQuery, this.searchHint, this.onSearchChange, onSearchClose, composer, updateChangedFlags, updateChangedFlags2, updateChangedFlags3, defaultsFlags);
        return Unit.INSTANCE;
    }
}
