/*
 * Recomposes one of two row composables from the same captured icon, title, subtitle, click
 * callback and modifier. invoke turns the stored change flags into the flags for the new call,
 * then dispatches on variant, which was fixed when the instance was built.
 */
package app.yekan.presentation.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingRowContent implements Function2 {
    // Selects which row composable this instance recomposes.
    public final int variant;
    public final ImageVector icon;
    public final Function0 onClick;
    public final String subtitle;
    public final String title;
    public final int changedFlags;
    public final Modifier modifier;

    public SettingRowContent(ImageVector icon, String title, String subtitle, Function0 onClick, Modifier modifier, int changedFlags, int variant) {
        this.variant = variant;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        int changed = this.changedFlags;
        // Starting at 1 and OR-ing in the stored flags sets the lowest bit whatever was captured;
        // for example, a stored 6 becomes 7 before updateChangedFlags.
        int updatedFlags = 1;
        updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | updatedFlags);
        Function0 click = this.onClick;
        Modifier rowModifier = this.modifier;
        // Only variant 0 draws SettingRow. Every other value, such as 1 or 7, skips the switch and
        // draws SettingActionRow with identical arguments.
        switch (this.variant) {
            case 0: {
                SettingScreenKt.SettingRow(this.icon, this.title, this.subtitle, click, rowModifier, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
        SettingScreenKt.SettingActionRow(this.icon, this.title, this.subtitle, click, rowModifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
