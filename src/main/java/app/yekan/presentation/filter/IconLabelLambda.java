/*
 * Calls again one of two icon-and-label composables. Both constructors take the same three values
 * in a different order, and that order alone fixes kind.
 */
package app.yekan.presentation.filter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.yekan.presentation.settings.SettingScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLabelLambda implements Function2 {
    public final int kind;
    public final ImageVector icon;
    public final String label;
    public final int flags;

    /**
     * Label-first order gives kind 0, which calls FilterIconLabel.
     */
    public IconLabelLambda(final String label, final ImageVector icon, final int flags) {
        this.kind = 0;
        this.label = label;
        this.icon = icon;
        this.flags = flags;
    }

    /**
     * Icon-first order gives kind 1. Kind 1, like any kind other than 0, calls SettingIconLabel.
     */
    public IconLabelLambda(final ImageVector icon, final String label, final int flags) {
        this.kind = 1;
        this.icon = icon;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (this.kind) {
            default: {
                final Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Both targets take the mask and the composer before the icon and the label. The
                // mask is flags with bit 0 set, passed through updateChangedFlags; for flags 2,
                // for example, this is updateChangedFlags(3).
                SettingScreenKt.SettingIconLabel(RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1), composer, this.icon, this.label);
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // The incoming changed value above is only unboxed and then dropped.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1);
                final String label = this.label;
                FilterScreenKt.FilterIconLabel(updateChangedFlags, composer, this.icon, label);
                return Unit.INSTANCE;
            }
        }
    }
}
