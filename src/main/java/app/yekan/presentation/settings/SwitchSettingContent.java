/*
 * Re-invokes the SwitchSetting composable with a captured checked state, change callback, icon,
 * texts, modifier and tint, so the switch row can be recomposed with a supplied Composer. invoke
 * forwards these values along with adjusted flags.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchSettingContent implements Function2 {
    public final ImageVector icon;
    public final String subtitle;
    public final String title;
    public final int changedFlags;
    public final Function1 onCheckedChange;
    /**
     * Captured once; because the field is final, passing a different checked value needs a new
     * instance.
     */
    public final boolean checked;
    public final Modifier modifier;
    public final long tint;

    public SwitchSettingContent(ImageVector icon, String title, String subtitle, boolean checked, Function1 onCheckedChange, Modifier modifier, long tint, int changedFlags) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.tint = tint;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The lowest bit of the stored flags is set, so 4 becomes 5, for example, and
        // updateChangedFlags then adjusts the result.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        long tintColor = this.tint;
        SettingScreenKt.SwitchSetting(this.icon, this.title, this.subtitle, this.checked, this.onCheckedChange, this.modifier, tintColor, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
