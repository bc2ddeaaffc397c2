/*
 * Re-invokes the SettingItem composable with the arguments captured at construction, so that one
 * item can be recomposed with a supplied Composer. invoke forwards the stored icon, texts, click
 * callback, modifier and tint, together with adjusted flags.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingItemContent implements Function2 {
    public final ImageVector icon;
    public final Function0 onClick;
    public final String subtitle;
    public final String title;
    public final int changedFlags;
    public final int defaultFlags;
    public final Modifier modifier;
    public final long tint;

    public SettingItemContent(ImageVector icon, String title, String subtitle, Function0 onClick, Modifier modifier, long tint, int changedFlags, int defaultFlags) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.tint = tint;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The flags come from the stored value, not from changedArg. Its lowest bit is set and the
        // result goes through updateChangedFlags before being passed on; for example, a stored 2
        // becomes 3 first.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Unlike the changed flags, the default mask is forwarded exactly as captured.
        int defaults = this.defaultFlags;
        SettingScreenKt.SettingItem(this.icon, this.title, this.subtitle, this.onClick, this.modifier, this.tint, composer, updatedFlags, defaults);
        return Unit.INSTANCE;
    }
}
