/*
 * Wraps a stored composable content lambda as a function of a composer and changed flags, and each
 * call passes that content on to one of two wrappers: kind 0 goes to AppSettingsProvider and any
 * other kind goes to forceLTR.
 */
package app.yekan.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.yekan.ui.utils.DirectionUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeProviderLambda implements Function2 {
    public final ComposableLambda content;
    public final int changed;
    public final int kind;

    public ThemeProviderLambda(ComposableLambda content, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        ComposableLambda content = this.content;
        int changed = this.changed;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The changedArg value is only null-checked by getClass() above. The stored changed value,
        // with its lowest bit set, is what updateChangedFlags turns into the flags passed on.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        switch (kind) {
            case 0:
                AppSettingsProviderKt.AppSettingsProvider((Function2) content, composer, updateChangedFlags);
                return unit;
            default:
                DirectionUtilsKt.forceLTR((Function2) content, composer, updateChangedFlags);
                return unit;
        }
    }
}
